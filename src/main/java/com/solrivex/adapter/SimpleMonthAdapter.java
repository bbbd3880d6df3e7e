/*
 * Lists the months from the month the adapter was created to December of the controller's max
 * year, each drawn as a title, a week header and a six-row day grid built once per recycled view.
 * getView maps a position to a year and month and bindMonth fills the grid, using the selection
 * held in selectedDays for highlighting. A day tap goes through onDayTapped, which updates the
 * selection, reports to the controller and redraws every month.
 */
package com.solrivex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrivex.definewidget.DatePickerController;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Months of DayPickerView, from the current month to December of controller.getMaxYear(); each row
 * is a title and a grid of days. Days before today cannot be tapped. The first tap starts a range,
 * the second one (another day) ends it; the range is always ordered first <= last.
 */
public class SimpleMonthAdapter extends BaseAdapter {

	private static final int SELECTED_COLOR = 0xFFFF6600;
	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	private final Context mContext;
	private final DatePickerController mController;
	/**
	 * Captured once in the constructor; the first month and the cutoff for past days stay fixed
	 * for this adapter's life.
	 */
	private final Calendar today;
	private final int firstYear;
	private final int firstMonth;
	private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<CalendarDay>();

	public SimpleMonthAdapter(Context context, DatePickerController datePickerController) {
		mContext = context;
		mController = datePickerController;
		today = Calendar.getInstance();
		firstYear = today.get(Calendar.YEAR);
		firstMonth = today.get(Calendar.MONTH);
	}

	@Override
	public int getCount() {
		// Counts the months left this year plus twelve per later year. For example with firstMonth
		// 9 and max year one above firstYear, the count is 1 * 12 + (12 - 9) = 15.
		return (mController.getMaxYear() - firstYear) * 12 + (12 - firstMonth);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout month = (LinearLayout) convertView;
		if (month == null) {
			month = createMonthView();
		}
		// Months are 0-based as in Calendar; with firstMonth 9 and position 5, (9 + 5) / 12 = 1
		// year on and (9 + 5) % 12 = 2, the third month.
		int year = firstYear + (firstMonth + position) / 12;
		int monthOfYear = (firstMonth + position) % 12;
		bindMonth(month, year, monthOfYear);
		return month;
	}

