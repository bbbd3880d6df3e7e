/*
 * Shows the user's flight-change notices as a paged list and opens a detail screen for the tapped
 * one. loadChanges builds the paging request and hands each reply to a FlightChangeListCallback,
 * which reads and writes this fragment's package-visible fields directly. The request type sets
 * how the reply is handled: 1 for the first load, retry and resume reload, 2 for pull-to-refresh
 * after pageIndex is reset to 1, and 3 for load-more, which asks for the page pageIndex already
 * points to. onCreateView has to run before any load, because it creates every view the callback
 * touches.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.model.FightChangeInfo;
import com.na517.net.NetworkManager;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.FlightChangeAdapter;
import com.na517.view.DropDownListView;
import com.na517.view.LoadMoreListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航变列表
 */
@SuppressLint("InlinedApi")
public final class FlightChangeListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, LoadMoreListener {
	DropDownListView listView;
	private ListView contentListView;
	/**
	 * The callback only clears and appends to this one instance, never replaces it, and the
	 * adapter is given it in onCreateView.
	 */
	ArrayList<FightChangeInfo> changeInfos = new ArrayList<FightChangeInfo>();
	FlightChangeAdapter adapter;
	/**
	 * 1-based page number sent as PageIndex; the callback increments it after each reply that
	 * leaves the list non-empty, so it names the next page to fetch.
	 */
	int pageIndex = 1;
	boolean requesting;
	TextView emptyText;
	LinearLayout emptyNetworkLayout;

	/**
	 * 加载航变
	 */
	private void loadChanges(final int requestType) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("UserName", ConfigUtils.getUserName(getActivity()));
			obj.put("NotifyType", 4);
			// PageSize and PageIndex together page the list at 10 rows per request.
			obj.put("PageSize", 10);
			obj.put("PageIndex", pageIndex);
			NetworkManager.request(getActivity(), obj.toString(), "GetNotifiyList",
					new FlightChangeListCallback(this, requestType));
		} catch (JSONException exception) {
			// A failure while building the JSON only logs, so no request is sent and the callback
			// never runs.
			exception.printStackTrace();
		}
	}

	/**
	 * Cancels pending requests on every key event, not only Back, and always returns true so the
	 * caller treats each key as handled; on Back while requesting is set, the network-failure
	 * layout replaces the list.
	 */
	public final boolean handleKeyEvent(final KeyEvent event) {
		NetworkManager.cancelRequests();
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (requesting) {
				Log.d("FlightChangeList", "OK");
				emptyNetworkLayout.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		}
		return true;
	}

	@Override
	public final void onLoadMore() {
		// pageIndex is not reset, so this asks for the page after the last one that loaded.
		loadChanges(3);
	}

	@Override
	public final void onRefresh() {
		// Reset before the request so the reply, handled as a replacement, shows page 1 and leaves
		// pageIndex at 2.
		pageIndex = 1;
		loadChanges(2);
	}

	@Override
	public final void onClick(final View v) {
		// Wired only to the retry button of the network-failure layout; the list is made visible
		// again before the reply arrives.
		loadChanges(1);
		listView.setVisibility(View.VISIBLE);
		emptyNetworkLayout.setVisibility(View.GONE);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View contentView = inflater.inflate(Na517Resource.getIdByName(getActivity(),
				"layout", "fragment_flight_change_list"), container, false);
		listView = (DropDownListView) contentView.findViewById(Na517Resource.getIdByName(
				getActivity(), "id", "list_view"));
		listView.setLoadListener(this);
		listView.showFooter();
		emptyText = (TextView) contentView.findViewById(Na517Resource.getIdByName(getActivity(),
				"id", "tv_empty"));
		emptyNetworkLayout = (LinearLayout) contentView.findViewById(Na517Resource.getIdByName(
				getActivity(), "id", "network_failed"));
		contentListView = listView.getListView();
		contentListView.setOnItemClickListener(this);
		adapter = new FlightChangeAdapter(getActivity());
		adapter.setItems(changeInfos);
		contentListView.setAdapter(adapter);
		Button retry = (Button) emptyNetworkLayout.findViewById(Na517Resource.getIdByName(
				getActivity(), "id", "net_error_btn_retry"));
		retry.setOnClickListener(this);
		// A logged-out user gets the empty text and no request; onResume loads later once
		// pendingFlag is set and the user is logged in.
		if (ConfigUtils.isUserLogin(getActivity())) {
			loadChanges(1);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			emptyNetworkLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		return contentView;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		Intent detailIntent = new Intent(getActivity(), FlightChangeDetailActivity.class);
		LogUtils.d("FlightChangeList", "position: " + position);
		// The row position is shifted by one, so row 1 reads changeInfos index 0.
		LogUtils.d("FlightChangeList", "passengers: " + changeInfos.get(position - 1).passengers);
		detailIntent.putExtra("ChangeInfo", changeInfos.get(position - 1));
		startActivity(detailIntent);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The static pendingFlag is cleared before reloading so a later resume does not reload
		// again, and pageIndex is reset so page 1 is fetched.
		if (Na517App.pendingFlag && ConfigUtils.isUserLogin(getActivity())) {
			Na517App.pendingFlag = false;
			pageIndex = 1;
			loadChanges(1);
		}
	}
}
