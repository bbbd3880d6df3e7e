/*
 * Sets a birth date on DatePickerActivity's picker, presses its button and checks that the
 * activity finishes with RESULT_OK and returns the year, month and day as strings, finding views
 * by name through Na517Resource.getIdByName.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;

import com.na517.util.Na517Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    /** The picked birth date goes back as RESULT_OK, the strings the passenger form parses (month 0-based). */
    @Test
    public void confirmReturnsThePickedDate() {
        DatePickerActivity a = Robolectric.buildActivity(DatePickerActivity.class).setup().get();
        ((DatePicker) a.findViewById(Na517Resource.getIdByName(a, "id", "myDatePicker"))).updateDate(1990, 4, 21);
        // The button press is what finishes the activity and sets the result.
        a.findViewById(Na517Resource.getIdByName(a, "id", "mybutton")).performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("1990", result.getStringExtra("year"));
        // The month comes back exactly as set on the picker, 4 here, with no +1.
        assertEquals("4", result.getStringExtra("month"));
        assertEquals("21", result.getStringExtra("day"));
    }
}
