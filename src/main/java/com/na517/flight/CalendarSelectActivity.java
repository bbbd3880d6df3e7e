/*
 * Builds a scrollable calendar of eight months, starting with the current one, in which only 180
 * days from today can be picked and the date passed in the intent is marked as chosen. onCreate
 * first makes one FastCalendarData per month. It then flattens them into seven-cell
 * CalendarRowData rows, putting a title row before each month, and gives the rows to
 * CalendarAdapter. Each cell's dayValue holds its role: negative codes mark titles, blanks,
 * unselectable days and the chosen day, and any other value is month index times 100 plus the day,
 * so the 15th of month index 2 is 215.
 */
package com.na517.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import com.na517.model.CalendarRowData;
import com.na517.model.FastCalendarData;
import com.na517.model.Holiday;
import com.na517.util.Na517Resource;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.CalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class CalendarSelectActivity extends BaseActivity {
	ArrayList<FastCalendarData> calendarDays;
	int year, month, day;
	private ArrayList<Holiday> holidays;

	private ArrayList<CalendarRowData> rows;
	private ListView calendarList;

	private int currentMonthRow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Na517Resource.getIdByName(getApplication(), "layout",
				"activity_calendar"));

		// The extras must carry dateType, a string resource id used as the title, and the year,
		// the 1-based month and the day to preselect.
		Bundle tEDATA = this.getIntent().getExtras();
		titleBar.setTitle(getResources().getString(
				tEDATA.getInt("dateType")));

		year = tEDATA.getInt("year");
		month = tEDATA.getInt("month");
		day = tEDATA.getInt("day");

		holidays = TimeUtil.getHolidayInfo(activity);
		// The day loop below only ever compares against the head of this list and removes it on a
		// match, so holidays must be in date order for later ones to be reached.
		Collections.sort(holidays, new HolidayComparator(this));

		FastCalendarData data;
		calendarDays = new ArrayList<FastCalendarData>();
		data = new FastCalendarData();
		Calendar c = Calendar.getInstance();
		c.setFirstDayOfWeek(Calendar.MONDAY);

		// 第一个月的起始项
		data.year = c.get(Calendar.YEAR);
		data.month = c.get(Calendar.MONTH) + 1;
		data.today = c.get(Calendar.DATE);
		c.set(Calendar.DAY_OF_MONTH, 1);
		data.firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		data.maxday = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendarDays.add(data);

		// 创建后7个月的项
		for (int i = 1; i < 8; i++) {
			data = new FastCalendarData();

			// The calendar already sits on the 1st, so adding a month lands on the next month's
			// 1st; today is set to 1 so every day of a later month can be selected.
			c.add(Calendar.MONTH, 1);

			data.year = c.get(Calendar.YEAR);
			data.month = c.get(Calendar.MONTH) + 1;
			data.today = 1;

			data.firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
			data.maxday = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			calendarDays.add(data);
		}

		String today = String.format("%04d",
				calendarDays.get(0).year)
				+ "-"
				+ String.format("%02d",
						calendarDays.get(0).month)
				+ "-"
				+ String.format("%02d",
						calendarDays.get(0).today + 2);
		// Holidays dated up to the day after tomorrow are dropped. The dates are zero-padded
		// yyyy-MM-dd, so comparing the strings orders them by date.
		while (!holidays.isEmpty() && today.compareTo(holidays.get(0).date) >= 0)
			holidays.remove(0);

		CalendarRowData row = null;
		rows = new ArrayList<CalendarRowData>();
		int dayValue = 0;
		int n = calendarDays.size();
		for (int i = 0; i < n; i++) {
			data = calendarDays.get(i);

			row = new CalendarRowData();
			// -3：月份标题行
			row.dayValue[0] = -3;
			row.dayText[0].append(String.valueOf(data.year)).append("年")
					.append(String.valueOf(data.month)).append("月");
			if (data.year == year && data.month == month)
				currentMonthRow = rows.size();
			rows.add(row);

			row = new CalendarRowData();
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month that starts on a
			// Wednesday (4) gets three blank cells and the columns run Sunday to Saturday.
			for (int j = 1; j < data.firstDayOfWeek; j++) {
				// -1：空白格
				row.dayValue[dayValue] = -1;
				row.dayText[dayValue].append("");
				dayValue++;
			}

			for (int j = 1; j <= data.maxday; j++) {
				if (dayValue == 0) {
					row = new CalendarRowData();
				}

				String tDate = String.format("%04d", data.year)
						+ "-"
						+ String.format("%02d", data.month)
						+ "-"
						+ String.format("%02d",
								j);
				String text;
				if (!holidays.isEmpty()) {
					if (tDate.equals(holidays.get(0).date)) {
						text = holidays.get(0).title;
						holidays.remove(0);
					} else
						text = String.valueOf(j);
				} else
					text = String.valueOf(j);
				row.dayText[dayValue].append(text);

				// Days before today stay unselectable, and from today on each day uses one of the
				// 180 slots. With today the 20th of a 31-day month, 12 slots go to the first month
				// and the rest carry over into the following months.
				if (j >= data.today && remainingSlots > 0) {
					remainingSlots--;
					if (i == 0) {
						if (j == calendarDays.get(0).today) {
							row.dayText[dayValue].clear();
							row.dayText[dayValue].append("今天");
							row.dayText[dayValue].setSpan(
									new ForegroundColorSpan(Color
											.parseColor("#000000")), 0,
									row.dayText[dayValue].length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if (j == calendarDays.get(0).today + 1) {
							row.dayText[dayValue].clear();
							row.dayText[dayValue].append("明天");
							row.dayText[dayValue].setSpan(
									new ForegroundColorSpan(Color
											.parseColor("#000000")), 0,
									row.dayText[dayValue].length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if (j == calendarDays.get(0).today + 2) {
							row.dayText[dayValue].clear();
							row.dayText[dayValue].append("后天");
							row.dayText[dayValue].setSpan(
									new ForegroundColorSpan(Color
											.parseColor("#000000")), 0,
									row.dayText[dayValue].length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}

					row.dayValue[dayValue] = i * 100 + j;

					// Counts the months from the first generated month to the preselected one: a
					// start in November and a preselected February of the next year gives 2 - 11 +
					// 12 = 3, the index of that month.
					int diffMonth = month
							- calendarDays.get(0).month
							+ (year -
							calendarDays.get(0).year)
							* 12;
					if (diffMonth == i && day == (row.dayValue[dayValue] % 100)) {
						// -4：当前选中的日期
						row.dayValue[dayValue] = -4;
					}
				} else {
					// -2：不可选的日期
					row.dayValue[dayValue] = -2;
				}

				dayValue++;
				if (dayValue > 6) {
					rows.add(row);
					dayValue = 0;
				}
			}
			// Pads the last partial week with blanks so every stored row has seven cells, and
			// resets dayValue so the next month starts a fresh row.
			if (dayValue != 0) {
				for (; dayValue <= 6; dayValue++) {
					row.dayValue[dayValue] = -1;
				}
				rows.add(row);
				dayValue = 0;
			}
		}

		calendarList = (ListView) findViewById(Na517Resource.getIdByName(
				getApplication(), "id", "calendar_list"));
		CalendarAdapter ca = new CalendarAdapter(this, rows);
		calendarList.setAdapter(ca);
		ca.setDayClickListener(new CalendarDayClickListener(this));
		calendarList.setSelection(currentMonthRow);
	}

	private int remainingSlots = 180;// 180天内可选
}
