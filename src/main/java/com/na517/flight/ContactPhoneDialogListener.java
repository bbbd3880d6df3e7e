/*
 * Handles the confirm button of a dialog that asks for a contact phone number. It reads the number
 * typed into the given edit field and checks it. A rejected number shows an alert tip built from
 * string resources, and an accepted one starts the order detail request for the stored order with
 * that number.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.widget.EditText;

import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils2;
import com.na517.util.StringUtils2;

final class ContactPhoneDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final OrderListActivity activity;

	private final EditText phoneEdit;

	private final OrderBaseInfoParam param;

	ContactPhoneDialogListener(OrderListActivity orderListActivity,
			EditText xAutoCompleteTextView, OrderBaseInfoParam orderbase) {
		activity = orderListActivity;
		phoneEdit = xAutoCompleteTextView;
		param = orderbase;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {

		String phonenum = phoneEdit.getText().toString();
		// Three checks each reject the input: a blank entry, one PhoneUtils2 does not accept, or
		// one shorter than 11 characters; a 10-digit entry shows the alert even if isPhoneNumber
		// accepts it.
		if (StringUtils2.isBlank(phonenum)
				|| !PhoneUtils2.isPhoneNumber(phonenum)
				|| phonenum.length() < 11) {
			DialogUtils.showAlertTips(activity.activity, Na517Resource.getIdByName(activity.activity,
					"string", "hint"), Na517Resource.getIdByName(activity.activity, "string",
					"book_add_contacts_tel_error"));
		} else {
			OrderListActivity.startOrderDetailRequest(activity, phonenum,
					param);
		}
	}
}
