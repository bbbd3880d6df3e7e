/*
 * Lists a passenger's name and type, ID document, checked state and an insurance button. The
 * button shows zero policies or the chosen product's price. Each bind attaches a new
 * InsuranceClickListener for that position. That listener and PassengerInsuranceCallback share
 * selectedIndex and dialog with this adapter to update the chosen passenger and refresh the list.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.InsuranceUtils;
import com.na517.util.Na517Resource;

public final class PassengerInsuranceAdapter extends BaseListAdapter<Passenger> {

	/**
	 * Index into items of the passenger whose insurance dialog is open; written by
	 * InsuranceClickListener, read by PassengerInsuranceCallback.
	 */
	int selectedIndex = 0;
	Dialog dialog;
	private LayoutInflater inflater = null;

	public PassengerInsuranceAdapter(Activity ctx) {
		super(ctx);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup pGroup) {

		// No holder is kept, so all four views are looked up again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(Na517Resource.getIdByName(activity,
					"layout", "adapter_onepassager"), null);
		}

		TextView passger_name = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "passger_name"));// 姓名

		TextView id_no = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "id_no"));// 证件信息

		CheckedTextView checked_text_view = (CheckedTextView) convertView.findViewById(Na517Resource.getIdByName(
				activity, "id", "checked_text_view"));

		Button ib = (Button) convertView.findViewById(Na517Resource.getIdByName(activity, "id",
				"passger_insurance_btn"));// 保险

		Passenger passenger = items.get(pos);

		// 设置乘客信息
		passger_name.setText(passenger.name
				+ "("
				+ activity.getResources().getString(
						Passenger.getPTypeResId(activity, passenger.pType))
				+ ")");// 姓名

		id_no.setText(activity.getResources().getString(Passenger.getIdTypeResId(activity,passenger.idType))+":" 
				+ passenger.idNumber);// 证件
		checked_text_view.setChecked(passenger.selected);
		if (passenger.Insurance == null) {// 0保险
			ib.setText("保险0份");
		} else {
			// A KeyID of "0" is shown the same as no insurance. Otherwise RealPrice is turned into
			// text, passed through InsuranceUtils.trimTrailingZeros and followed by 元.
			if (passenger.Insurance.KeyID.equals("0")) {
				ib.setText("保险0份");
			} else {
				ib.setText("保险"
						+ InsuranceUtils.trimTrailingZeros(passenger.Insurance.RealPrice
								+ "") + "元");
			}
		}

		ib.setOnClickListener(new InsuranceClickListener(this,pos));

		return convertView;
	}
	
	
	
	
}
