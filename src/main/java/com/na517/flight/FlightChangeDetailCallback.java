/*
 * Fills the flight-change detail screen from the server reply. onStart shows a loading dialog, and
 * onError swaps the content for the network-failure view. onSuccess cancels pending requests,
 * parses the JSON into a FightChangeDetail kept on the activity, and writes each field into its
 * view. changeReson drives the layout: 3 hides the new-flight views and drops the "原"/"现"
 * prefixes, while other values show the original and changed flights side by side.
 */
package com.na517.flight;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.FightChangeDetail;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;

final class FlightChangeDetailCallback implements NetCallback {

	final FlightChangeDetailActivity activity;

	FlightChangeDetailCallback(FlightChangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.getApplication(), "string", "loading"));
	}

	@Override
	public final void onError(NAError error) {
		activity.networkFailedView.setVisibility(View.VISIBLE);
		activity.contentView2.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess(String result) {
		NetworkManager.cancelRequests();

		// The parsed detail stays on the activity, so other listeners, such as the
		// notify-passenger click, can use it once loading has finished.
		activity.detail = JSON.parseObject(result, FightChangeDetail.class);

		// Passenger names arrive separated by "|", so "A|B" is shown as "A B".
		activity.nameView.setText(activity.detail.passengers.replaceAll("\\|", " "));
		// Values outside 1 to 4 leave the state text unchanged.
		switch (activity.detail.changeReson) {
		case 1:
			activity.flightStateView.setText("航班提前");
			break;
		case 2:
			activity.flightStateView.setText("航班延误");
			break;
		case 3:
			activity.flightStateView.setText("航班取消");
			break;
		case 4:
			activity.flightStateView.setText("航班改变");
			break;
		}
		
		if (activity.detail.changeReson == 3)
		{
			activity.newFlightView.setVisibility(View.GONE);
			activity.orgFlightView.setVisibility(View.GONE);
		}
		//时间
		activity.oldFlightView.setText(new StringBuilder(String.valueOf(
				activity.detail.orgDepTime)).append("-")
				.append(activity.detail.orgArrTime.subSequence(11, activity.detail.orgArrTime.length())).toString());

		// As with the original flight above, each range is the departure time, a dash, then the
		// arrival string from index 11 on. That turns "yyyy-MM-dd HH:mm" into "HH:mm". chgArrTime
		// must have at least 11 characters even when reason 3 hides this view, or subSequence
		// throws.
		activity.newFlightView.setText(new StringBuilder(String.valueOf(
				activity.detail.chgDepTime)).append("-")
				.append(activity.detail.chgArrTime.subSequence(11, activity.detail.chgArrTime.length())).toString());

		//始发地，目的地
		activity.startCityView.setText(activity.detail.depCityName);
		activity.endCityView.setText(activity.detail.arrCityName);
		// For a cancellation only the original airports are shown, each as city, "机场" and
		// terminal, and the new-airport views are hidden.
		if (activity.detail.changeReson == 3)
		{
			activity.startAirportView.setText(new StringBuilder(String.valueOf(
					activity.detail.depCity)).append("机场").append(activity.detail.depCityTerm).toString());
			
			activity.endAirportView.setText(new StringBuilder(String.valueOf(
					activity.detail.arrCity)).append("机场").append(activity.detail.arrCityTerm).toString());
			activity.newStartAirportView.setVisibility(View.GONE);
			activity.newEndAirportView.setVisibility(View.GONE);
		}
		else
		{
			// Otherwise the original airports carry the "原" prefix and the changed ones carry "现".
			activity.startAirportView.setText("原  " + activity.detail.depCity + "机场" + activity.detail.depCityTerm);
			
			activity.endAirportView.setText(new StringBuilder(String.valueOf(
					activity.detail.arrCity)).append("机场").append(activity.detail.arrCityTerm).toString());
			activity.newStartAirportView.setText("现  "+ activity.detail.chgDepCity + "机场" + activity.detail.chgDepCityTerm);
			activity.newEndAirportView.setText(new StringBuilder(String.valueOf(
					activity.detail.chgArrCity)).append("机场").append(activity.detail.chgArrCityTerm).toString());
		}

		//航班情况
		if (activity.detail.changeReson == 3)
		{
			// indexOf must be above 0, so the text before the first "|" is kept but a "|" at the
			// very start is not cut. For example, "X|Y" followed by flight number "F" shows "XF".
			if (activity.detail.cabinTypeName.indexOf("|") > 0) {
				activity.flightNumberView.setText(new StringBuilder(String.valueOf(
						activity.detail.cabinTypeName.substring(0, activity.detail.cabinTypeName.indexOf("|")))).append(activity.detail.flightNum).toString());
			} else {
				activity.flightNumberView.setText(new StringBuilder(String.valueOf(
						activity.detail.cabinTypeName)).append(activity.detail.flightNum).toString());
			}
			activity.newFlightNumberView.setVisibility(View.GONE);
			activity.newFlightSiteView.setVisibility(View.GONE);
		}
		else
		{

			// The "|" test reads cabinTypeName but cuts carrierName, and only when carrierName
			// also contains "|".
			if (activity.detail.cabinTypeName.indexOf("|") > 0 && activity.detail.carrierName.indexOf("|") >= 0) {
				activity.flightNumberView.setText("原  " + activity.detail.carrierName.substring(0, activity.detail.carrierName.indexOf("|")) + activity.detail.flightNum);
			} else {
				activity.flightNumberView.setText("原  " + activity.detail.carrierName + activity.detail.flightNum);
			}

			// Applies the same rule as for the original flight, this time to the changed cabin and
			// carrier names.
			if (activity.detail.chgCabinTypeName.indexOf("|") > 0 && activity.detail.chgCarrierName.indexOf("|") >= 0) {
				activity.newFlightNumberView.setText("现  " + activity.detail.chgCarrierName.substring(0, activity.detail.chgCarrierName.indexOf("|")) + activity.detail.chgFlightNum);
			} else {
				activity.newFlightNumberView.setText("现  " + activity.detail.chgCarrierName + activity.detail.chgFlightNum);
			}
			LogUtils.d("TAG",
					"11111111111111:" + activity.newFlightNumberView.getText());
		}
		//机舱
		activity.flightSiteView.setText(activity.detail.cabinTypeName);
		LogUtils.d("TAG", "现" + activity.flightSiteView.getText());
		activity.newFlightSiteView.setText(activity.detail.chgCabinTypeName);

		//pnr码
		activity.pnrView.setText(activity.detail.pnr);
		//机票号
		activity.flightNumberTextView.setText(activity.detail.ticketNo);
		//联系人及其电话
		activity.contactsNameView.setText(activity.detail.linkMan);
		activity.contactsNumView.setText(activity.detail.linkPhone);

	}
}
