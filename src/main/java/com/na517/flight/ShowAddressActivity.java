/*
 * Lists the logged-in user's saved delivery contacts and returns the tapped one under "address".
 * The title-bar right button opens AddAddressActivity, and any OK result from it is passed
 * straight back as this screen's own result. onCreate syncs addresses through AddressUtils and
 * then reads the user's contacts; if there are none, a tip is shown instead of the list.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.model.ContactInfo;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AddressUtils;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.ContactInfoAdapter;

import java.util.ArrayList;

public class ShowAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private ListView addressListView;
	private ArrayList<ContactInfo> contacts;
	private ContactInfoAdapter addressAdapter;
	private TextView tipView ;
	
	@Override
	public final void onRight() {
		TotalUsaAgent.onClick(activity, "140", null);
		// Records event "140". The request code 2 is never checked in onActivityResult, so any OK
		// result is forwarded.
		openActivityForResult(AddAddressActivity.class, null, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// The child's intent is forwarded unchanged, so the caller receives its extras as if
			// they were chosen here.
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_show_address"));
		titleBar.setTitle("选择配送地址");
		contacts = new ArrayList<ContactInfo>();
		showRightButton();
		setRightButtonIcon(Na517Resource.getIdByName(activity, "drawable", "add_contact"));
		addressListView = (ListView)findViewById(Na517Resource.getIdByName(activity, "id", "show_address_list"));
		// A logged-out user keeps the empty list and sees the tip.
		if(ConfigUtils.isUserLogin(this))
		{
			AddressUtils.getInstance(this).syncAddress(this);
			contacts = AddressUtils.getInstance(this).getContactInfo(ConfigUtils.getUserName(activity));
		}
		
		tipView = (TextView)findViewById(Na517Resource.getIdByName(activity, "id", "address_tip"));
		// When the list is empty, no adapter or click listener is attached, so onItemClick is
		// never reached with an empty list.
		if(contacts.size() == 0){
			tipView.setVisibility(View.VISIBLE);
		}else{
			tipView.setVisibility(View.GONE);
			addressAdapter = new ContactInfoAdapter(this, contacts);
			addressListView.setAdapter(addressAdapter);
			addressListView.setOnItemClickListener(this);
			addressAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Records event "139" before returning the contact.
		TotalUsaAgent.onClick(activity, "139", null);
		
		Intent intent = new Intent();
		intent.putExtra("address", (ContactInfo) contacts.get(position));
		
		setResult(RESULT_OK, intent);
		finish();
	}
}
