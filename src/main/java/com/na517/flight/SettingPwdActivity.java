/*
 * Lets the user set the password for a withholding account and submits it. onCreate fills the
 * account field from the "AgentAccount" extra, shows a provider icon for payType 4 or 5 and wires
 * up the submit button. The click handler checks the two password fields and only then calls
 * submitPassword. submitPassword fills the shared DkSetParam and sends it as JSON to
 * "MaintainAgentAcount", and SettingPwdNetCallback handles the reply.
 */
package com.na517.flight;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.model.param.DkSetParam;
import com.na517.net.NetworkManager;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.encrypt.Base64Utils;
import com.na517.view.ClearableEditText;

public class SettingPwdActivity extends BaseActivity {

	ClearableEditText signPwdInput;
	ClearableEditText rePwdInput;
	EditText signAccountInput;
	private Button submitButton;
	DkSetParam dkSetParam;
	private TextView payTypeTip;
	int payType;

	// 提交代扣账号及密码
	void submitPassword(String password) {
		// The account is trimmed but the password is not, so leading or trailing spaces count as
		// part of the password.
		dkSetParam.Acount = signAccountInput.getText().toString().trim();
		dkSetParam.PayType = payType;
		// The password is sent Base64-encoded, not as raw text.
		dkSetParam.Password = Base64Utils.getBase64(password);
		// IsSign is set to true on every submit from this screen.
		dkSetParam.IsSign = true;
		NetworkManager.request(this, JSON.toJSONString(dkSetParam), "MaintainAgentAcount", new SettingPwdNetCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_dk_set_pwd"));
		titleBar.setTitle("代扣密码设置");
		dkSetParam = new DkSetParam();
		payTypeTip = (TextView)this.findViewById(Na517Resource.getIdByName(this, "id", "pay_sign_type"));
		signAccountInput = (EditText)this.findViewById(Na517Resource.getIdByName(this, "id", "set_sign_account_input"));
		// The caller must supply extras; both "AgentAccount" and "payType" are read from them.
		signAccountInput.setText(getIntent().getExtras().getString("AgentAccount"));

		signPwdInput = (ClearableEditText)this.findViewById(Na517Resource.getIdByName(this, "id", "set_sign_pwd_input"));
		
		rePwdInput = (ClearableEditText)this.findViewById(Na517Resource.getIdByName(this, "id", "set_re_pwd_input"));
		
		submitButton = (Button)this.findViewById(Na517Resource.getIdByName(this, "id", "set_submit_btn"));
		
		payType = getIntent().getExtras().getInt("payType");
		// 4：支付宝代扣，5：财付通代扣
		if(payType == 4){
			Drawable img_error = getResources().getDrawable(Na517Resource.getIdByName(this, "drawable", "alipy_dk"));  
			// Bounds are set because setCompoundDrawables draws with the drawable's existing
			// bounds.
			img_error.setBounds(0, 0, img_error.getMinimumWidth(), img_error.getMinimumHeight());  
			payTypeTip.setCompoundDrawables(null, null, img_error, null);  
		}else if(payType == 5){
			Drawable img_error = getResources().getDrawable(Na517Resource.getIdByName(this, "drawable", "tencent_dk"));  
			img_error.setBounds(0, 0, img_error.getMinimumWidth(), img_error.getMinimumHeight());  
			payTypeTip.setCompoundDrawables(null, null, img_error, null);  
		}
		submitButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String pwd = signPwdInput.getText().toString();
						String repwd =  rePwdInput.getText().toString();
						// Only the confirm field is checked for being empty. Because the two
						// fields must match, an empty password with a non-empty confirm fails the
						// next check, so submitPassword never receives an empty password.
						if(repwd.equals(""))
						{
							DialogUtils.showToast(SettingPwdActivity.this, "确认密码不能为空");
							return;
						}
						if(!pwd.equals(repwd))
						{
							DialogUtils.showToast(SettingPwdActivity.this, "两次密码输入不一致,请仔细核对账号和密码");
							return;
						}
						submitPassword(pwd);
					}
				}
		);
	}
}
