/*
 * Shows every message in one SMS thread, read by SmsReader from the threadId of the SmsInfo passed
 * as "sms". A tap hands the chosen text, together with "passengerLists", to ParseSmsActivity.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.model.SmsInfo;
import com.na517.util.Na517Resource;
import com.na517.util.SmsReader;
import com.na517.util.adapter.SmsDetailAdapter;

import java.util.ArrayList;

/**短信详情：
 * 	 1,读取该联系人的所有往来信息
 *   2,点击任何一条短信，调用解析模块。
 */

public class SmsInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView smsListView;
	private SmsDetailAdapter smsAdapter;
	private ArrayList<String> contents;
	private SmsInfo smsInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_show_info_sms"));

		smsInfo = (SmsInfo) getIntent().getExtras().getSerializable("sms");
		// The title uses the contact name unless it is null or empty; otherwise it falls back to
		// the phone number.
		if(smsInfo.name != null)
		{
			if(!smsInfo.name.equals(""))
			{
				titleBar.setTitle(smsInfo.name);
			}
			else
			{
				titleBar.setTitle(smsInfo.phone);
			}
		}else
		{
			titleBar.setTitle(smsInfo.phone);
		}
		smsListView = (ListView)findViewById(Na517Resource.getIdByName(activity, "id", "show_sms_info_list"));

		contents = SmsReader.readSms(this, smsInfo.threadId);
		smsAdapter = new SmsDetailAdapter(this, contents);
		smsListView.setAdapter(smsAdapter);
		smsAdapter.notifyDataSetChanged();
		smsListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

		Bundle bundle =getIntent().getExtras();
		// The tapped text is written into the shared smsInfo, so each tap overwrites the previous
		// content before it is sent.
		smsInfo.content = contents.get(position);
		// The incoming extras bundle is reused, so ParseSmsActivity also receives the original
		// "sms" entry alongside "content".
		bundle.putSerializable("content", smsInfo);
		bundle.putSerializable("passengerLists", getIntent().getSerializableExtra("passengerLists"));
		openActivity(ParseSmsActivity.class,bundle);
	}
}
