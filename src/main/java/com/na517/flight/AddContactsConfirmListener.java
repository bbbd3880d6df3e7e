/*
 * Validates the contact form when confirm is tapped. The trimmed name is checked first, then the
 * phone number, and the first check that fails shows its message and stops. When both pass, the
 * values are written into the activity's shared contacts object, which goes back to the caller as
 * the activity result before the screen closes. Any exception along the way is reported and the
 * screen stays open.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils2;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;

/**
 * 添加联系人
 */
final class AddContactsConfirmListener implements View.OnClickListener {

	final AddContactsActivity activity;

	AddContactsConfirmListener(AddContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		try {
			String name = activity.form.nameEditText.getText().toString().trim();
			// 1. 姓名检查
			if (!AddContactsActivity.isNameValid(activity, name)) {
				return;
			}

			// 2. 手机号检查
			String tel = activity.form.phoneEditText.getText().toString().trim();
			if (StringUtils2.isBlank(tel)) {
				ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string", "book_add_contacts_tel_null"));
				return;
			}

			if (!PhoneUtils2.isValidPhone(tel.trim())) {
				ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string", "book_add_contacts_tel_error"));
				return;
			}

			// 3. 生成联系人
			activity.contacts.setTel(tel);
			activity.contacts.setName(name);
			TotalUsaAgent.onClick(activity.activity, "88", null);// 确认按钮事件

			Intent intent = new Intent();
			// The extra key is spelled "contancts", so the receiving screen must read that exact
			// key.
			intent.putExtra("contancts", activity.contacts);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} catch (Exception e) {
			TotalUsaAgent.onException(activity.activity, e);
			e.printStackTrace();
		}

	}
}
