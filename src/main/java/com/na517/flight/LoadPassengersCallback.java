/*
 * Network callback for one page of the frequent-traveller download. Each successful page is
 * parsed, saved to passengerDao and moves the page counter in ConfigUtils forward. While the
 * reply's isAvailable is 1 it reports progress and calls loadPassengers again, so pages are
 * fetched one after another. Any other isAvailable value ends the run: the page state is reset and
 * a PassengerLoadThread is started. On failure it shows networkFailedView and closes the progress
 * dialog.
 */
package com.na517.flight;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.db.PassengerDao2;
import com.na517.view.PassengerCountListener;

final class LoadPassengersCallback implements NetCallback {
	final PassengerListActivity activity;

	LoadPassengersCallback(PassengerListActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onError(NAError err) {
		// The page counter is not touched on error, so ConfigUtils still holds the page that
		// failed.
		activity.networkFailedView.setVisibility(View.VISIBLE);
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}

	@Override
	public final void onSuccess(String result) {
		FrequentTravellers frequentTravellers = null;
		frequentTravellers = JSON.parseObject(result,
				FrequentTravellers.class);
		LogUtils.d("LOGTIME",
				(new StringBuilder("常旅客数据结束解析时间： "))
						.append(System.currentTimeMillis()).toString());
		LogUtils.e("TAG",
				(new StringBuilder("isAvaliable==requestDataFromNet=="))
						.append(frequentTravellers.isAvailable).toString());
		LogUtils.e("TAG",
				(new StringBuilder("page==requestDataFromNet=="))
						.append(ConfigUtils.getCurrentPage(activity.activity))
						.toString());
		LogUtils.e(
				"TAG",
				(new StringBuilder("size==requestDataFromNet=="))
						.append(
								Integer.valueOf(frequentTravellers.frequentTravellerList
										.size())).toString());

		// The store is created the first time a page arrives and is reused for every later page.
		if (activity.passengerDao == null)
			activity.passengerDao = new PassengerDao2(activity.activity);
		activity.passengerDao.saveAllPassengers(frequentTravellers.frequentTravellerList);

		// currentPage is the page just received, and the counter is moved to the next page before
		// either branch runs.
		int currentPage = ConfigUtils.getCurrentPage(activity.activity);
		ConfigUtils.setCurrentPage(activity.activity, currentPage + 1);
		// The total is taken from the first reply only; clearing the flag keeps later pages from
		// overwriting it.
		if (ConfigUtils.getPassengerTotalFirst(activity.activity)) {
			ConfigUtils.setPassengerTotal(activity.activity,
					frequentTravellers.totalCount);
			ConfigUtils.setPassengerTotalFirst(activity.activity, false);
		}
		if (frequentTravellers.isAvailable == 1) {
			if (activity.loadingDialog != null) {
				PassengerCountListener loadingdialoglistener = activity.loadingDialog;
				// The progress count treats each full page as 250 travellers: after page 1 it
				// shows (1+1-1)*250 = 250, and after page 3 it shows 750.
				int pageProgress = (currentPage + 1 - 1) * 250;
				loadingdialoglistener.onCountChanged(pageProgress);
			}
			activity.loadPassengers();
		} else {
			if (currentPage + 1 > 1 && activity.loadingDialog != null) {
				PassengerCountListener loadingdialoglistener = activity.loadingDialog;
				// The last page adds its own size to the full pages before it. For example, page 3
				// with 40 entries gives (3+1-2)*250+40 = 540. The count is reported only when
				// currentPage+1 > 1.
				int pageProgress = (currentPage + 1 - 2) * 250
						+ frequentTravellers.frequentTravellerList.size();
				loadingdialoglistener.onCountChanged(pageProgress);
			}
			// Once the last page has arrived, the page counter goes back to 1 and the available
			// flag to 0.
			ConfigUtils.setCurrentPage(activity.activity, 1);
			ConfigUtils.setAvailableData(activity.activity, 0);

			PassengerLoadThread pt = new PassengerLoadThread(activity);
			pt.start();
			activity.showRightButton();
		}
		// This block only logs, and only when resultReturned is set, the page has entries and
		// loginType is 6.
		if (activity.resultReturned) {
			if (!frequentTravellers.frequentTravellerList.isEmpty()
					&& activity.loginType == 6)
				LogUtils.e("trace",
						(new StringBuilder("logEntren")).append(
								activity.loginType).toString());
		}
		// Runs after every successful page, whichever branch was taken.
		PassengerListActivity.markDataChanged(activity);
	}
}
