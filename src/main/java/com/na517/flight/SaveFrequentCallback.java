/*
 * Reply handler for the AddOrUpdatePassengers request sent by ParseSmsSaveListener. On success it
 * shows a saved toast, parses the reply as FrequentTravellers and stores the returned travellers
 * locally; onStart and onError do nothing.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.util.DialogUtils;
import com.na517.util.db.PassengerDao;
import com.na517.util.db.PassengerDao2;

final class SaveFrequentCallback implements NetCallback {
	final ParseSmsSaveListener parent;

	SaveFrequentCallback(ParseSmsSaveListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onError(NAError err) {

	}

	@Override
	public final void onSuccess(String result) {
		DialogUtils.showToast(parent.activity.activity, "已保存为常旅客");
		FrequentTravellers frequentTravellers = null;
		frequentTravellers = JSON.parseObject(
				result,
				FrequentTravellers.class);

		PassengerDao passengerDao = new PassengerDao2(
				parent.activity.activity);
		int size = frequentTravellers.frequentTravellerList
				.size();
		// Each returned traveller is saved with its own savePassenger call; an empty list saves
		// nothing.
		for (int i = 0; i < size; i++) {
			passengerDao
					.savePassenger(
							frequentTravellers.frequentTravellerList
									.get(i));
		}
	}
}
