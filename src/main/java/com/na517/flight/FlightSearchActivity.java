/*
 * Shows a one-way flight search form (departure city, arrival city, departure date), keeps those
 * choices in the "history_city" preferences, and opens the flight list with a filled-in search
 * parameter. onCreate builds the form from the caller's Na517UserInfo extra, falling back to saved
 * values and then to fixed defaults. The city and date rows open picker screens for a result.
 * onActivityResult matches each result to its request code (168 start city, 167 end city, 169
 * date), updates the shared fields and preferences, and records picked cities in a three-entry
 * recent list. swapCities and searchFlight read the same goCity, returnCity and dateView state.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.igexin.slavesdk.MessageManager;
import com.na517.model.Na517UserInfo;
import com.na517.model.param.FlightSearchParam;
import com.na517.model.response.City;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;
import com.na517.util.db.DatabaseImpl;
import com.na517.view.ItemLayoutView;

import java.util.Calendar;
import java.util.Locale;

/**
 * @Desc 机票搜索
 */
@SuppressLint("ResourceAsColor")
public class FlightSearchActivity extends BaseActivity {

    /**
     * Set to "now" in onCreate. After a date result it holds the chosen day at midnight, so later
     * reads no longer give the current time.
     */
    private Calendar calendar;

    /**
     * Built once in onCreate and reused. Each searchFlight call overwrites its fields before
     * passing it on.
     */
    FlightSearchParam searchParam;

    /**
     * The current departure and arrival cities. onCreate sets both, but an exception inside its
     * inner try can leave them unset. Swaps and picker results write their cname and code back to
     * the goCity/goCode and returnCity/returnCode preference keys.
     */
    City goCity;
    City returnCity;
    /**
     * 起飞城市
     */
    ItemLayoutView goCityView;
    /**
     * 目的城市
     */
    ItemLayoutView returnCityView;
    /**
     * 起飞时间
     */
    ItemLayoutView dateView;
    private ImageView swapImage;
    /**
     * 搜索
     */
    private Button searchButton;
    /**
     * Holds the saved cities, the start date, the sort type and the three recent-city slots.
     */
    SPUtils historyPrefs;

    /**
     * 交换出发城市与到达城市
     */
    void swapCities() {
        // Reports the click before the fields change. Each user action in this class sends its own
        // event code.
        TotalUsaAgent.onClick(activity, "13", null);
        City temp = new City();
        // The first assignment is replaced here, so only the two references change places. After
        // the swap, both rows and all four preference keys are rewritten so the display and the
        // next launch match.
        temp = goCity;
        goCity = returnCity;
        returnCity = temp;
        goCityView.setCenterTvValue(goCity.cname);
        returnCityView.setCenterTvValue(returnCity.cname);
        historyPrefs.setValue("goCity", goCity.cname);
        historyPrefs.setValue("goCode", goCity.code);
        historyPrefs.setValue("returnCity", returnCity.cname);
        historyPrefs.setValue("returnCode", returnCity.code);
    }

    /**
     * 组装单程查询参数并跳转到航班列表
     */
    void searchFlight() {
        // Uses City.equals, so "same city" means whatever that method compares. In that case no
        // parameter is built and nothing is opened.
        if (goCity.equals(returnCity)) {
            DialogUtils.showToast(activity,
                    Na517Resource.getIdByName(activity, "string", "search_flight_equal_city"));
        } else {
            TotalUsaAgent.onClick(activity, "15", null);
            Bundle bundle = new Bundle();
            searchParam.orgCity = goCity.code;
            searchParam.dstCity = returnCity.code;
            // The date row is expected to hold yyyy-MM-dd followed by a two-character weekday.
            // Removing the spaces and dropping the last two characters leaves yyyy-MM-dd. Text
            // shorter than two characters would throw StringIndexOutOfBoundsException.
            String dateText = dateView.getCenterTvValue().toString().replace(" ", "");
            // 去掉末尾的星期
            searchParam.depDate = dateText.substring(0, dateText.length() - 2);
            searchParam.arrDate = "";
            searchParam.pageIndex = 1;
            searchParam.pageSize = 100;
            // The stored sort type is used when one exists, otherwise 3.
            searchParam.sortType = historyPrefs.getValue("sortType", 3);
            searchParam.queryType = 1;
            searchParam.flightWay = "单程";
            // This check runs after searchParam is filled. A city with no code still leaves the
            // new values in the parameter, and only the toast is shown.
            if (goCity.code == null || goCity.code.equals("")) {
                DialogUtils.showToast(activity, "出发城市无机场，请重新选择");
            } else if (returnCity.code == null || returnCity.code.equals("")) {
                DialogUtils.showToast(activity, "到达城市无机场，请重新选择");
            } else {
                bundle.putString("startCity", goCity.cname);
                bundle.putString("endCity", returnCity.cname);
                bundle.putSerializable("param", searchParam);
                // Forwards the caller's user extra unchanged, or null if there was none.
                bundle.putSerializable("userParam", getIntent().getSerializableExtra("userParam"));
                openActivity(FlightListActivity.class, bundle);
            }
        }
    }

