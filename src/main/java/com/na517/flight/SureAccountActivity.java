/*
 * Asks the user to confirm the withholding account passed in the extras. The confirm button routes
 * by payType, opening WebSignActivity for 4 or TencentUnSignActivity for 5 with the same extras,
 * and then closes the screen. The error button sends a "DeleteAgentInfo" request, and
 * SureAccountNetCallback handles the reply.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.NetworkManager;
import com.na517.util.Na517Resource;

public class SureAccountActivity extends BaseActivity {

	private TextView tipText;
	private TextView infoText;
	private Button rightButton;
	private Button errorButton;
	Bundle accountBundle;

	// 按代扣方式打开签约页面
	void openSignPage() {
		// For any other payType nothing is opened, but the screen still finishes.
		if(accountBundle.getInt("payType") == 4){
			openActivity(WebSignActivity.class, accountBundle);
		}
		else if(accountBundle.getInt("payType") == 5){
			openActivity(TencentUnSignActivity.class, accountBundle);
		}
		finish();
	}

	void deleteAgentInfo() {
		JSONObject param = new JSONObject();
		param.put("Acount", accountBundle.getString("AgentAccount"));
		// The keys "Acount" and "PayType" are sent as JSON, with the account and pay type taken
		// from the extras.
		param.put("PayType", Integer.valueOf(accountBundle.getInt("payType")));
		NetworkManager.request(activity, param.toJSONString(), "DeleteAgentInfo", new SureAccountNetCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_check_account"));
		titleBar.setTitle("账号确认");
		
		accountBundle = getIntent().getExtras();
		infoText = (TextView)this.findViewById(Na517Resource.getIdByName(activity, "id", "sure_account_info_tv"));
		tipText = (TextView)this.findViewById(Na517Resource.getIdByName(activity, "id", "sure_account_tip_tv"));
		rightButton = (Button)this.findViewById(Na517Resource.getIdByName(activity, "id", "account_right_btn"));
		errorButton = (Button)this.findViewById(Na517Resource.getIdByName(activity, "id", "account_error_btn"));
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openSignPage();
			}
		});
		errorButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				deleteAgentInfo();
			}
		});
		
		// valueTip is a format string that is filled with the provider name. For any payType other
		// than 4 or 5, tipText keeps its layout text.
		String valueTip = getResources().getString(Na517Resource.getIdByName(activity, "string", "sure_account_tip_tv"));
		if(accountBundle.getInt("payType") == 4){
			tipText.setText(String.format(valueTip, "支付宝"));
		}
		else if(accountBundle.getInt("payType") == 5){
			tipText.setText(String.format(valueTip, "财付通"));
		}
	infoText.setText(accountBundle.getString("AgentAccount"));
	}
}
