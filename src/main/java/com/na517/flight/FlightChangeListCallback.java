/*
 * Handles replies to the flight-change list request sent by FlightChangeListFragment, writing
 * results straight into that fragment's package-visible fields. The requestType picks the
 * behaviour: 1 is a first, retry or resume load, which shows a loading dialog and switches to the
 * network-failure layout on error; 3 appends a further page; any other value, such as the 2 sent
 * by refresh, replaces the list. On success the parsed FightChangeInfo array is merged into the
 * fragment's shared list, the adapter is notified and pageIndex advances, so the next load asks
 * for the following page.
 */
package com.na517.flight;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.FightChangeInfo;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.ToastUtils;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class FlightChangeListCallback implements NetCallback {
	final FlightChangeListFragment fragment;
	private final int requestType;

	FlightChangeListCallback(final FlightChangeListFragment fragment, final int requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	public final void onStart() {
		if (requestType == 1) {
			NetworkManager.showProgress(Na517Resource.getIdByName(fragment.getActivity(), "string",
					"loading"));
		}
	}

	@Override
	public final void onError(final NAError error) {
		if (requestType == 1) {
			fragment.emptyNetworkLayout.setVisibility(View.VISIBLE);
			fragment.emptyText.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
		}
		// Runs for every request type, so the list's refresh or load-more indicator stops even
		// when the request fails.
		fragment.listView.onLoadComplete();
	}

	@Override
	public final void onSuccess(final String response) {
		try {
			// Cleared before parsing; the fragment's handleKeyEvent reads this flag to decide
			// whether Back shows the failure layout.
			fragment.requesting = false;

			JSONObject jsonObject = new JSONObject(response);
			// The FightChangeInfo field is read as text and parsed by fastjson into item objects;
			// the result may be null, which every branch below tolerates.
			ArrayList<FightChangeInfo> changeInfos = (ArrayList<FightChangeInfo>) JSON
					.parseArray(jsonObject.optString("FightChangeInfo"), FightChangeInfo.class);
			fragment.listView.onLoadComplete();

			// An empty page on load-more means there are no further rows, so the user is told this
			// is the last page while earlier items stay listed.
			if ((changeInfos == null || changeInfos.size() == 0) && requestType == 3) {
				ToastUtils.showToast(fragment.getActivity(), "已经是最后一页");
			}

			// Loads other than 3 replace the whole list, so a refresh that returns nothing leaves
			// it empty; load-more only appends.
			if (requestType != 3) {
				fragment.changeInfos.clear();
				if (changeInfos != null) {
					fragment.changeInfos.addAll(changeInfos);
				}
			} else if (changeInfos != null) {
				fragment.changeInfos.addAll(changeInfos);
			}
			if (fragment.changeInfos == null || fragment.changeInfos.size() == 0) {
				fragment.emptyText.setVisibility(View.VISIBLE);
				fragment.emptyNetworkLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
			} else {
				fragment.emptyText.setVisibility(View.GONE);
				fragment.emptyNetworkLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);

				fragment.adapter.notifyDataSetChanged();
				// Advances whenever the list holds items, including after an empty load-more page
				// with earlier items still shown; e.g. after page 1 loads it becomes 2, which the
				// next request sends as PageIndex.
				fragment.pageIndex++;
			}

			NetworkManager.cancelRequests();
		} catch (JSONException exception) {
			exception.printStackTrace();
			// A malformed reply is shown the same way as a network failure.
			fragment.emptyNetworkLayout.setVisibility(View.VISIBLE);
			fragment.emptyText.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
		}
	}
}
