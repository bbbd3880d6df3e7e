/*
 * Lets the user pick a date range in a DayPickerView and stores the result in BaseApplication
 * rather than in the activity result. The picker reports through DatePickerController callbacks:
 * onDateRangeSelected writes the start date, finish date and day count, and the confirm title
 * finishes the screen with RESULT_OK.
 */
package com.solrivex.hotelactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.R;
import com.solrivex.adapter.SimpleMonthAdapter;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.DatePickerController;
import com.solrivex.definewidget.DayPickerView;
import com.solrivex.tools.Logger;

import java.util.Calendar;
import java.util.TimeZone;

public class ChooseDateActivity extends BaseActivity implements DatePickerController {

    @Bind(R.id.pickerView)
    DayPickerView dayPickerView;

    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_date);
        // Fields must be bound before initHeadView and setController use them.
        ButterKnife.bind(this);
        initHeadView();
        dayPickerView.setController(this);
    }

    private void initHeadView() {
        righttitle.setText(R.string.sure);
        // The confirm title and the back button both go to onClick; only the confirm id is handled
        // here, and other ids reach only the base class's onClick.
        righttitle.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        midtitle.setText("入离日期");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.righttitle:
                // No data is attached; the caller reads the dates from BaseApplication. If no
                // range was picked, the values stored before remain.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public int getMaxYear() {
        return 20000;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        Logger.e("Day Selected", day + " / " + month + " / " + year);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        Logger.e("Date range selected", selectedDays.getFirst().toString() + " --> " + selectedDays.getLast().toString());
        // The month is zero-based, as the Calendar.set calls below show, so 1 is added; fields are
        // not zero-padded, so month index 1, day 5 gives "-2-5".
        String starttime = selectedDays.getFirst().year + "-" + (selectedDays.getFirst().month + 1) + "-" + selectedDays.getFirst().day;
        String endtime = selectedDays.getLast().year + "-" + (selectedDays.getLast().month + 1) + "-" + selectedDays.getLast().day;
        BaseApplication.getInstance().setStart_date(starttime);
        BaseApplication.getInstance().setFinish_date(endtime);
        // Count whole days between the dates, also across month and year boundaries
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeros the time fields, so both calendars sit at midnight UTC, and with no
        // daylight-saving shift the difference is a whole number of days.
        start.clear();
        start.set(selectedDays.getFirst().year, selectedDays.getFirst().month, selectedDays.getFirst().day);
        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        end.clear();
        end.set(selectedDays.getLast().year, selectedDays.getLast().month, selectedDays.getLast().day);
        // Example: day 30 of month index 11 to day 2 of month index 0 of the next year spans three
        // 86,400,000 ms days, so totalday is 3.
        int totalday = (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (24L * 60 * 60 * 1000));
                BaseApplication.getInstance().setTotal_day(totalday);

    }
}
