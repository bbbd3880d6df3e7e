/*
 * A screen without a title bar that shows the withholding account from "AgentAccount". The set
 * button records event "109" and sends PayType and Acount to "QueryIsSign", with
 * TencentUnSignCallback handling the reply. The close icon simply finishes the screen.
 */
package com.na517.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;

public class TencentUnSignActivity extends Activity{

	private Button setButton;
	private ImageView closeImage;
	private TextView uidText;
	Bundle extras ;

	// 查询签约状态
	void querySignState() {
		TotalUsaAgent.onClick(this, "109", null);
		JSONObject param = new JSONObject();
		param.put("PayType", Integer.valueOf(extras.getInt("payType")));
		param.put("Acount", extras.getString("AgentAccount"));
		NetworkManager.request(this, param.toJSONString(), "QueryIsSign", new TencentUnSignCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if it is called
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_tencent_unsign"));
		
		// The extras must be non-null, because both onCreate and querySignState read from this
		// field.
		extras = this.getIntent().getExtras();
		setButton = (Button)this.findViewById(Na517Resource.getIdByName(this, "id", "tencent_pay_set"));
		closeImage = (ImageView)this.findViewById(Na517Resource.getIdByName(this, "id", "tencent_close"));
		uidText = (TextView)this.findViewById(Na517Resource.getIdByName(this, "id", "tencent_uid"));
		uidText.setText(extras.getString("AgentAccount"));
		closeImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		setButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				querySignState();
			}
		});
	}

}
