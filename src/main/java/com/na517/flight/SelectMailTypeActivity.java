/*
 * Builds the list of delivery options from three parallel comma-separated strings in the launching
 * intent and marks the option matching the current type. The tapped Mail is returned under "mail"
 * with RESULT_OK, and the close icon just finishes.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.model.Mail;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.MailAdapter;

import java.util.ArrayList;

public class SelectMailTypeActivity extends Activity implements AdapterView.OnItemClickListener {

	private ArrayList<Mail> mails = new ArrayList<Mail>() ;
	private ListView mailListView;
	private MailAdapter mailAdapter;
	private ImageView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_select_mail"));
		closeButton = (ImageView)findViewById(Na517Resource.getIdByName(this, "id", "mail_close"));
		mailListView = (ListView)findViewById(Na517Resource.getIdByName(this, "id", "mail_list"));
		closeButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		// Defaults to 1 when the caller passes no "mailType".
		int postType = getIntent().getIntExtra("mailType", 1);
		String postTypes [] = getIntent().getStringExtra("mailTypeValue").split(",");
		String priceTypes [] = getIntent().getStringExtra("mailPrice").split(",");
		String mailTypeTip [] = getIntent().getStringExtra("mailTip").split(",");
		
		// The three arrays are read at the same index, and postTypes sets the count. Example:
		// "1,2", "10,20" and "a,b" with mailType 2 give two options, and the second one is
		// selected.
		int len = postTypes.length;
		for (int i = 0; i < len; i++) {
			Mail mail =new Mail();
			mail.mailType = mailTypeTip[i];
			// Integer.valueOf throws NumberFormatException on a non-numeric entry, for the type
			// codes and for the prices.
			mail.mailIntegerType = Integer.valueOf(postTypes[i]);
			mail.price =  Integer.valueOf(priceTypes[i]);
			// Every entry whose code equals postType is flagged, so repeated codes would mark more
			// than one.
			if(postType == mail.mailIntegerType)
			{
				mail.isSelected = true;
			}
			mails.add(mail);
		}
		
		
		mailAdapter = new MailAdapter(this, mails);
		mailListView.setAdapter(mailAdapter);
		mailListView.setOnItemClickListener(this);
		mailAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		Mail mail =mails.get(arg2) ;
		// Records click event "135" before returning the choice.
		TotalUsaAgent.onClick(this, "135", null);
		Intent i = new Intent();
		i.putExtra("mail", mail);
		setResult(RESULT_OK, i);
		finish();
	}
}
