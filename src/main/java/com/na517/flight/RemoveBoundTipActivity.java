/*
 * Shows a tip screen before a payment account is unbound or the pay password is recovered, with
 * wording chosen by the "callbackNum" extra and the account taken from "AgentAccount".
 * requestUnsign sends the user name with PayType "1" to "UnSignAndReturnUrl", and
 * RemoveBoundTipNetCallback handles the reply.
 */
package com.na517.flight;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;

public class RemoveBoundTipActivity extends BaseActivity {
	private Button removeButton;
	
	private TextView titleText,tipText,accountText;
	
	Bundle bundle;
	
	/**
	 * 执行解绑操作
	 */
	public final void requestUnsign() {
		// This JSONObject is fastjson's, so the put calls throw no checked exception and
		// toJSONString produces the body.
		JSONObject params = new JSONObject();
		params.put("UserName", ConfigUtils.getUserName(activity));
		params.put("PayType", "1");
		com.na517.net.NetworkManager.request(activity, params.toJSONString(),
				"UnSignAndReturnUrl",
				new RemoveBoundTipNetCallback(this));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_remove_bound_tip"));
		
		titleText = (TextView)findViewById(Na517Resource.getIdByName(activity, "id", "tip_title"));
		tipText = (TextView)findViewById(Na517Resource.getIdByName(activity, "id", "tip_tips_3"));
		removeButton = (Button)findViewById(Na517Resource.getIdByName(activity, "id", "remove_bound_do"));
		
		bundle = getIntent().getExtras();
		int callbackNum = bundle.getInt("callbackNum");
		// Value 1 rewrites the title and the tip for password recovery, value 2 changes only the
		// title, and any other value keeps the layout's default texts.
		switch (callbackNum) {
		case 1://表示支付密码重置
			titleBar.setTitle("找回支付密码");
			titleText.setText("提示");
			tipText.setText("请在下个页面使用此账户进行签约从而找回密码");
			break;
		case 2:
			titleBar.setTitle("解绑提示");
			break;

		default:
			break;
		}
		
		accountText = (TextView)findViewById(Na517Resource.getIdByName(activity, "id", "tips_account"));
		// The extras bundle is also kept in a field, so this activity and its listeners can read
		// it after onCreate.
		accountText.setText(bundle.getString("AgentAccount"));
		
		removeButton.setOnClickListener(new RemoveBoundTipClickListener(this));
	}

}
