/*
 * Lets the user pick an invoice contact from a locally stored list, add one through another
 * screen, or import one from the phone's address book. Contacts are saved through ConfigUtils, and
 * checkContactExists guards both ways of adding by rejecting a phone number that is already
 * stored. Results come back through onActivityResult. Request code 1 carries a ready Contacts
 * object, which is put at the top of the list. Request code 2 comes from the system contact picker
 * and sends the chosen contact on to CreateOrderActivity.
 */
package com.na517.flight;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.model.Contacts;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.adapter.ContactsAdapter;

import java.util.ArrayList;

/**
 * 发票选择联系人
 * 
 */
public class ChoiceContactListActivity extends BaseActivity {

	// 新增发票联系方式
	private LinearLayout addContactButton;
	private ListView contactList;
	ContactsAdapter adapter;
	private LinearLayout addFromPhoneBookButton;

	/**
	 * Matches on phone number only; the name just decides which toast is shown, so the same number
	 * under another name is still rejected. Returns true when a duplicate was found and already
	 * reported.
	 */
	private boolean checkContactExists(String contactName, String contactTel) {
		final ArrayList<Contacts> contacts = ConfigUtils
				.getLocalContactList(activity);
		if (contacts != null) {
			int size = contacts.size();
			for (int i = 0; i < size; i++) {
				Contacts tc = contacts.get(i);
				if (tc != null && contactTel.equals(tc.getTel())) {
					if (contactName.equals(tc.getName())) {
						ToastUtils.showToast(activity, "您已添加该联系人");
					} else {
						ToastUtils.showToast(activity, "同一手机号不能有两个联系人");
					}
					return true;
				}
			}
		}
		return false;
	}

	protected final void startContactPicker() {
		try {
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// Request code 2 sends the picked contact to the address-book branch of
			// onActivityResult.
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			ToastUtils.showToast(activity,
					"请设置通讯录读取权限或选择其他方式添加"
					);
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (data != null && resultCode == RESULT_OK) {
				final Contacts contacts = (Contacts) data.getSerializableExtra("contancts");
				if (contacts != null) {
					if (checkContactExists(contacts.getName(), contacts.getTel())) {
						return;
					}

					// Index 0 puts the new contact at the top of the shown list before it is
					// saved.
					adapter.getItems().add(0,contacts);
					adapter.notifyDataSetChanged();

					contactList.invalidate();
					ConfigUtils.addLocalContactList(activity, contacts);
				}
			}
		}

		if (requestCode == 2 && resultCode == RESULT_OK){
			try {
				LogUtils.e("xb","123456 :");
				ContentResolver contentResolver = getContentResolver();

				Uri contactData = data.getData();

				Cursor cursor;
				cursor = contentResolver.query(contactData, null, null, null, null);

				cursor.moveToFirst();

				// 获得联系人姓名
				String xingming = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				// The contact's _ID links it to its rows in the phone-number table, which is
				// queried next.
				String num = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

				Cursor phone = null;
				phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
						new String[] { num }, null);

				String dinhua = null;
				// When the contact has several numbers, only the last one returned is kept.
				while (phone.moveToNext()) {
					dinhua = phone
							.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				phone.close();
				cursor.close();

				Intent busintent = new Intent(this,
						CreateOrderActivity.class);
				LogUtils.e("xb","dinhua :" + xingming);
				LogUtils.e("xb","xiangming :" + dinhua);
				// Only a number that is not stored yet goes on: it is passed to
				// CreateOrderActivity with entry type 2, this screen closes and the contact is
				// saved.
				if (!checkContactExists(xingming, dinhua)) {
					Contacts contacts = new Contacts();
					contacts.setName(xingming);
					contacts.setTel(dinhua);

					busintent.putExtra("EntrTye", 2);
					busintent.putExtra("contacts", contacts);
					activity.startActivity(busintent);
					finish();
					ConfigUtils.addLocalContactList(activity, contacts);
				}
			} catch (Exception e) {
				ToastUtils.showToast(activity,
						"请设置通讯录读取权限或选择其他方式添加"
						);
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(getApplication(),
				"layout", "activity_choice_contacts"));
		setTitleRes(Na517Resource.getIdByName(activity, "string",
				"book_choice_contants"));
		addContactButton = (LinearLayout) findViewById(Na517Resource
				.getIdByName(activity, "id",
						"chocie_contacts_add"));
		addContactButton
				.setOnClickListener(new ContactAddClickListener(this));
		contactList = (ListView) findViewById(Na517Resource.getIdByName(activity,
				"id", "list_view"));

		addFromPhoneBookButton = (LinearLayout) findViewById(Na517Resource
				.getIdByName(activity, "id", "chocie_Maillist_add"));
		addFromPhoneBookButton.setOnClickListener(new ContactRefreshClickListener(this));

		ArrayList<Contacts> contacts = ConfigUtils
				.getLocalContactList(activity);
		// With no stored contacts the adapter gets an empty list, so later inserts at index 0
		// still work.
		if (contacts == null)
			contacts = new ArrayList<Contacts>();

		adapter = new ContactsAdapter(this);
		adapter.setItems(contacts);

		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter.getItems() != null){
			adapter.getItems().clear();
		}
		adapter=null;
		activity = null;
	}
}