    /**
     * 选择出发城市
     */
    void selectStartCity() {
        Bundle bundle = new Bundle();
        TotalUsaAgent.onClick(activity, "11", null);
        bundle.putInt("cityType", Na517Resource.getIdByName(activity, "string", "flight_start_city_string"));
        bundle.putString("startCity", goCity.cname);
        // Fills in a missing arrival city from the saved values (default 上海/SHA) so the picker
        // always receives both names. The new city is not written back to preferences here.
        if (returnCity == null) {
            returnCity = new City();
            returnCity.cname = historyPrefs.getValue("returnCity", "上海");
            returnCity.code = historyPrefs.getValue("returnCode", "SHA");
        }
        bundle.putString("endCity", returnCity.cname);
        bundle.putInt("cityTypeNumber", 1);
        // Request code 168 is handled in onActivityResult, which reads the "city" and optional
        // "cityEnd" extras.
        openActivityForResult(FlightCityListActivity.class, bundle, 168);
    }

    /**
     * 选择到达城市
     */
    void selectEndCity() {
        Bundle bundle = new Bundle();
        TotalUsaAgent.onClick(activity, "12", null);
        bundle.putInt("cityType", Na517Resource.getIdByName(activity, "string", "flight_end_city_string"));
        bundle.putString("startCity", goCity.cname);
        if (returnCity == null) {
            returnCity = new City();
            returnCity.cname = historyPrefs.getValue("returnCity", "上海");
            returnCity.code = historyPrefs.getValue("returnCode", "SHA");
        }
        bundle.putString("endCity", returnCity.cname);
        bundle.putInt("cityTypeNumber", 2);
        // Request code 167 only replaces the arrival city.
        openActivityForResult(FlightCityListActivity.class, bundle, 167);
    }

