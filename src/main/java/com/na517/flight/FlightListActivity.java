/*
 * Shows the flight search results for one route and date, and lets the user move the date, sort,
 * filter and open seat selection for a tapped flight. onCreate reads the search parameters from
 * the intent, binds the views and restores the sort buttons from searchParam.sortType. onResume
 * clears the list and sends the query through NetworkManager. The static helpers take the activity
 * as an argument and update its lists and views: they parse results into flightList, show the
 * error or empty layouts, sort flightList in place, or copy matches into filteredList. Day and
 * sort controls are made unclickable before every query and are re-enabled through
 * enableDayNavigation or onRefreshEnd.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.model.AirLine;
import com.na517.model.FlightListInfo;
import com.na517.model.Fliter;
import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSearchParam;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSearchResult;
import com.na517.net.NAError;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.FlightComparators;
import com.na517.util.Na517Resource;
import com.na517.util.SPUtils;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.FlightListAdapter;
import com.na517.util.db.AirlineDatabase;
import com.na517.view.FliterFlightView;
import com.na517.view.OrderButton;
import com.na517.view.RefreshStateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

@SuppressLint("DefaultLocale")
public class FlightListActivity extends BaseActivity implements AdapterView.OnItemClickListener ,RefreshStateListener{
	public static int lastSortIndex;
	/**
	 * Preferences file "history_city". onCreate reads "startDate" from it, and the price and time
	 * sorts write "sortType" to it, so the chosen order is persisted for later searches.
	 */
	SPUtils cityHistoryPrefs;
	/**
	 * Comes from the intent extra "param" and is serialized whole to JSON on each query. Date
	 * changes set depDate, queryType and pageIndex; sorts set sortType, queryType and pageIndex.
	 */
	FlightSearchParam searchParam;
	/**
	 * Every airline from AirlineDatabase, scanned linearly to attach name and image to each parsed
	 * flight by its uppercase code.
	 */
	ArrayList<AirLine> airLines;
	ListView flightListView;
	/**
	 * 价格排序方向，0为低到高，1为高到低
	 */
	int priceSortOrder = 1;
	/**时间排序升降**/
	int timeSortOrder = 1;
	/**
	 * Direction of the current cash-back sort, 1 for descending and 0 for ascending. It starts at
	 * 0, so the first tap sorts high to low.
	 */
	int backSortOrder = 0;
	com.na517.util.adapter.FlightListAdapter flightAdapter;
	FliterFlightView fliterView;
	private View maskView;
	private Button fliterSureButton, fliterResetButton;
	private RelativeLayout fliterJinLayout, fliterTakeTimeLayout, fliterSpaceLayout;
	/**
	 * Chooses which list selectFliterItem edits: 1 is jinList, 2 is takeOffList, 3 is spaceList.
	 * Any other value makes a tap only refresh the adapter.
	 */
	int selectedFilterTab = 1;// 初始为1
	
	
	
	/**
	 * Each item carries isSelected, isMultSelect and a display value. applyFliter matches the
	 * display value against fixed label strings, so a label change in Fliter silently stops that
	 * option from filtering.
	 */
	ArrayList<Fliter> jinList, takeOffList, spaceList;
	ListView fliterListView;
	com.na517.util.adapter.FliterAdapter fliterAdapter;
	TextView preDayText, nextDayText, currentDayText;
	Calendar searchDate;
	// 网络异常
	LinearLayout loadingLayout, networkFailedLayout;
	private Button retryButton;
	TextView errorTipText;
	// 网络数据
	ArrayList<FlightListInfo> flightList;
	// 无数据
	LinearLayout noDataLayout;
	Button noDataButton;
	private TextView noDataTipText;
	/**
	 * Reused across filter runs; applyFliter clears it each time and the adapter is pointed at it
	 * only after filtering.
	 */
	ArrayList<FlightListInfo> filteredList = new ArrayList<FlightListInfo>();
	/**
	 * One instance shared by every tap in onItemClick. Each tap overwrites its flight fields
	 * before it is passed on, while the city names set in onCreate persist.
	 */
	private OrderInfo orderInfo;

	OrderButton priceSortButton;
	OrderButton timeSortButton;
	OrderButton backSortButton;

	private OrderButton comprehensiveSortButton;

	// 筛选列表项点击：单选项只保留当前选中，多选项可叠加
	static void selectFliterItem(FlightListActivity activity, int position) {
		// Tabs 1 and 3 always select the tapped item and, if that item is single-select, clear all
		// others. Tab 2 toggles the tapped item instead, so a second tap deselects it.
		switch (activity.selectedFilterTab) {
		case 1: {
			boolean isMultSelect = activity.jinList.get(position).isMultSelect;
			for (int j = 0; j < activity.jinList.size(); j++) {
				if (j == position) {
					activity.jinList.get(j).isSelected = true;
				} else if (!isMultSelect) {
					activity.jinList.get(j).isSelected = false;
				}
			}
			break;
		}
		case 2: {
			boolean isMultSelect = activity.takeOffList.get(position).isMultSelect;
			for (int j = 0; j < activity.takeOffList.size(); j++) {
				if (j == position) {
					if (activity.takeOffList.get(j).isSelected) {
						activity.takeOffList.get(j).isSelected = false;
					} else {
						activity.takeOffList.get(j).isSelected = true;
					}
				} else if (!isMultSelect) {
					activity.takeOffList.get(j).isSelected = false;
				} else if (activity.takeOffList.get(0).isSelected) {
					activity.takeOffList.get(0).isSelected = false;
				}
			}
			break;
		}
		case 3: {
			boolean isMultSelect = activity.spaceList.get(position).isMultSelect;
			for (int j = 0; j < activity.spaceList.size(); j++) {
				if (j == position) {
					activity.spaceList.get(j).isSelected = true;
				} else if (!isMultSelect) {
					activity.spaceList.get(j).isSelected = false;
				}
			}
			break;
		}
		default:
			break;
		}
		// Only the flags change, so the adapter must be notified for the checkmarks to redraw.
		activity.fliterAdapter.notifyDataSetChanged();
	}

	// 解析航班查询结果，并匹配航空公司信息
	static void flightListDataFromApi(FlightListActivity activity, JSONArray json) {
		activity.noDataLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		// Cleared first so results never pile up across queries. Parsed items are collected in a
		// local list and added only after the loop, so a parse exception leaves flightList empty
		// rather than partly filled.
		activity.flightList.clear();
		ArrayList<FlightListInfo> flightList = activity.flightList;
		int size = json.size();
		int airLineCount = activity.airLines.size();
		ArrayList<FlightListInfo> list = new ArrayList<FlightListInfo>();
		for (int i = 0; i < size; i++) {
			FlightListInfo info = new FlightListInfo();
			// Each element is turned back into a string and parsed into FlightSearchResult.
			info.searchResult = JSON.parseObject(json.getJSONObject(i).toString(), FlightSearchResult.class);
			// Only the incoming code is uppercased, and stored codes are compared exactly. A
			// stored lowercase code would never match and would fall back to the placeholder.
			String airCode = info.searchResult.AirLine.toUpperCase();
			AirLine line = null;
			for (int j = 0; j < airLineCount; j++) {
				AirLine candidate = activity.airLines.get(j);
				if (candidate.getAirCode().equals(airCode)) {
					line = candidate;
					break;
				}
			}
			// 未找到对应航空公司时使用默认图标
			if (line == null) {
				line = new AirLine();
				line.setAirCode(airCode);
				line.setAirName(airCode);
				line.setAirImg("dz.png");
			}
			info.airline = line;
			list.add(info);
		}
		flightList.addAll(list);
		// An empty array only hides the list view. The no-data layout is left hidden here; that
		// layout comes from showNoData.
		if (activity.flightList.size() <= 0) {
			activity.flightListView.setVisibility(View.GONE);
		} else {
			activity.flightListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Error text depends on the error code. 9999 shows the generic network-error string, codes
	 * above 63 show the server message, and everything else is mapped through NetErrorMessages. The
	 * list is cleared and a fresh empty adapter is set, so stale flights never show under the
	 * error layout.
	 */
	static void showQueryError(FlightListActivity activity, NAError error) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.flightList.clear();
		activity.flightAdapter = new FlightListAdapter(activity.activity, activity.flightList);
		activity.flightListView.setAdapter(activity.flightAdapter);
		activity.flightAdapter.notifyDataSetChanged();
		activity.networkFailedLayout.setVisibility(View.VISIBLE);
		// Hides the result count in the title bar, because no flights are listed under an error.
		activity.titleBar.setTextNumberVisible(false, null);
		if (error.code == 9999) {
			activity.errorTipText.setText(activity.getResources()
					.getString(Na517Resource.getIdByName(activity.activity, "string", "flight_net_error_string")));
		} else if (error.code > 63) {
			activity.errorTipText.setText(error.message);
		} else {
			activity.errorTipText.setText(NetErrorMessages.getErrorMessage(activity.activity, error.code));
		}
	}

	/**
	 * Enables the previous-day and next-day texts according to the value TimeUtil.subDate returns.
	 * A value of 0 or less greys out and disables the previous day, above 178 does the same to the
	 * next day, and anything between enables both. Example: 179 leaves only the previous day
	 * usable.
	 */
	private void updateDayNavigation(Calendar calendar) {
		double days = TimeUtil.subDate(calendar);
		if (days <= 0) {
			nextDayText.setEnabled(true);
			preDayText.setEnabled(false);
			preDayText.setTextColor(Color.GRAY);
			nextDayText.setTextColor(Color.BLACK);
		} else if (days > 178) {
			nextDayText.setEnabled(false);
			preDayText.setEnabled(true);
			nextDayText.setTextColor(Color.GRAY);
			preDayText.setTextColor(Color.BLACK);
		} else {
			nextDayText.setEnabled(true);
			preDayText.setEnabled(true);
			nextDayText.setTextColor(Color.BLACK);
			preDayText.setTextColor(Color.BLACK);
		}
	}
	/**
	 * 网络请求执行中禁止操作
	 * 
	 * @param bol
	 *            true代表开启点击，false代表禁止点击
	 */
	private void setDayNavigationClickable(boolean bol) {
		// Covers the three day texts and the price, time and cash-back sort buttons. The
		// comprehensive sort button and the filter controls stay clickable.
		preDayText.setClickable(bol);
		nextDayText.setClickable(bol);
		currentDayText.setClickable(bol);
		priceSortButton.setClickable(bol);
		timeSortButton.setClickable(bol);
		backSortButton.setClickable(bol);
	}
	final void loadFliterData() {
		// Must run before onCreate builds fliterAdapter, because that adapter is created over
		// jinList.
		jinList = Fliter.getJinList();
		takeOffList = Fliter.getTakeOffList();
		spaceList = Fliter.getSpaceList();
	}
	final void queryFlights() {
		// Serializes searchParam at call time, so every field change has to happen before this
		// call. The reply goes to a FlightQueryCallback that holds this activity.
		NetworkManager.request(activity,JSON.toJSONString(searchParam), "QueryFlight", new FlightQueryCallback(this));
	}
	final void clearResultViews() {
		// Hides both the empty and the error layouts before a new query. The loading layout is
		// left as it is.
		noDataLayout.setVisibility(View.GONE);
		networkFailedLayout.setVisibility(View.GONE);
		noDataLayout.invalidate();
		networkFailedLayout.invalidate();
	}

	// 按直达、起飞时段和舱位筛选航班
	static void applyFliter(FlightListActivity activity) {
		// Set to 1 when any selected jin item has the value "仅直达". Once set, only flights with
		// StopNum of 0 or less pass.
		int directOnly = 0;
		for (int j = 0; j < activity.jinList.size(); j++) {
			if (activity.jinList.get(j).isSelected && activity.jinList.get(j).value.equals("仅直达")) {
				directOnly = 1;
			}
		}
		// One flag per take-off period, set from the selected items' labels. A selected item whose
		// label matches none of the four periods sets no flag.
		int evening = 0;
		int afternoon = 0;
		int noon = 0;
		int morning = 0;
		for (int j = 0; j < activity.takeOffList.size(); j++) {
			if (activity.takeOffList.get(j).isSelected) {
				if (activity.takeOffList.get(j).value.equals("上午(06:00-11:59)")) {
					morning = 1;
				} else if (activity.takeOffList.get(j).value.equals("中午(12:00-12:59)")) {
					noon = 1;
				} else if (activity.takeOffList.get(j).value.equals("下午(13:00-18:59)")) {
					afternoon = 1;
				} else if (activity.takeOffList.get(j).value.equals("晚上(19:00-23:59)")) {
					evening = 1;
				}
			}
		}
		// 0不限，1头等/商务舱，2经济舱
		int spaceType = 0;
		// If several space items are selected, the last matching one in list order decides
		// spaceType.
		for (int j = 0; j < activity.spaceList.size(); j++) {
			if (activity.spaceList.get(j).isSelected) {
				if (activity.spaceList.get(j).value.equals("不限")) {
					spaceType = 0;
				} else if (activity.spaceList.get(j).value.equals("头等/商务舱")) {
					spaceType = 1;
				} else if (activity.spaceList.get(j).value.equals("经济舱")) {
					spaceType = 2;
				}
			}
		}
		int size = activity.flightList.size();
		activity.filteredList.clear();
		for (int i = 0; i < size; i++) {
			FlightListInfo info = activity.flightList.get(i);
			String depTime = info.searchResult.DepTime;
			// A flight passes only if all three tests hold. Cabin: type 1 keeps flights whose
			// MinClass.SeatName is not "经济舱", type 2 keeps only those that are, and type 0 keeps
			// all. Time: each combination of period flags maps to the OR of TimeUtil.compareTime
			// over that combination's hour bounds (6–12, 12–13, 13–19, 19–24). With no flag set
			// the final branch is true, so every departure time passes.
			if ((directOnly == 0 || info.searchResult.StopNum <= 0) && (spaceType == 1
					? !info.searchResult.MinClass.SeatName.equals("经济舱")
					: spaceType != 2 || info.searchResult.MinClass.SeatName.equals("经济舱")) && (morning != 0
					&& noon == 0 && afternoon == 0 && evening == 0 ? TimeUtil.compareTime(depTime, 6, 12)
					: morning == 0 && noon != 0 && afternoon == 0 && evening == 0 ? TimeUtil.compareTime(depTime, 12, 13)
					: morning == 0 && noon == 0 && afternoon != 0 && evening == 0 ? TimeUtil.compareTime(depTime, 13, 19)
					: morning == 0 && noon == 0 && afternoon == 0 && evening != 0 ? TimeUtil.compareTime(depTime, 19, 24)
					: morning != 0 && noon != 0 && afternoon == 0 && evening == 0
					? TimeUtil.compareTime(depTime, 6, 12)
					|| TimeUtil.compareTime(depTime, 12, 13)
					: morning != 0 && noon == 0 && afternoon != 0 && evening == 0
					? TimeUtil.compareTime(depTime, 6, 12)
					|| TimeUtil.compareTime(depTime, 13, 19)
					: morning != 0 && noon == 0 && afternoon == 0 && evening != 0
					? TimeUtil.compareTime(depTime, 6, 12)
					|| TimeUtil.compareTime(depTime, 19, 24)
					: morning == 0 && noon != 0 && afternoon != 0 && evening == 0
					? TimeUtil.compareTime(depTime, 12, 13)
					|| TimeUtil.compareTime(depTime, 13, 19)
					: morning == 0 && noon != 0 && afternoon == 0 && evening != 0
					? TimeUtil.compareTime(depTime, 12, 13)
					|| TimeUtil.compareTime(depTime, 19, 24)
					: morning == 0 && noon == 0 && afternoon != 0 && evening != 0
					? TimeUtil.compareTime(depTime, 13, 19)
					|| TimeUtil.compareTime(depTime, 19, 24)
					: morning != 0 && noon != 0 && afternoon != 0 && evening == 0
					? TimeUtil.compareTime(depTime, 13, 19)
					|| TimeUtil.compareTime(depTime, 12, 13)
					|| TimeUtil.compareTime(depTime, 6, 12)
					: morning != 0 && noon == 0 && afternoon != 0 && evening != 0
					? TimeUtil.compareTime(depTime, 13, 19)
					|| TimeUtil.compareTime(depTime, 19, 24)
					|| TimeUtil.compareTime(depTime, 6, 12)
					: morning != 0 && noon != 0 && afternoon == 0 && evening != 0
					? TimeUtil.compareTime(depTime, 12, 13)
					|| TimeUtil.compareTime(depTime, 19, 24)
					|| TimeUtil.compareTime(depTime, 6, 12)
					: morning == 0 && noon != 0 && afternoon != 0 && evening != 0
					? TimeUtil.compareTime(depTime, 12, 13)
					|| TimeUtil.compareTime(depTime, 19, 24)
					|| TimeUtil.compareTime(depTime, 13, 19)
					: morning == 0 || noon == 0 || afternoon == 0 || evening == 0
					|| TimeUtil.compareTime(depTime, 12, 13)
					|| TimeUtil.compareTime(depTime, 19, 24)
					|| TimeUtil.compareTime(depTime, 13, 19)
					|| TimeUtil.compareTime(depTime, 6, 12))) {
				activity.filteredList.add(info);
			}
		}
		// The title shows the count after filtering, not the total number of results.
		activity.titleBar.setTextNumberVisible(true, "共(" + activity.filteredList.size() + ")条");
		// flightList is left untouched, so the filter can be applied again with other options. A
		// later sort rebinds the adapter to the full flightList, which drops the filtered view.
		activity.flightAdapter = new FlightListAdapter(activity.activity, activity.filteredList);
		activity.flightListView.setAdapter(activity.flightAdapter);
		activity.flightAdapter.notifyDataSetChanged();
		activity.fliterView.hide();
	}

	/**
	 * Moves searchDate back one day, refreshes the three day labels and the arrow states, and sets
	 * depDate to the new date as yyyy-MM-dd. It resets queryType to 1 and pageIndex to 1, then
	 * locks the controls and sends the query.
	 */
	static void queryPreDay(FlightListActivity activity) {
		activity.searchParam.queryType = 1;
		activity.searchParam.pageIndex = 1;
		activity.searchDate.add(Calendar.DATE, -1);
		activity.updateDayNavigation(activity.searchDate);
		activity.currentDayText.setText(TimeUtil.getWeekFromCalendar(activity.searchDate, "MM月dd日"));
		// Neighbour labels add or subtract 24 × 3600 × 1000 = 86,400,000 ms, which fits in an int.
		// Example: after moving to day N, the labels read day N−1 and day N+1.
		activity.preDayText.setText("前一天\n" + TimeUtil.getTime2String(activity.searchDate.getTimeInMillis() - 24 * 3600 * 1000, "MM月dd日"));
		activity.nextDayText.setText("后一天\n" + TimeUtil.getTime2String(activity.searchDate.getTimeInMillis() + 24 * 3600 * 1000, "MM月dd日"));
		activity.searchParam.depDate = TimeUtil.dateTime2String(activity.searchDate.getTime(), "yyyy-MM-dd");
		activity.setDayNavigationClickable(false);
		activity.queryFlights();
	}

	/**
	 * Mirror of queryPreDay that moves one day forward. The arrow limits come from
	 * updateDayNavigation.
	 */
	static void queryNextDay(FlightListActivity activity) {
		activity.searchParam.queryType = 1;
		activity.searchParam.pageIndex = 1;
		activity.searchDate.add(Calendar.DATE, 1);
		activity.updateDayNavigation(activity.searchDate);
		activity.currentDayText.setText(TimeUtil.getWeekFromCalendar(activity.searchDate, "MM月dd日"));
		activity.preDayText.setText("前一天\n" + TimeUtil.getTime2String(activity.searchDate.getTimeInMillis() - 24 * 3600 * 1000, "MM月dd日"));
		activity.nextDayText.setText("后一天\n" + TimeUtil.getTime2String(activity.searchDate.getTimeInMillis() + 24 * 3600 * 1000, "MM月dd日"));
		activity.searchParam.depDate = TimeUtil.dateTime2String(activity.searchDate.getTime(), "yyyy-MM-dd");
		activity.setDayNavigationClickable(false);
		activity.queryFlights();
	}

	// 返现排序，每次点击切换升降序
	static void backSortOrderAction(FlightListActivity activity) {
		// Only the cash-back button shows a direction arrow. The other two are hidden so just one
		// sort looks active.
		activity.backSortButton.setSortVisible(true);
		activity.priceSortButton.setSortVisible(false);
		activity.timeSortButton.setSortVisible(false);
		// A purely local sort. Unlike the price and time sorts, it changes neither searchParam nor
		// the saved "sortType".
		if (activity.backSortOrder == 0) {
			activity.backSortOrder = 1;
			activity.backSortButton.setSortDirection(activity.backSortOrder);
			activity.backSortButton.setOrderText("高到低");
			Collections.sort(activity.flightList, FlightComparators.getReturnMoneyDescComparator());
		} else {
			activity.backSortOrder = 0;
			activity.backSortButton.setSortDirection(activity.backSortOrder);
			activity.backSortButton.setOrderText("低到高");
			Collections.sort(activity.flightList, FlightComparators.getReturnMoneyAscComparator());
		}
		activity.networkFailedLayout.setVisibility(View.GONE);
		activity.flightAdapter = new FlightListAdapter(activity.activity, activity.flightList);
		activity.flightListView.setAdapter(activity.flightAdapter);
		activity.flightAdapter.notifyDataSetChanged();
	}

	// 价格排序，每次点击切换升降序并记住排序方式
	static void priceSortOrderAction(FlightListActivity activity) {
		// queryType and pageIndex are set here but no request is sent; they only take effect on
		// the next queryFlights.
		activity.searchParam.queryType = 2;
		activity.searchParam.pageIndex = 1;
		activity.backSortButton.setSortVisible(false);
		activity.priceSortButton.setSortVisible(true);
		activity.timeSortButton.setSortVisible(false);
		if (activity.priceSortOrder == 0) {
			activity.priceSortOrder = 1;
			activity.priceSortButton.setSortDirection(activity.priceSortOrder);
			activity.priceSortButton.setOrderText("高到低");
			// sortType 4 means price high to low and 3 means low to high. onCreate maps these same
			// values back to the button state.
			activity.searchParam.sortType = 4;
			TotalUsaAgent.onClick(activity.activity, "20", null);
			Collections.sort(activity.flightList, FlightComparators.getPriceDescComparator());
		} else {
			activity.priceSortOrder = 0;
			activity.priceSortButton.setSortDirection(activity.priceSortOrder);
			activity.priceSortButton.setOrderText("低到高");
			activity.searchParam.sortType = 3;
			TotalUsaAgent.onClick(activity.activity, "19", null);
			Collections.sort(activity.flightList, FlightComparators.getPriceAscComparator());
		}
		// Persisted so the next search can start with this order.
		activity.cityHistoryPrefs.setValue("sortType", activity.searchParam.sortType);
		activity.networkFailedLayout.setVisibility(View.GONE);
		activity.flightAdapter = new FlightListAdapter(activity.activity, activity.flightList);
		activity.flightListView.setAdapter(activity.flightAdapter);
		activity.flightAdapter.notifyDataSetChanged();
	}

	// 时间排序，每次点击切换早晚顺序并记住排序方式
	static void timeSortOrderAction(FlightListActivity activity) {
		activity.searchParam.pageIndex = 1;
		activity.searchParam.queryType = 2;
		activity.timeSortButton.setSortVisible(true);
		activity.priceSortButton.setSortVisible(false);
		activity.backSortButton.setSortVisible(false);
		if (activity.timeSortOrder == 0) {
			activity.timeSortOrder = 1;
			activity.timeSortButton.setSortDirection(activity.timeSortOrder);
			activity.timeSortButton.setOrderText("晚到早");
			// sortType 2 means late to early and 1 means early to late, matching cases 2 and 1 in
			// onCreate.
			activity.searchParam.sortType = 2;
			TotalUsaAgent.onClick(activity.activity, "22", null);
			Collections.sort(activity.flightList, FlightComparators.getDepTimeDescComparator());
		} else {
			activity.timeSortOrder = 0;
			activity.timeSortButton.setSortDirection(activity.timeSortOrder);
			activity.timeSortButton.setOrderText("早到晚");
			activity.searchParam.sortType = 1;
			TotalUsaAgent.onClick(activity.activity, "21", null);
			Collections.sort(activity.flightList, FlightComparators.getDepTimeAscComparator());
		}
		activity.cityHistoryPrefs.setValue("sortType", activity.searchParam.sortType);
		activity.networkFailedLayout.setVisibility(View.GONE);
		activity.flightAdapter = new FlightListAdapter(activity.activity, activity.flightList);
		activity.flightListView.setAdapter(activity.flightAdapter);
		activity.flightAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the empty-result layout together with its button, and drops any held flights so that a
	 * later sort or filter works on nothing.
	 */
	static void showNoData(FlightListActivity activity) {
		activity.flightList.clear();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.noDataButton.setVisibility(View.VISIBLE);
		activity.noDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Static entry point for code outside the instance, such as the query callback, to unlock the
	 * controls that queries lock.
	 */
	static void enableDayNavigation(FlightListActivity activity) {
		activity.setDayNavigationClickable(true);
	}

	@Override
	public final void onRefreshStart() {
		maskView.setVisibility(View.VISIBLE);
		setDayNavigationClickable(false);
	}
	@Override
	public final void onRefreshEnd() {
		maskView.setVisibility(View.GONE);
		setDayNavigationClickable(true);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; only RESULT_OK is checked.
		if (resultCode == RESULT_OK) {
			flightList.clear();
			flightAdapter = new com.na517.util.adapter.FlightListAdapter(activity, flightList);
			flightListView.setAdapter(flightAdapter);
			flightAdapter.notifyDataSetChanged();
			// The returned month is 1-based and converted to Calendar's 0-based month. Example:
			// month 3 becomes Calendar.MONTH 2. Missing extras fall back to searchDate's current
			// fields, where the month default is first raised by one so the -1 cancels out.
			searchDate.set(data.getIntExtra("year", searchDate.get(Calendar.YEAR)), data.getIntExtra("month", searchDate.get(Calendar.MONTH) + 1) - 1, data.getIntExtra("day", searchDate.get(Calendar.DAY_OF_MONTH)));
			currentDayText.setText(TimeUtil.getWeekFromCalendar(searchDate, "MM月dd日"));
			preDayText.setText("前一天\n" + TimeUtil.getTime2String(searchDate.getTimeInMillis() - 24 * 3600 * 1000, "MM月dd日"));
			nextDayText.setText("后一天\n" + TimeUtil.getTime2String(searchDate.getTimeInMillis() + 24 * 3600 * 1000, "MM月dd日"));
			updateDayNavigation(searchDate);
			// Same refresh as a day change, but the list is emptied and rebound first so old
			// flights vanish at once.
			searchParam.depDate = TimeUtil.dateTime2String(searchDate.getTime(), "yyyy-MM-dd");
			searchParam.queryType = 1;
			searchParam.pageIndex = 1;
			clearResultViews();
			setDayNavigationClickable(false);
			queryFlights();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources are looked up by name through Na517Resource, so each layout or id string must
		// match a resource of that type.
		setContentView(Na517Resource.getIdByName(getApplication(), "layout", "activity_flight_list"));
		orderInfo = new OrderInfo();
		flightList = new ArrayList<FlightListInfo>();
		searchDate = Calendar.getInstance();

		airLines = AirlineDatabase.getInstance(this).getAllAirLines();
		cityHistoryPrefs = new SPUtils(activity, "history_city");
		// Must come before the fliterAdapter is built below, since that adapter uses jinList.
		loadFliterData();
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras with a FlightSearchParam under "param". Without them
		// getExtras or searchParam.sortType throws.
		searchParam = (FlightSearchParam) bundle.get("param");
		String startCity = bundle.getString("startCity");
		String endCity = bundle.getString("endCity");
		orderInfo.orgChCity = startCity;
		orderInfo.dstChCity = endCity;
		titleBar.setTitle(startCity + " - " + endCity);
		loadingLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "view_loading"));


		fliterView = (FliterFlightView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_fliter"));
		fliterView.filterListener = this;
		fliterView.post(new ListHeightRunnable(this));
		fliterResetButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "fliter_reset_btn"));
		fliterResetButton.setOnClickListener(new FlightTabSwitchListener(this));

		fliterSureButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "fliter_sure_btn"));
		fliterSureButton.setOnClickListener(new FlightRetryListener(this));

		maskView = findViewById(Na517Resource.getIdByName(activity, "id", "fliter_mask_view"));
		maskView.setOnClickListener(new FlightCloseListener(this));

		fliterListView = (ListView) findViewById(Na517Resource.getIdByName(activity, "id", "fliter_content_listview"));

		fliterAdapter = new com.na517.util.adapter.FliterAdapter(activity, jinList);// 初始为金币
		fliterListView.setAdapter(fliterAdapter);
		fliterListView.setOnItemClickListener(new FlightItemClickListener(this));
		fliterAdapter.notifyDataSetChanged();

		fliterSpaceLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id", "fliter_space_layout"));
		fliterSpaceLayout.setOnClickListener(new FlightTypeThreeListener(this));

		fliterTakeTimeLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id", "fliter_take_time_layout"));
		fliterTakeTimeLayout.setOnClickListener(new FlightTypeTwoListener(this));

		fliterJinLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id", "fliter_jin_layout"));
		fliterJinLayout.setOnClickListener(new FlightTypeOneListener(this));

		retryButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "net_error_btn_retry"));
		retryButton.setOnClickListener(new FlightSearchResetListener(this));
		networkFailedLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "network_failed"));
		errorTipText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "error_net_tip"));
		preDayText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_list_pre_day_tv"));
		currentDayText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_list_current_day_tv"));
		nextDayText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_list_next_day_tv"));
		SPUtils sp = new SPUtils(this, "history_city");
		// The search day comes from the saved "startDate", or the current time if none is saved.
		long date = sp.getValue("startDate", System.currentTimeMillis());
		searchDate.setTimeInMillis(date);
		currentDayText.setText(TimeUtil.getWeekFromCalendar(searchDate, "MM月dd日"));
		preDayText.setText("前一天\n" + TimeUtil.getTime2String(searchDate.getTimeInMillis() - 24 * 3600 * 1000, "MM月dd日"));
		nextDayText.setText("后一天\n" + TimeUtil.getTime2String(searchDate.getTimeInMillis() + 24 * 3600 * 1000, "MM月dd日"));
		updateDayNavigation(searchDate);
		preDayText.setOnClickListener(new FlightListRefreshListener(this));
		currentDayText.setOnClickListener(new FlightDateSelectListener(this));
		nextDayText.setOnClickListener(new FlightRefreshListener(this));

		noDataLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "no_data_layout"));
		noDataButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "no_data_btn"));
		noDataButton.setOnClickListener(new FlightDatePickerListener(this));
		noDataTipText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "no_data_tip"));
		noDataTipText.setText(getResources().getString(Na517Resource.getIdByName(activity, "string", "flight_no_data")));
		// sort buttons
		priceSortButton = (OrderButton) findViewById(Na517Resource.getIdByName(activity, "id", "flight_price_sort_btn"));
		timeSortButton = (OrderButton) findViewById(Na517Resource.getIdByName(activity, "id", "flight_time_sort_btn"));
		backSortButton = (OrderButton) findViewById(Na517Resource.getIdByName(activity, "id", "flight_back_sort_btn"));
		comprehensiveSortButton = (OrderButton) findViewById(Na517Resource.getIdByName(activity, "id", "flight_compr_sort_btn"));
		// Restores the sort button text and arrows from the incoming sortType. Any other value
		// keeps the defaults, where priceSortOrder and timeSortOrder are both 1.
		int sortType = searchParam.sortType;
		priceSortButton.setTipText("价格");
		timeSortButton.setTipText("时间");
		backSortButton.setTipText("返现");
		
		comprehensiveSortButton.setTipText("综合");
		backSortButton.setOnClickListener(new FlightFilterListener(this));
		comprehensiveSortButton.setOnClickListener(new FlightToggleListener(this));
		
		switch (sortType) {
		case 1:
			timeSortOrder = 0;
			timeSortButton.setOrderText("早到晚");
			priceSortButton.setSortVisible(false);
			timeSortButton.setSortVisible(true);
			break;
		case 2:
			timeSortOrder = 1;
			timeSortButton.setOrderText("晚到早");
			priceSortButton.setSortVisible(false);
			timeSortButton.setSortVisible(true);
			break;
		case 3:
			priceSortOrder = 0;
			priceSortButton.setOrderText("低到高");
			priceSortButton.setSortVisible(true);
			timeSortButton.setSortVisible(false);
			break;
		case 4:
			priceSortOrder = 1;
			priceSortButton.setOrderText("高到低");
			priceSortButton.setSortVisible(true);
			timeSortButton.setSortVisible(false);
			break;
		default:
			break;
		}
		
		priceSortButton.setOnClickListener(new FlightSortListener(this));
		timeSortButton.setOnClickListener(new FlightFilterResetListener(this));
		// The adapter is built before the list view is found and attached a few steps later.
		flightAdapter = new FlightListAdapter(this, flightList);

		flightListView = (ListView) findViewById(Na517Resource.getIdByName(activity, "id", "flight_list"));
		// Controls start locked because onResume always sends a query right after creation.
		setDayNavigationClickable(false);

		flightListView.setAdapter(flightAdapter);
		flightListView.setOnItemClickListener(this);
	}
	/**
	 * 进入机票详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignore taps beyond the end of flightList; the adapter may be showing filteredList,
		// which is never longer, so the tapped flight is taken from the adapter.
		if (position > flightList.size() - 1) {
			return;
		}
		Bundle bundle = new Bundle();

		// The flight is read from the adapter, so it is the item shown at that row whether the
		// adapter holds flightList or filteredList.
		FlightListInfo tapped = (FlightListInfo) parent.getAdapter().getItem(position);
		FlightSearchResult result = tapped.searchResult;
		// 中转名称
		if (result.StopNum > 0) {
			orderInfo.MidCity = result.MidAirPort;
		} else {
			orderInfo.MidCity = "";
		}
		FlightSeatParam param = new FlightSeatParam();
		param.airLine = result.AirLine;
		param.depDate = result.DepDate;
		param.flightNo = result.FlightNo;
		param.orgCity = result.OrgCity;
		param.dstCity = result.DstCity;
		param.seatClassType = 1;
		// The seat request uses the cheapest class found in the result.
		param.seatCode = result.MinClass.SeatClass;
		param.seatMsg = result.MinClass.SeatName;
		VoyageInfoParam param1 = new VoyageInfoParam();

		param1.arrTime = result.ArrDate + " " + result.ArrTime;// 到达日期和到达时间
		param1.takeOffTime = result.DepDate + " " + result.DepTime;// 出发日期和出发时间
		param1.flightNo = result.FlightNo;
		param1.dstJetquay = result.DstJetquay;
		param1.orgJetquay = result.OrgJetquay;
		param1.planeType = result.PlaneType;
		param1.orgCity = result.OrgCity;
		param1.dstCity = result.DstCity;
		param1.sequence = 0;

		orderInfo.airLineName = result.AirLine;
		orderInfo.dstJetquay = result.DstJetquay;
		orderInfo.dstTime = result.ArrTime;
		orderInfo.flightNo = result.FlightNo;
		orderInfo.orgDate = result.DepDate;
		orderInfo.orgJetquay = result.OrgJetquay;
		orderInfo.orgTime = result.DepTime;
		orderInfo.planeType = result.PlaneType;
		orderInfo.depAirport = result.OrgAirPort;
		orderInfo.arrAirport = result.DstAirPort;
		// Route cities come from the search parameters, while airports, terminals and times come
		// from the tapped result.
		orderInfo.orgCity = searchParam.orgCity;
		orderInfo.dstCity = searchParam.dstCity;
		// highType is 1 whenever the result has a SuperSeat.
		int highType = (result.SuperSeat == null) ? 0 : 1;
		bundle.putSerializable("param", param);
		bundle.putString("depTime", result.DepTime);
		bundle.putString("arrTime", result.ArrTime);
		bundle.putString("airLineImg", tapped.airline.getAirImg());
		bundle.putInt("highType", highType);// 0表示普通，1表示高端

		bundle.putSerializable("orderinfo", orderInfo);
		bundle.putSerializable("voyageParam", param1);
		// userParam from the incoming intent is passed on unchanged.
		bundle.putSerializable("userParam", getIntent().getSerializableExtra("userParam"));
		openActivity(FlightSelectActivity.class, bundle);
		TotalUsaAgent.onClick(activity, "23", null);
	}
	/**
	 * 筛选面板打开时，返回键先关闭面板
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only closes the filter panel while it is expanded; otherwise the default back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && fliterView.expanded) {
			fliterView.hide();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the first one after onCreate, empties the list and queries
		// again. The results shown are therefore always fresh for the current searchParam.
		flightList.clear();// 清除上一次的数据
		flightAdapter.notifyDataSetChanged();
		clearResultViews();
		queryFlights();
	}
}
