/*
 * Sorts Holiday entries by their date field in ascending order, using the date's own compareTo; a
 * null holiday or null date throws NullPointerException.
 */
package com.na517.flight;

import com.na517.model.Holiday;

import java.util.Comparator;

final class HolidayComparator implements Comparator<Holiday> {

    final CalendarSelectActivity activity;

    HolidayComparator(CalendarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Holiday object1, Holiday object2) {
        Holiday holiday1 = object1;
        Holiday holiday2 = object2;

        return holiday1.date.compareTo(holiday2.date);
    }
}