    /**
     * 选择出发日期
     */
    void selectDate() {
        Bundle bundle = new Bundle();
        TotalUsaAgent.onClick(activity, "14", null);
        bundle.putInt("dateType", Na517Resource.getIdByName(activity, "string", "flight_date_start_string"));
        // Strips every character except digits and hyphens, so "yyyy-MM-dd" plus a weekday splits
        // into three numeric parts. The month passed on is the 1-based value shown on screen. Text
        // without two hyphens throws on the index or on parseInt.
        String[] dateParts = dateView.getCenterTvValue().toString().replaceAll("[^-\\d]", "").split("-");
        bundle.putInt("year", Integer.parseInt(dateParts[0]));
        bundle.putInt("month", Integer.parseInt(dateParts[1]));
        bundle.putInt("day", Integer.parseInt(dateParts[2]));
        // Request code 169. The result is expected to carry a 1-based month; onActivityResult
        // subtracts 1 for Calendar.
        openActivityForResult(CalendarSelectActivity.class, bundle, 169);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field and preference untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 168:
                // The start-city picker may also return "cityEnd". When it does, both cities are
                // replaced in one result.
                goCity = (City) data.getExtras().getSerializable("city");
                City cityEnd = (City) data.getExtras().getSerializable("cityEnd");
                if (cityEnd != null) {
                    returnCity = cityEnd;
                }
                goCityView.setCenterTvValue(goCity.cname);
                historyPrefs.setValue("goCity", goCity.cname);
                historyPrefs.setValue("goCode", goCity.code);
                // Each picked city goes into the recent list right after its own preferences are
                // written.
                rememberCity(goCity);
                if (returnCity != null) {
                    returnCityView.setCenterTvValue(returnCity.cname);
                    historyPrefs.setValue("returnCity", returnCity.cname);
                    historyPrefs.setValue("returnCode", returnCity.code);
                    rememberCity(returnCity);
                }
                break;
            case 169:
                // Each value falls back to the matching field of the shared calendar when the
                // extra is missing.
                int year = data.getIntExtra("year", calendar.get(Calendar.YEAR));
                int month = data.getIntExtra("month", calendar.get(Calendar.MONTH));
                int day = data.getIntExtra("day", calendar.get(Calendar.DAY_OF_MONTH));

                // clear() resets the time-of-day fields, so the saved millis mark midnight of the
                // chosen day. Example: a month extra of 5 becomes Calendar month index 4.
                calendar.clear();
                calendar.set(year, month - 1, day);

                // Shows the new date in the row and saves it so the next launch and the next date
                // pick start from it.
                dateView.setCenterTvValue(TimeUtil.getWeekFromCalendar(calendar, "yyyy-MM-dd"));
                historyPrefs.setValue("startDate", calendar.getTimeInMillis());
                break;
            case 167:
                returnCity = (City) data.getExtras().getSerializable("city");
                returnCityView.setCenterTvValue(returnCity.cname);
                historyPrefs.setValue("returnCity", returnCity.cname);
                historyPrefs.setValue("returnCode", returnCity.code);
                rememberCity(returnCity);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a most-recent-first list of three city names and codes in the
     * firstcity/secondcity/thirdcity slots. The match is by name only.
     */
    private void rememberCity(City city) {
        //历史记录保留最近3个城市
        String firstCity = historyPrefs.getValue("firstcity", "");
        String secondCity = historyPrefs.getValue("secondcity", "");
        String thirdCity = historyPrefs.getValue("thirdcity", "");

        String firstcode = historyPrefs.getValue("firstcode", "");
        String secondCode = historyPrefs.getValue("secondcode", "");
        String hotnew = city.cname;
        // A name that is already in any slot leaves the order as it is. Otherwise the new city
        // goes first and the others shift down one. Example: slots A, B, C plus D give D, A, B,
        // and C is dropped. Adding B to A, B, C changes nothing.
        if (!hotnew.equals(firstCity) && !hotnew.equals(secondCity) && !hotnew.equals(thirdCity)) {
            this.historyPrefs.setValue("firstcity", city.cname);
            this.historyPrefs.setValue("firstcode", city.code);

            // The old third entry is overwritten and never read, so only the first and second
            // codes are loaded above.
            this.historyPrefs.setValue("secondcity", firstCity);
            this.historyPrefs.setValue("secondcode", firstcode);

            this.historyPrefs.setValue("thirdcity", secondCity);
            this.historyPrefs.setValue("thirdcode", secondCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(Na517Resource.getIdByName(getApplication(), "layout",("activity_flight_search")));
            Bundle extras = getIntent().getExtras();
            // getInt returns 0 when "type" is absent, so only an explicit 1 hides the left
            // title-bar button.
            if (extras != null && extras.getInt("type") == 1) {
                titleBar.setLeftBtnUnVisible();
            }
            //初始化参数
            historyPrefs = new SPUtils(activity, "history_city");
            // The calendar starts at the current time. The date logic below compares against it
            // and uses it as the fallback start date.
            calendar = Calendar.getInstance();
            searchParam = new FlightSearchParam();
            searchParam.orgCity = historyPrefs.getValue("goCode", "PEK");
            searchParam.dstCity = historyPrefs.getValue("returnCity", "SHA");

            goCityView = (ItemLayoutView) findViewById(Na517Resource.getIdByName(getApplication(), "id",("search_go_city")));			//起飞城市
            returnCityView = (ItemLayoutView) findViewById(Na517Resource.getIdByName(getApplication(), "id",("search_return_city")));	//目的城市
            dateView = (ItemLayoutView) findViewById(Na517Resource.getIdByName(getApplication(), "id",("search_time_change_layou")));		//出发日期

            searchButton = (Button) findViewById(Na517Resource.getIdByName(getApplication(), "id",("search_flight_btn")));
            swapImage= (ImageView) findViewById(Na517Resource.getIdByName(getApplication(), "id","layout_three"));

            // Each listener receives this activity. The package-private methods above can be
            // called from classes in this package.
            swapImage.setOnClickListener(new FlightSearchInitListener(this));
            searchButton.setOnClickListener(new FlightSearchCityListener(this));

            goCityView.setOnClickListener(new FlightSearchDateListener(this));
            returnCityView.setOnClickListener(new FlightSearchPassengerListener(this));
            dateView.setOnClickListener(new FlightSearchSubmitListener(this));

            // Failures in this block are only printed. If one happens before goCity or returnCity
            // is assigned, the later setCenterTvValue calls fail and the outer catch closes the
            // screen.
            try {
                Intent receiveIntent = this.getIntent();
                Na517UserInfo naParam = (Na517UserInfo) receiveIntent.getSerializableExtra("userParam");
                // Without a user parameter the saved cities and date (or the defaults) are used.
                if (naParam == null) {
                    naParam = new Na517UserInfo();
                }

                if (naParam != null) {
                    long startDate = 0;
                    // Priority order: the caller's orgDate, then the saved start date, then now.
                    if (StringUtils2.isBlank(naParam.orgDate)) {
                        // 如果没有传出发日期 则读上一次配置的日期，如果也没有则默认当前日期
                        startDate = historyPrefs.getValue("startDate", calendar.getTimeInMillis());
                    } else {
                        // orgDate is read as epoch milliseconds; a non-numeric value falls back
                        // to the saved start date, or to now when none is saved.
                        try {
                            startDate = Long.parseLong(naParam.orgDate);
                        } catch (NumberFormatException e) {
                            startDate = historyPrefs.getValue("startDate", calendar.getTimeInMillis());
                        }
                        // When TimeUtil.compareDate rejects the date, the saved start date is used
                        // instead and a toast explains why.
                        boolean flag = TimeUtil.compareDate(startDate);
                        if (!flag) {
                            DialogUtils.showToast(activity, "出发日期已超过可查询航班的期限");
                            startDate = historyPrefs.getValue("startDate", calendar.getTimeInMillis());
                        }
                    }
                    // Any start date earlier than now, whether passed in or saved, is replaced by
                    // the current moment, so the form never opens on a past date.
                    if (calendar.getTimeInMillis() > startDate) {
                        dateView.setCenterTvValue(TimeUtil.getWeekFromCalendar(calendar, "yyyy-MM-dd"));
                        startDate = calendar.getTimeInMillis();
                    } else {
                        Calendar ca = Calendar.getInstance(Locale.getDefault());
                        ca.setTimeInMillis(startDate);
                        dateView.setCenterTvValue(TimeUtil.getWeekFromCalendar(ca, "yyyy-MM-dd"));
                    }
                    // Saves the date actually shown, so a past saved date is replaced on this
                    // launch.
                    historyPrefs.setValue("startDate", startDate);

                    DatabaseImpl database = new DatabaseImpl(this);
                    goCity = new City();
                    if (!StringUtils2.isBlank(naParam.orgCity)) {
                        String firstCity = naParam.orgCity;
                        // Every "市" character is removed before the database lookup. The stripped
                        // name is what gets shown and sent to the list screen.
                        if (firstCity.contains("市")) {
                            firstCity = firstCity.replace("市", "");
                        }
                        City startCity = database.getCity(firstCity);
                        // An unknown city, or one without a code, falls back to the saved
                        // departure city and then to 北京/PEK, rather than showing a city that has
                        // no code.
                        if (startCity == null || StringUtils2.isBlank(startCity.code)) {
                            goCity.cname = historyPrefs.getValue("goCity", "北京");
                            goCity.code = historyPrefs.getValue("goCode", "PEK");
                        } else {
                            goCity.code = startCity.code;
                            goCity.cname = firstCity;
                        }
                    } else {
                        goCity.cname = historyPrefs.getValue("goCity", "北京");
                        goCity.code = historyPrefs.getValue("goCode", "PEK");
                    }

                    returnCity = new City();
                    if (!StringUtils2.isBlank(naParam.dstCity)) {
                        String secondCity = naParam.dstCity;
                        if (secondCity.contains("市")) {
                            secondCity = secondCity.replace("市", "");
                        }
                        // Same lookup and fallback as for the departure city, with 上海/SHA as the
                        // final default.
                        City startCity = database.getCity(secondCity);
                        if (startCity == null || StringUtils2.isBlank(startCity.code)) {
                            returnCity.cname = historyPrefs.getValue("returnCity", "上海");
                            returnCity.code = historyPrefs.getValue("returnCode", "SHA");
                        } else {
                            returnCity.code = startCity.code;
                            returnCity.cname = secondCity;
                        }
                    } else {
                        returnCity.cname = historyPrefs.getValue("returnCity", "上海");
                        returnCity.code = historyPrefs.getValue("returnCode", "SHA");
                    }

                    System.out.println("###出发城市orgCity=" + naParam.orgCity);
                    System.out.println("###到达城市dstCity=" + naParam.dstCity);
                    System.out.println("###时间dstCity=" + naParam.orgDate);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Resources s = this.getResources();

            //初始化页面
            goCityView.setCenterTvValue(goCity.cname);
            // Row labels and the title come from string resources looked up by name at runtime
            // through Na517Resource.
            goCityView.setLeftTvValue(s.getString(Na517Resource.getIdByName(getApplication(), "string",("flight_start_city_string"))));

            returnCityView.setCenterTvValue(returnCity.cname);
            returnCityView.setLeftTvValue(s.getString(Na517Resource.getIdByName(getApplication(), "string",("flight_end_city_string"))));

            dateView.setLeftTvValue(s.getString(Na517Resource.getIdByName(getApplication(), "string",("flight_date_start_string"))));

            titleBar.setTitle(s.getString(Na517Resource.getIdByName(getApplication(), "string",("flight_search_title_string"))));

            // Runs last, so it only runs after the form has been fully set up without an
            // exception.
            MessageManager.getInstance().initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // a half-built form would fail on the first tap: the screen closes instead
            finish();
        }

    }

}
