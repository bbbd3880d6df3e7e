/*
 * City picker for flight departure or arrival. It builds a sectioned list from
 * cityDao.getInternalCities plus history and hot cities, lets the user switch between the start
 * and end slot, and filters cities as the user types. buildCityIndex fills the shared collections
 * cities, letters, cityGroups, sectionPositions and sectionIndexes. onCreate then hands them to
 * CitySectionAdapter, and the pinned-header list relies on their order. cityType (1 start, 2 end)
 * decides which slot is styled and highlighted and whether back returns a pending city. Locating
 * starts on each resume and stops in onDestroy.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.model.response.City;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CitySorter;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.adapter.CitySearchAdapter;
import com.na517.util.adapter.CitySectionAdapter;
import com.na517.util.db.CityRepository;
import com.na517.util.db.DatabaseImpl;
import com.na517.view.BladeView;
import com.na517.view.CitySelectListener;
import com.na517.view.LocationView;
import com.na517.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 位置定位/机票城市选择页面
 */
@SuppressLint({"NewApi", "ShowToast"})
public class FlightCityListActivity extends BaseActivity implements TextWatcher, CitySelectListener {
    RelativeLayout startLayout;
    RelativeLayout endLayout;
    TextView startText;
    TextView endText;
    ImageView startImage;
    ImageView endImage;

    // Names passed in the start extras; shown in the two slots and used as the initially
    // highlighted name for the active slot.
    String startCity;
    String endCity;

    /**
     * 当前城市对象
     */
    City currentCity;

    /**
     * 记录选择的城市来源
     * 1，代表选择出发城市
     * 2，代表选择着陆城市
     */
    int cityType = 1;

    /**
     * 记录选择的城市名
     */
    public static String selectedCityName = null;

    private View cityContentView;
    private View searchContentView;
    /**
     * 班机城市列表控件
     */
    PinnedHeaderListView cityListView;
    /**
     * 位置定位View
     */
    private LocationView locationView;
    /**
     * 搜索城市，输入框控件
     */
    EditText searchEdit;
    CitySectionAdapter cityAdapter;
    CitySearchAdapter searchAdapter;
    /**
     * 索引控件，用于在侧边绘制快捷索引，滑动时快速选择、定位列表项
     */
    private BladeView bladeView;
    private ListView searchListView;
    private ImageButton clearButton;

    // Sorted cities with history and hot cities appended at the end; cities whose initial fails
    // the letter test stay here but belong to no section.
    private List<City> cities;
    // Section keys in display order: 历史 (only when history exists), then 热门, then the sorted
    // initials.
    private List<String> letters;
    private Map<String, List<City>> cityGroups;
    // Start offset of each section in letters order, computed as the running sum of earlier group
    // sizes.
    private List<Integer> sectionPositions;
    // The same offsets keyed by section name, so a section label maps straight to its first row.
    Map<String, Integer> sectionIndexes;

    InputMethodManager inputMethodManager;

    //定义一个临时的缓存对象
    City pendingCity;
    private List<City> internalCities;
    private List<City> historyCities;
    private List<City> hotCities;
    private CityRepository cityDao;

    // Needs the collections created in onCreate and appends to them in place; always returns true.
    // Example: with groups 历史 3, 热门 10, A 5 and B 7, the offsets become 0, 3, 13 and 18.
    private boolean buildCityIndex() {

        internalCities = cityDao.getInternalCities();
        cities = CitySorter.sortCities(internalCities);

        int position = 0;
        for (City city : cities) {
            // The initial is the first character of qyp, upper-cased with the default locale.
            String letter = city.qyp.substring(0, 1).toUpperCase(Locale.getDefault());

            // The character class also admits a comma; any other first character, such as a digit,
            // leaves the city out of every section.
            if (letter.matches("^[a-z,A-Z].*$")) {
                if (letters.contains(letter)) {
                    cityGroups.get(letter).add(city);
                } else {
                    letters.add(letter);
                    List<City> list = new ArrayList<>();
                    list.add(city);
                    cityGroups.put(letter, list);
                }
            }
        }

        // Initials are sorted before 历史 and 热门 are inserted at the front, so those two always lead
        // the sections.
        Collections.sort(letters);

        historyCities = cityDao.getHistoryCities();
        // 历史 is added only when history exists, which puts 热门 at index 1 instead of 0.
        if (historyCities.size() != 0) {
            letters.add(0, "历史");
            cityGroups.put("历史", historyCities);
            cities.addAll(historyCities);

            letters.add(1, "热门");
            hotCities = cityDao.getHotCities();
            cityGroups.put("热门", hotCities);
            cities.addAll(hotCities);
        } else {
            letters.add(0, "热门");
            hotCities = cityDao.getHotCities();
            cityGroups.put("热门", hotCities);
            cities.addAll(hotCities);
        }

        for (int i = 0; i < letters.size(); i++) {
            sectionIndexes.put(letters.get(i), position);
            sectionPositions.add(position);
            position += cityGroups.get(letters.get(i)).size();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(), "layout", "activity_flight_city_list"));