	private LinearLayout createMonthView() {
		int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		LinearLayout month = new LinearLayout(mContext);
		month.setOrientation(LinearLayout.VERTICAL);
		month.setPadding(0, pad, 0, pad);
		TextView title = new TextView(mContext);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(16);
		title.setPadding(0, pad, 0, pad);
		month.addView(title);
		LinearLayout week = new LinearLayout(mContext);
		for (String w : WEEK) {
			TextView tv = new TextView(mContext);
			tv.setText(w);
			tv.setGravity(Gravity.CENTER);
			week.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		month.addView(week);
		// Six rows cover every month, since the first day can fall in the last column and a month
		// has at most 31 days.
		for (int r = 0; r < 6; r++) {
			LinearLayout row = new LinearLayout(mContext);
			for (int c = 0; c < 7; c++) {
				TextView day = new TextView(mContext);
				day.setGravity(Gravity.CENTER);
				day.setPadding(0, pad, 0, pad);
				day.setOnClickListener(dayClick);
				row.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			month.addView(row);
		}
		return month;
	}

	private void bindMonth(LinearLayout month, int year, int monthOfYear) {
		((TextView) month.getChildAt(0)).setText(year + "年" + (monthOfYear + 1) + "月");
		Calendar cal = Calendar.getInstance();
		// Clearing first drops the current time of day, so the Calendar points at midnight of the
		// first day of the month.
		cal.clear();
		cal.set(year, monthOfYear, 1);
		// Gives the number of leading blank cells, 0 to 6, because the week header starts on
		// Sunday.
		int offset = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int r = 0; r < 6; r++) {
			LinearLayout row = (LinearLayout) month.getChildAt(2 + r);
			// Rows that start after the last day are hidden; with offset 0 and 28 days, rows 4 and
			// 5 go, and with offset 6 and 31 days all six stay.
			row.setVisibility(r * 7 >= offset + daysInMonth ? View.GONE : View.VISIBLE);
			for (int c = 0; c < 7; c++) {
				TextView day = (TextView) row.getChildAt(c);
				// The cell at column offset of row 0 gets day 1; cells before it or past the
				// month's length become empty and untappable.
				int d = r * 7 + c - offset + 1;
				if (d < 1 || d > daysInMonth) {
					day.setText("");
					// The tag is cleared so dayClick ignores the empty cell, and setEnabled also
					// resets the state of a recycled cell.
					day.setTag(null);
					day.setEnabled(false);
					day.setBackgroundColor(Color.TRANSPARENT);
					continue;
				}
				CalendarDay calendarDay = new CalendarDay(year, monthOfYear, d);
				// A fresh CalendarDay is made from today for every cell; today itself is not past
				// and stays tappable.
				boolean past = calendarDay.compareTo(new CalendarDay(today)) < 0;
				day.setText(String.valueOf(d));
				day.setTag(calendarDay);
				day.setEnabled(!past);
				day.setTextColor(past ? Color.LTGRAY : Color.BLACK);
				day.setBackgroundColor(isSelected(calendarDay) ? SELECTED_COLOR : Color.TRANSPARENT);
			}
		}
	}

	private boolean isSelected(CalendarDay day) {
		CalendarDay first = selectedDays.getFirst();
		CalendarDay last = selectedDays.getLast();
		if (first == null) {
			return false;
		}
		if (last == null) {
			// Before the range is closed only the start day is highlighted; after that every day
			// from first to last inclusive is.
			return day.compareTo(first) == 0;
		}
		return day.compareTo(first) >= 0 && day.compareTo(last) <= 0;
	}

	private final View.OnClickListener dayClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof CalendarDay) {
				onDayTapped((CalendarDay) v.getTag());
			}
		}
	};

	private void onDayTapped(CalendarDay day) {
		// The controller hears every tap, including a second tap on the start day that leaves the
		// selection unchanged.
		mController.onDayOfMonthSelected(day.year, day.month, day.day);
		CalendarDay first = selectedDays.getFirst();
		// A tap with no selection, or after a finished range, starts a new range at that day.
		if (first == null || selectedDays.getLast() != null) {
			selectedDays.setFirst(day);
			selectedDays.setLast(null);
		} else if (day.compareTo(first) != 0) {
			// A second day earlier than the first swaps the ends, e.g. first on the 10th and a tap
			// on the 5th give first 5th and last 10th.
			if (day.compareTo(first) < 0) {
				selectedDays.setFirst(day);
				selectedDays.setLast(first);
			} else {
				selectedDays.setLast(day);
			}
			// The controller receives this adapter's own SelectedDays object, which later taps
			// keep changing.
			mController.onDateRangeSelected(selectedDays);
		}
		// Every month is rebound because a range can span several months.
		notifyDataSetChanged();
	}

	/**
	 * month is 0-based as in Calendar, since it comes from Calendar.MONTH or from the position
	 * arithmetic in getView.
	 */
	public static class CalendarDay implements Serializable, Comparable<CalendarDay> {
		private static final long serialVersionUID = 0;

		public int year;
		public int month;
		public int day;

		public CalendarDay(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		CalendarDay(Calendar calendar) {
			this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}

		@Override
		public int compareTo(CalendarDay o) {
			// Compares year, then month, then day, giving the calendar order of two days.
			if (year != o.year) {
				return year < o.year ? -1 : 1;
			}
			if (month != o.month) {
				return month < o.month ? -1 : 1;
			}
			return day < o.day ? -1 : (day == o.day ? 0 : 1);
		}

		@Override
		public String toString() {
			return "{ year: " + year + ", month: " + month + ", day: " + day + " }";
		}
	}

	public static class SelectedDays<K> implements Serializable {
		private static final long serialVersionUID = 0;

		private K first;
		private K last;

		public K getFirst() {
			return first;
		}

		public void setFirst(K first) {
			this.first = first;
		}

		public K getLast() {
			return last;
		}

		public void setLast(K last) {
			this.last = last;
		}
	}

}
