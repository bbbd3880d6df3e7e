/*
 * Screen that checks two new password entries, then sends the account and the Base64-encoded
 * password as a "MaintainAgentAcount" request. It closes itself once the server reports Result 0.
 * onCreate wires the views and the submit check, and submitPassword builds the request and handles
 * its callbacks.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.param.DkSetParam;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.encrypt.Base64Utils;
import com.na517.view.ClearableEditText;

/**
 * 重置代扣支付密码：短信校验通过后（FindDKPwdActivity）输入代扣账号和两次新密码，提交 MaintainAgentAcount。
 * The title comes from the extra "title".
 */
public class PayPwdActivity extends BaseActivity {

	EditText accountInput;
	ClearableEditText pwdInput;
	ClearableEditText rePwdInput;

	/**
	 * Builds the DkSetParam from the trimmed account field and the already-checked password.
	 * TelNo, IMSINo, IMEINo and IsBindPhone stay at their defaults.
	 */
	void submitPassword(String password) {
		DkSetParam param = new DkSetParam();
		param.Acount = accountInput.getText().toString().trim();
		// 4：支付宝代扣
		param.PayType = 4;
		param.Password = Base64Utils.getBase64(password);
		param.IsSign = true;
		NetworkManager.request(this, JSON.toJSONString(param), "MaintainAgentAcount", new NetCallback() {
			@Override
			public void onStart() {
				NetworkManager.showProgress(Na517Resource.getIdByName(activity, "string", "loading"));
			}

			@Override
			public void onSuccess(String result) {
				// Pending requests are cancelled on both success and error, before any result is
				// shown.
				NetworkManager.cancelRequests();
				JSONObject object = JSON.parseObject(result);
				// Result 0 means success and finishes the screen. Any other value keeps the screen
				// open and shows the server's ErrorMsg text.
				if (object.getIntValue("Result") == 0) {
					DialogUtils.showToast(activity, "支付密码已重置");
					finish();
				} else {
					DialogUtils.showToast(activity, object.getString("ErrorMsg"));
				}
			}

			@Override
			public void onError(NAError error) {
				NetworkManager.cancelRequests();
				DialogUtils.showToast(activity, NetErrorMessages.getErrorMessage(activity, error.code));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_dk_set_pwd"));
		String title = getIntent().getStringExtra("title");
		// Without a "title" extra, the default setup title is shown.
		titleBar.setTitle(title == null ? "代扣密码设置" : title);
		accountInput = (EditText) findViewById(Na517Resource.getIdByName(this, "id", "set_sign_account_input"));
		pwdInput = (ClearableEditText) findViewById(Na517Resource.getIdByName(this, "id", "set_sign_pwd_input"));
		rePwdInput = (ClearableEditText) findViewById(Na517Resource.getIdByName(this, "id", "set_re_pwd_input"));
		Button submitButton = (Button) findViewById(Na517Resource.getIdByName(this, "id", "set_submit_btn"));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = pwdInput.getText().toString();
				String repwd = rePwdInput.getText().toString();
				// Length is checked before equality, so "12345" typed twice is rejected for
				// length. Only the two password fields are checked; the account is sent as typed,
				// apart from trimming.
				if (pwd.length() < 6) {
					DialogUtils.showToast(activity, "密码至少6位");
					return;
				}
				if (!pwd.equals(repwd)) {
					DialogUtils.showToast(activity, "两次密码输入不一致,请仔细核对账号和密码");
					return;
				}
				submitPassword(pwd);
			}
		});
	}
}
