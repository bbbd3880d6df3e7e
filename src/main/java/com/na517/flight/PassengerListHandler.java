/*
 * Handler callback that turns loading messages into list UI. Message 0 only regroups the
 * passengers. Any other message ends loading: it closes the progress dialog, stops the
 * right-button animation and shows the submit button. It then either shows the empty state or
 * fills travellerAdapter with allPassengers and sets the submit label and the "共N条" count.
 * NetworkManager.cancelRequests is called on every path, and the empty path calls it before its
 * early return.
 */
package com.na517.flight;

import android.os.Message;
import android.view.View;

import com.na517.net.NetworkManager;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.PassengerSearchAdapter;

final class PassengerListHandler implements android.os.Handler.Callback {
	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.groupPassengers();
		} else {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			activity.stopRightButtonAnimation();
			activity.submitButton.setVisibility(View.VISIBLE);

			if (activity.allPassengers == null
					|| activity.allPassengers.size() <= 0) {
				// With no passengers, the button becomes an add prompt chosen by whether
				// actionType is 0, and the index bar and count are hidden.
				if (activity.actionType == 0)
					activity.submitTip
							.setText(Na517Resource.getIdByName(activity.activity, "string", "usercenter_commpassger_add"));
				else
					activity.submitTip
							.setText(Na517Resource.getIdByName(activity.activity, "string", "usercenter_traveller_add"));
				activity.bladeView.setVisibility(View.GONE);
				activity.noDataTip.setVisibility(View.VISIBLE);
				activity.totalSizeText.setVisibility(View.GONE);
				NetworkManager.cancelRequests();
				return true;
			}
			LogUtils.d("TAG",
					(new StringBuilder("TotalSize===")).append(
							activity.allPassengers.size()).toString());

			// actionType 0 gives the confirm-selection label that ConfirmOrAddClickListener
			// compares against; other modes show the add-traveller text with its icon.
			if (activity.actionType == 0) {
				activity.submitTip.setText("确认选择");
				activity.addIcon.setVisibility(View.GONE);
			} else {
				activity.submitTip.setText("添加常旅客");
				activity.addIcon.setVisibility(View.VISIBLE);
			}

			activity.bladeView.setVisibility(View.VISIBLE);

			activity.noDataTip.setVisibility(View.GONE);
			activity.travellerAdapter.setItems(activity.allPassengers);
			activity.travellerAdapter.notifyDataSetChanged();

			// After a refresh, and only when a search adapter exists, resetRefreshing runs first
			// and the search results are then brought in line with the store.
			if (activity.refreshing) {
				if (activity.searchAdapter != null) {
					PassengerListActivity.resetRefreshing(activity);
					activity.totalSizeText.setVisibility(View.VISIBLE);
					if (activity.searchContainer.getVisibility() == View.VISIBLE) {
						// The visible search results are passed through
						// passengerDao.filterPassengers. If that leaves none, the search adapter
						// is rebuilt from all stored passengers and the current search text is
						// applied again as a filter.
						activity.searchAdapter.passengers = activity.passengerDao
								.filterPassengers(activity.searchAdapter.passengers);
						if (activity.searchAdapter.passengers == null
								|| activity.searchAdapter.passengers.size() <= 0) {
							activity.searchAdapter = new PassengerSearchAdapter(
									activity.activity, activity.totalSizeText,
									activity.actionType, activity.passengerDao
											.getAllPassengers());
							activity.searchList
									.setAdapter(activity.searchAdapter);
							activity.searchList.setTextFilterEnabled(true);
							activity.searchAdapter.getFilter().filter(
									activity.searchEdit.getText().toString());
						} else {
							// Otherwise the count shows the filtered size; for example, 3 results
							// give "共3条".
							activity.totalSizeText.setText((new StringBuilder(
									"共"))
									.append(activity.searchAdapter.passengers
											.size()).append("条").toString());
							activity.searchAdapter.notifyDataSetChanged();
						}
					} else if (activity.contentView3.getVisibility() == View.VISIBLE
							&& activity.allPassengers != null
							&& activity.allPassengers.size() > 0) {
						activity.totalSizeText.setVisibility(View.VISIBLE);
						activity.totalSizeText.setText((new StringBuilder("共"))
								.append(activity.allPassengers.size()).append(
										"条").toString());
					}
				}
			}
			// The count is set again for whichever view is showing. It shows the search size when
			// the search panel is visible with results, and the full list size when contentView3
			// is visible with passengers; otherwise it is hidden.
			if (activity.searchContainer.getVisibility() == View.VISIBLE
					&& activity.searchAdapter.passengers != null
					&& activity.searchAdapter.passengers.size() > 0) {
				activity.totalSizeText.setVisibility(View.VISIBLE);
				activity.totalSizeText.setText((new StringBuilder("共"))
						.append(activity.searchAdapter.passengers.size())
						.append("条").toString());
			} else {
				if (activity.contentView3.getVisibility() == View.VISIBLE
						&& activity.allPassengers != null
						&& activity.allPassengers.size() > 0) {
					activity.totalSizeText.setVisibility(View.VISIBLE);
					activity.totalSizeText.setText((new StringBuilder("共"))
							.append(activity.allPassengers.size()).append("条")
							.toString());
				} else {
					activity.totalSizeText.setVisibility(View.GONE);
				}
			}
		}
		NetworkManager.cancelRequests();
		LogUtils.d("LOGTIME",
				(new StringBuilder("界面展示时间时间： "))
						.append(System.currentTimeMillis()).toString());
		return true;
	}

	final PassengerListActivity activity;

	PassengerListHandler(PassengerListActivity parent0) {
		activity = parent0;
	}
}
