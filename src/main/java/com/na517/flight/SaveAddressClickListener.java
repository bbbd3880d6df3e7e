/*
 * Validates the add-address form. When it passes, it saves a ContactInfo through AddressUtils,
 * returns it to the caller as the "address" extra with RESULT_OK, and finishes. Each failed check
 * shows one toast and keeps the screen open.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.na517.model.ContactInfo;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AddressUtils;
import com.na517.util.DialogUtils;

final class SaveAddressClickListener implements View.OnClickListener {
	
	final AddAddressActivity activity;
	
	SaveAddressClickListener(AddAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TotalUsaAgent.onClick(this.activity.activity, "141", null);
		// Checks run in this order: any empty required field (name, phone, street, area); a name
		// under 2 characters; a phone that is not exactly 11 digits; a street under 5 characters.
		// The zip code is optional.
		if (this.activity.nameEdit.getText().toString().equals("") || this.activity.phoneEdit.getText().toString().equals("") || this.activity.streetEdit.getText().toString().equals("") || this.activity.area.equals("")) {
			DialogUtils.showToast(this.activity.activity, "必填信息不可为空");
		} else if (this.activity.nameEdit.getText().toString().length() < 2) {
			DialogUtils.showToast(this.activity.activity, "姓名过短");
		} else if (this.activity.phoneEdit.getText().toString().matches("[0-9]{11}")) {
			if (this.activity.streetEdit.getText().toString().length() < 5) {
				DialogUtils.showToast(this.activity.activity, "街道名称必须超过4位");
				return;
			}
			ContactInfo contactInfo = new ContactInfo();
			contactInfo.name = this.activity.nameEdit.getText().toString();
			contactInfo.phone = this.activity.phoneEdit.getText().toString();
			contactInfo.city = this.activity.area;
			contactInfo.street = this.activity.streetEdit.getText().toString();
			contactInfo.zipcode = this.activity.zipCodeEdit.getText().toString();
			AddressUtils.getInstance(this.activity.activity).insertContactInfo(contactInfo, this.activity.activity);
			Intent intent = new Intent();
			intent.putExtra("address", contactInfo);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		} else {
			DialogUtils.showToast(this.activity.activity, "请输入正确的电话号码");
		}
	}
}