        Bundle bundle;
        bundle = getIntent().getExtras();
        // The cityType extra is a string resource id for the title, distinct from cityTypeNumber,
        // which is the 1 or 2 slot selector.
        titleBar.setTitle(getResources().getString(bundle.getInt("cityType")));
        startCity = bundle.getString("startCity");
        endCity = bundle.getString("endCity");

        cityType = bundle.getInt("cityTypeNumber");

        searchEdit = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "search_edit"));
        searchEdit.addTextChangedListener(this);
        clearButton = (ImageButton) findViewById(Na517Resource.getIdByName(activity, "id", "ib_clear_text"));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, whose empty branch already restores the
                // city list; the lines below then make the search container GONE and hide the
                // clear button.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
                cityContentView.setVisibility(View.VISIBLE);
                searchContentView.setVisibility(View.GONE);
            }
        });
        cityContentView = findViewById(Na517Resource.getIdByName(activity, "id", "city_content_container"));
        searchContentView = findViewById(Na517Resource.getIdByName(activity, "id", "search_content_container"));
        // 城市分组列表控件
        cityListView = (PinnedHeaderListView) findViewById(Na517Resource.getIdByName(activity, "id", "citys_list"));
        cityListView.setEmptyView(findViewById(Na517Resource.getIdByName(activity, "id", "citys_list_empty")));
        // 定位控件，用于获取当前位置信息
        locationView = (LocationView) findViewById(Na517Resource.getIdByName(activity, "id", "location_current_city"));
        locationView.setCityListener(this);
        locationView.setOnClickListener(new CityConfirmClickListener(this));
        // 可计算右侧快捷索引按钮的快速导航拖动控件
        bladeView = (BladeView) findViewById(Na517Resource.getIdByName(activity, "id", "citys_bladeview"));

        bladeView.setOnLetterChangeListener(new CityIndexListener(this));
        // 定义搜索结果列表，用于显示在输入框下实时搜索到的城市列表
        searchListView = (ListView) findViewById(Na517Resource.getIdByName(activity, "id", "search_list"));
        searchListView.setEmptyView(findViewById(Na517Resource.getIdByName(activity, "id", "search_empty")));

        searchContentView.setVisibility(View.GONE);
        // Touching the results hides the keyboard, and returning false lets the list still scroll
        // and receive clicks.
        searchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                return false;
            }
        });

        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        searchListView.setOnItemClickListener(new CityHistoryItemClickListener(this));

        startLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id", "flight_city_layout_start"));
        endLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id", "flight_city_layout_end"));
        startText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_city_text_start"));
        endText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_city_text_end"));
        startImage = (ImageView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_city_img_start"));
        endImage = (ImageView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_city_img_end"));

        // Switching to the start slot flips the styling and sets cityType to 1, so later picks
        // fill departure; the highlighted name is the slot's current text.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLayout.setBackgroundResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_choice_shape_sel"));
                endLayout.setBackgroundResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_choice_shape_normal"));
                startImage.setImageResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_start"));
                endImage.setImageResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_end_sel"));
                startText.setTextColor(getResources().getColor(
                        Na517Resource.getIdByName(activity, "color", "na_white")));
                endText.setTextColor(getResources().getColor(
                        Na517Resource.getIdByName(activity, "color", "font_minor_color")));
                cityType = 1;
                cityAdapter.setSelectedCityName(startText.getText().toString());

            }
        });
        // Mirror of the start handler: end-slot styling, cityType 2, and the end text highlighted.
        endLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLayout.setBackgroundResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_choice_shape_normal"));
                endLayout.setBackgroundResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_choice_shape_sel"));
                startText.setTextColor(getResources().getColor(
                        Na517Resource.getIdByName(activity, "color", "font_minor_color")));
                endText.setTextColor(getResources().getColor(
                        Na517Resource.getIdByName(activity, "color", "na_white")));
                startImage.setImageResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_start_sel"));
                endImage.setImageResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_end"));
                cityType = 2;
                cityAdapter.setSelectedCityName(endText.getText().toString());
            }

        });

        // The collections are created before buildCityIndex fills them. Any exception in this
        // block is reported to TotalUsaAgent, and the steps after it do not run.
        try {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            cities = new ArrayList<>();
            letters = new ArrayList<>();
            cityGroups = new HashMap<>();
            sectionPositions = new ArrayList<>();
            sectionIndexes = new HashMap<>();
            cityDao = new DatabaseImpl(activity);
            buildCityIndex();

            cityAdapter = new CitySectionAdapter(activity, cities, cityGroups, letters, sectionPositions);
            startText.setText(startCity);
            endText.setText(endCity);
            // This initial styling repeats the slot click handlers; a cityTypeNumber other than 1
            // or 2 applies neither styling and highlights no name.
            if (cityType == 1) {//当前选择的是始发
                startLayout.setBackgroundResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_choice_shape_sel"));
                endLayout.setBackgroundResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_choice_shape_normal"));
                startImage.setImageResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_start"));
                endImage.setImageResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_end_sel"));
                startText.setTextColor(getResources().getColor(
                        Na517Resource.getIdByName(activity, "color", "na_white")));
                endText.setTextColor(getResources().getColor(
                        Na517Resource.getIdByName(activity, "color", "font_minor_color")));
                cityAdapter.setSelectedCityName(startCity);
            } else if (cityType == 2) {
                startLayout.setBackgroundResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_choice_shape_normal"));
                endLayout.setBackgroundResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_choice_shape_sel"));
                startText.setTextColor(getResources().getColor(
                        Na517Resource.getIdByName(activity, "color", "font_minor_color")));
                endText.setTextColor(getResources().getColor(
                        Na517Resource.getIdByName(activity, "color", "na_white")));
                startImage.setImageResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_start_sel"));
                endImage.setImageResource(
                        Na517Resource.getIdByName(activity, "drawable", "city_end"));
                cityAdapter.setSelectedCityName(endCity);

            }
            startImage.invalidate();
            endImage.invalidate();
            cityListView.setAdapter(cityAdapter);
            cityListView.setOnScrollListener(cityAdapter);
            // 为列表指定悬浮的分组标题
            cityListView.setPinnedView(LayoutInflater.from(activity).inflate(
                    Na517Resource.getIdByName(activity, "layout", "search_city_list_group_item"), cityListView, false));
            bladeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            TotalUsaAgent.onException(activity, e);
        }
    }

    // Returns the pending city under the key "city" through finishWithResult only in end-slot
    // mode; true tells callers the back event is already handled.
    private boolean tryReturnPendingCity() {
        if (cityType == 2 && pendingCity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("city", pendingCity);
            finishWithResult(bundle);
            return true;
        } else
            return false;
    }

    @Override
    public final void onCitySelected(City city) {
        currentCity = city;
    }

    @Override
    public final void onBack() {
        if (!tryReturnPendingCity())
            super.onBack();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationView.stopLocating();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK)
            return tryReturnPendingCity() || super.onKeyDown(keyCode, event);
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating restarts on every resume, and onPause does not stop it; only onDestroy does.
        locationView.startLocating();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchAdapter = new CitySearchAdapter(activity, internalCities);
        searchListView.setAdapter(searchAdapter);
        searchListView.setTextFilterEnabled(true);
        if (internalCities.size() > 0 && !TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.VISIBLE);
            cityContentView.setVisibility(View.INVISIBLE);
            searchContentView.setVisibility(View.VISIBLE);
            searchAdapter.getFilter().filter(s);
        } else {
            cityContentView.setVisibility(View.VISIBLE);
            searchContentView.setVisibility(View.INVISIBLE);
            clearButton.setVisibility(View.GONE);
        }
    }
}
