/*
 * Reply handler for one add, update or delete of a frequent traveller from the passenger list
 * screen. The entryType given at construction picks the progress text, the failure toast and the
 * success action. Codes 1 and 2 update, 3 and 4 add, and 5 and 6 delete; codes 1, 3 and 5 change
 * only allPassengers, while 2, 4 and 6 also touch the search results. Each success path writes the
 * change to passengerDao and regroups the list. The reply's lastModifyTime is saved last, except
 * when the type 2 path returns early after finding its match.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.adapter.PassengerSearchAdapter;

final class TravellerUpdateCallback implements NetCallback {
	private final int entryType;
	private final Passenger passenger;

	TravellerUpdateCallback(PassengerListActivity parent0,int i, Passenger passenger) {
		activity = parent0;
		entryType = i;
		this.passenger = passenger;
	}

	@Override
	public final void onStart() {
		// Types outside 1 to 6 show no progress text.
		if (entryType == 1 || entryType == 2)
			NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string", "update_travellering"));
		else if (entryType == 3 || entryType == 4)
			NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string", "add_travellering"));
		else if (entryType == 5 || entryType == 6)
			NetworkManager.showProgress((Na517Resource.getIdByName(activity.activity, "string", "delete_travellering")));
	}

	@Override
	public final void onError(NAError err) {
		// Types outside 1 to 6 fail without a toast.
		if (entryType == 1 || entryType == 2)
			ToastUtils.showToast(activity.activity, "更新常旅客失败，请重试");
		else if (entryType == 3 || entryType == 4)
			ToastUtils.showToast(activity.activity, "新增常旅客失败，请重试");
		else if (entryType == 5 || entryType == 6)
			ToastUtils.showToast(activity.activity, "删除常旅客失败，请重试");
	}

	@Override
	public final void onSuccess(String result) {
		FrequentTravellers frequentTravellers = null;
		frequentTravellers = JSON.parseObject(result,
				FrequentTravellers.class);
		// The update paths take the first traveller in the reply as the new record.
		if (entryType == 1) {
			try {
				int size = activity.allPassengers.size();
				for (int i = 0; i < size; i++) {
					Passenger frontPassenger = activity.allPassengers.get(i);
					// Rows are matched by keyId, ignoring case. Each match is replaced at its own
					// index, so the list size stays the same: a match at index 2 is removed and
					// the reply is inserted at 2.
					if (frontPassenger.keyId
							.equalsIgnoreCase(passenger.keyId)) {
						activity.allPassengers.remove(i);
						activity.allPassengers.add(i,
								frequentTravellers.frequentTravellerList
										.get(0));
					}
				}
				// The store is then called with updatePassenger on the updated record.
				activity.groupPassengers();
				activity.passengerDao
						.updatePassenger(frequentTravellers.frequentTravellerList
								.get(0));
				ToastUtils.showToast(activity.activity, "修改常旅客成功");
			} catch (Exception e) {
				// A failure here, such as an empty reply list, is reported through
				// TotalUsaAgent.onError, and the success toast is skipped.
				TotalUsaAgent.onError(activity.activity, "常旅客列表修改时报错异常"
						+ e.getMessage());
			}
		} else if (entryType == 2) {
			// Search edit: editingPosition holds the row position set by the long-press listener.
			activity.searchAdapter.passengers.remove(activity.editingPosition);
			// Removing and then adding at the same index swaps the row in place and keeps the
			// order of the search results.
			activity.searchAdapter.passengers.add(activity.editingPosition,
					frequentTravellers.frequentTravellerList.get(0));
			activity.searchAdapter.notifyDataSetChanged();
			activity.passengerDao
					.updatePassenger(frequentTravellers.frequentTravellerList
							.get(0));
			NetworkManager.cancelRequests();
			ToastUtils.showToast(activity.activity, "修改常旅客成功");

			// The full list is updated only for the first keyId match. The method returns right
			// after regrouping, which skips the lastModifyTime save at the end.
			try {
				int size = activity.allPassengers.size();
				for (int i = 0; i < size; i++) {
					Passenger frontPassenger = activity.allPassengers.get(i);
					if (frontPassenger.keyId
							.equalsIgnoreCase(frequentTravellers.frequentTravellerList
									.get(0).keyId)) {
						activity.allPassengers.remove(i);
						activity.allPassengers.add(i,
								frequentTravellers.frequentTravellerList
										.get(0));
						activity.groupPassengers();
						return;
					}
				}
			} catch (Exception e) {
				TotalUsaAgent.onError(activity.activity, "常旅客搜索修改时报异常"
						+ e.getMessage());
			}
		} else if (entryType == 3) {
			// The new traveller is appended to the full list, the list is regrouped, and the
			// traveller is saved to the store.
			activity.allPassengers
					.add(frequentTravellers.frequentTravellerList.get(0));
			activity.groupPassengers();
			activity.passengerDao
					.savePassenger(frequentTravellers.frequentTravellerList
							.get(0));
			ToastUtils.showToast(activity.activity, "新增常旅客成功");
		} else if (entryType == 4) {
			// The search adapter is rebuilt from the store before the new traveller is saved
			// there, and the current search text is then applied again as a filter.
			activity.searchAdapter = new PassengerSearchAdapter(activity.activity,
					activity.totalSizeText, activity.actionType, activity.passengerDao.getAllPassengers());
			activity.searchList.setAdapter(activity.searchAdapter);
			activity.searchList.setTextFilterEnabled(true);
			activity.searchAdapter.getFilter().filter(
					activity.searchEdit.getText().toString());
			activity.passengerDao
					.savePassenger(frequentTravellers.frequentTravellerList
							.get(0));
			activity.allPassengers
					.add(frequentTravellers.frequentTravellerList.get(0));
			activity.groupPassengers();
			ToastUtils.showToast(activity.activity, "新增常旅客成功");
		} else if (entryType == 5) {
			// Delete removes the passenger from the list and from the store.
			activity.allPassengers.remove(passenger);
			activity.groupPassengers();
			activity.passengerDao.deletePassenger(passenger);
			ToastUtils.showToast(activity.activity, "删除成功");
		} else if (entryType == 6) {
			// The count text is set from the search size after the removal; for example, 4 results
			// become "共3条".
			activity.searchAdapter.passengers.remove(passenger);
			activity.totalSizeText.setText((new StringBuilder("共")).append(
					activity.searchAdapter.passengers.size())
					.append("条").toString());
			activity.searchAdapter.notifyDataSetChanged();
			activity.passengerDao.deletePassenger(passenger);
			// remove(passenger) depends on Passenger equality to find the row in each list.
			activity.allPassengers.remove(passenger);
			activity.groupPassengers();
			ToastUtils.showToast(activity.activity, "删除成功");
		}
		// The server's lastModifyTime is stored after any reply that reaches this point, including
		// types outside 1 to 6.
		ConfigUtils.setLastModiTime(activity.activity,
				frequentTravellers.lastModifyTime);
	}

	final PassengerListActivity activity;
}
