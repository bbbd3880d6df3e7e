/*
 * Shows the SMS contacts held in Na517App.smsList in pages of 20. Each tap on the footer appends
 * the next page to smsList, the adapter's backing list. A tapped contact opens SmsInfoActivity,
 * which also receives "passengerLists". The shared list must already be synced; when
 * Na517App.smsSyncDone is false, the screen shows a toast and calls finish.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.model.SmsInfo;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.SmsAdapter;

import java.util.ArrayList;

/**短信列表：
 * 	 1,分页显示短信联系人
 * 	 2,点击联系人，显示往来信息。
 */
public class ShowSmsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView smsListView;
	private SmsAdapter smsAdapter;
	private ArrayList<SmsInfo> smsList;
	private  LinearLayout footerItem;
	private  TextView footerText;
	private int pageSize = 20 ;
	/**
	 * Size of the final partial page; pageCount is the number of full pages, and pageIndex is the
	 * page appended most recently.
	 */
	private int remainder = 0;
	private int pageIndex = 0;
	private int pageCount = 0;

	/**
	 * Copies page pageIndex of the shared list into smsList. Example with 45 messages: pageCount
	 * is 2 and remainder is 5, so pages 0 and 1 copy 20 each, and page 2 equals pageCount, so it
	 * copies indices 40 to 44 and removes the footer. With exactly 40, the third call copies
	 * nothing and removes the footer. With 15, the first call loads all 15 and the footer
	 * disappears.
	 */
	private void appendPage(){
		int currentSize = pageSize;
		if(pageIndex == pageCount)
		{
			currentSize = remainder;
			smsListView.removeFooterView(footerItem);
		}
		for (int i = pageIndex * pageSize ; i <pageIndex * pageSize + currentSize; i++) {
			smsList.add(Na517App.smsList.get(i));
		}
	}
	
	@Override
	public void onClick(View v) {
		// pageIndex is advanced before appendPage, which reads it. The footer is removed once the
		// last page loads, so this handler is never reached after that.
		pageIndex++;
		appendPage();
		smsAdapter.notifyDataSetChanged();
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_show_sms"));
		if(!Na517App.smsSyncDone){
			DialogUtils.showToast(this, "数据正在加载，请稍候");
			finish();
		}else{
			// smsThread is started only once the sync has finished.
			new Thread(Na517App.smsThread).start();
		}

		titleBar.setTitle("选择联系人");
		smsListView = (ListView)findViewById(Na517Resource.getIdByName(activity, "id", "show_sms_list"));
		if(Na517App.smsList.size() == 0){
			new AlertDialog.Builder(this).setTitle(getResources().getString(Na517Resource.getIdByName(activity, "string", "sms_alert_title"))).setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setMessage(getResources().getString(Na517Resource.getIdByName(activity, "string", "sms_alert_content"))).setCancelable(false).create().show();
		 }else{
				// Computed once from the list size when the screen opens.
				pageCount = Na517App.smsList.size()/ pageSize;
				remainder = Na517App.smsList.size() % pageSize;
				smsList = new ArrayList<SmsInfo>();

			View smsView = LayoutInflater.from(this).inflate(Na517Resource.getIdByName(activity, "layout", "flight_footer_item"), null);
			footerItem = (LinearLayout)smsView.findViewById(Na517Resource.getIdByName(activity, "id", "footer_item_tv"));
			footerText = (TextView) smsView.findViewById(Na517Resource.getIdByName(activity, "id", "footer_tv"));
			footerItem.setOnClickListener(this);
			footerItem.setVisibility(View.VISIBLE);
			footerText.setText("查询更多"); 
			// The footer is added before setAdapter, which older Android versions require for a
			// ListView footer.
			smsListView.addFooterView(footerItem);
				 
			smsAdapter = new SmsAdapter(this, smsList);
			smsListView.setAdapter(smsAdapter);
			smsAdapter.notifyDataSetChanged();
			smsListView.setOnItemClickListener(this);
			appendPage();
		 }
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		
		Intent intent = new Intent();
		intent.setClass(activity, SmsInfoActivity.class);
		// The position indexes the shared list directly. This works because smsList is always a
		// prefix of Na517App.smsList in the same order.
		intent.putExtra("sms", Na517App.smsList.get(position));
		intent.putExtra("passengerLists", getIntent().getSerializableExtra("passengerLists"));
		startActivity(intent);
	}
}
