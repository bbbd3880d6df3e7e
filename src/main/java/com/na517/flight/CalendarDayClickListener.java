/*
 * Day-selection listener for CalendarSelectActivity that splits the packed value into a
 * calendarDays index and a day. It returns year, month and day through finishWithResult.
 */
package com.na517.flight;

import android.os.Bundle;

import com.na517.model.FastCalendarData;
import com.na517.util.adapter.DaySelectListener;

final class CalendarDayClickListener implements DaySelectListener {

    final CalendarSelectActivity activity;

    CalendarDayClickListener(CalendarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDaySelected(int day) {
        // encoded as month index * 100 + day of month
        int index = day / 100;
        day %= 100;
        Bundle bundle = new Bundle();
        // A day part of zero or less falls back to the activity's own year, month and day. For
        // example, 300 gives index 3 and day 0.
        if (day <= 0) {
            bundle.putInt("year", activity.year);
            bundle.putInt("month", activity.month);
            bundle.putInt("day", activity.day);
        } else {
            // For 1215, index 12 picks calendarDays entry 12 for the year and month, and the day
            // is 15.
            bundle.putInt("year", ((FastCalendarData) activity.calendarDays.get(index)).year);
            bundle.putInt("month", ((FastCalendarData) activity.calendarDays.get(index)).month);
            bundle.putInt("day", day);
        }
        activity.finishWithResult(bundle);
    }
}
