/*
 * Screen for adding a frequent contact. onCreate creates a view holder, stores the save button and
 * the name and phone fields in it, and hands clicks to a confirm listener. isNameValid is a static
 * name check that shows a toast when the name is empty.
 */
package com.na517.flight;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.na517.model.Contacts;
import com.na517.util.InputChecker;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtil;

/**
 * 添加常用联系人
 * 
 */
public class AddContactsActivity extends BaseActivity {

	AddContactsViewHolder form = null;
	Contacts contacts = new Contacts();

	// 校验联系人姓名，为空时提示
	static boolean isNameValid(AddContactsActivity contactsActivity, String name) {
		boolean valid = false;
		if (InputChecker.isEmpty(name)) {
			ToastUtil.show(contactsActivity.activity,
					Na517Resource.getIdByName(contactsActivity.activity, "string", "book_add_contacts_name_null"));
		} else {
			String trimmedName = name.trim();
			if (InputChecker.checkName(contactsActivity.activity, trimmedName) == 0) {
				valid = true;
			}
		}
		return valid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Na517Resource.getIdByName(getApplication(), "layout", "activity_add_contacts"));
		
		// The holder is created before its views are assigned below, so its fields are null until
		// onCreate finishes.
		form = new AddContactsViewHolder(this);

		setTitleRes(Na517Resource.getIdByName(activity, "string", "book_choice_contances_add"));

		form.button = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "addcontacts_btn_save"));
		form.nameEditText = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "addcontacts_edit_name"));
		form.phoneEditText = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "addcontacts_edit_tel"));
		form.button.setOnClickListener(new AddContactsConfirmListener(this));
	}
}
