/*
 * Activity where the user enters an account and a password twice to set up withholding for the
 * payment type given in the payType extra, then sends it all as a MaintainAgentAcount request.
 * onCreate reads payType, picks the label and button texts for types 4 and 5, and connects the
 * next button and the reason text to onClick and the switch to onResult. onClick checks the input
 * and fills dkSetParam with the account, the encrypted password, phone identifiers and the bind
 * flag. It then sends that object as JSON through NetworkManager with a
 * WithholdingSettingCallback. The isBindPhone field, changed by the switch, decides whether at
 * least one phone identifier is required.
 */
package com.na517.flight;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.param.DkSetParam;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.crypto.Md5Utils;
import com.na517.view.BooleanCallback;
import com.na517.view.ClearableEditText;
import com.na517.view.SwichSlideView;

public class WithholdingSettingActivity extends BaseActivity implements View.OnClickListener,BooleanCallback{

	int payType;
	
	ClearableEditText accountEdit;
	private ClearableEditText passwordEdit;
    private ClearableEditText confirmPasswordEdit;
	private Button nextButton;
	private DkSetParam dkSetParam;
	
	private TextView payTypeText;
	private TextView bindReasonText;
	private TextView payTypeTitleText;
	private SwichSlideView bindPhoneSwitch;
	/**
	 * Starts as true and is pushed into the switch in onCreate, so the switch and this field match
	 * until the user toggles it.
	 */
	private boolean isBindPhone = true;

	/**
	 * Called by the slide switch. It stores the state that the next submit will use.
	 */
	@Override
	public final void onResult(boolean isBindPhone) {  //是否绑定手机的switch按钮点击事件
		TotalUsaAgent.onClick(activity, "192", null);
		this.isBindPhone = isBindPhone;
 	}
	
	@Override
	public void onClick(View v) {
		// Both clickable views share this method, told apart by comparing against ids resolved by
		// name at runtime.
		if (v.getId() == Na517Resource.getIdByName(activity, "id", "next_step_sign_btn")) {// 下一步
			
			// Every space is removed from the account, so "12 34" becomes "1234". The password
			// fields are used exactly as typed.
			String account = accountEdit.getText().toString().replace(" ", "");
			String password = passwordEdit.getText().toString();
			String confirmPasswrod = confirmPasswordEdit.getText().toString();

			
			// The checks run in order: both fields filled, passwords equal, length at least 6.
			// Only the first failing check is shown.
			if (!account.equals("") && !password.equals("")) {
				if (!password.equals(confirmPasswrod)) {
					DialogUtils.showToast(this, "密码不一致！");
				} else if (password.length() < 6) {
					DialogUtils.showToast(activity, "密码6位以上");

				} else {
					TotalUsaAgent.onClick(activity, "193", null);
					
					dkSetParam.PayType = payType;
					// This screen always sends IsSign as false.
					dkSetParam.IsSign = false;

					// Only for type 5 is every occurrence of this suffix removed from the account,
					// leaving the part before it.
					if (dkSetParam.PayType == 5 && account.indexOf("@qq.com") != -1) {
						account = account.replace("@qq.com", "");
					}

					dkSetParam.Acount = account;
					// The request carries the result of Md5Utils.encrypt, not the typed password.
					dkSetParam.Password = Md5Utils.encrypt(password);
					TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

					String phoneNumber = phoneManager.getLine1Number();
					// Null phone values become empty strings, so the bind check below can use
					// equals without null checks.
					dkSetParam.TelNo = (phoneNumber == null ? "" : phoneNumber);

					String IMSINumber = phoneManager.getSubscriberId();
					dkSetParam.IMSINo = (IMSINumber == null ? "" : IMSINumber);

					// The first character of the device id is dropped before it is stored.
					String IMEI = Na517App.getDeviceId().substring(1);
					dkSetParam.IMEINo = (IMEI == null ? "" : IMEI);
					
					dkSetParam.IsBindPhone = isBindPhone; 
					if (isBindPhone) {
						// With binding on, the request is refused only when phone number, device
						// id and subscriber id are all empty; any one of them is enough to send
						// it.
						if (dkSetParam.TelNo.equals("") && dkSetParam.IMEINo.equals("") && dkSetParam.IMSINo.equals("")) {
							DialogUtils.showToast(activity, "此手机不可绑定，请插入手机卡");
						}else {
					    	NetworkManager.request(activity, JSON.toJSONString(dkSetParam), "MaintainAgentAcount", new WithholdingSettingCallback(this));
						}
					}else {
						// With binding off, the request goes out with whatever identifiers were
						// read, even if all are empty.
						NetworkManager.request(activity, JSON.toJSONString(dkSetParam), "MaintainAgentAcount", new WithholdingSettingCallback(this));
					}
				}

			} else {
				DialogUtils.showToast(activity, "账户或密码不可为空");
			}
		}else if(v.getId() == Na517Resource.getIdByName(activity, "id", "bind_reson")){// 绑定原因说明

			TotalUsaAgent.onClick(activity, "191", null);
			DialogUtils.showAlert(activity,Na517Resource.getIdByName(activity, "string", "withholding_tip"),  Na517Resource.getIdByName(activity, "string", "withholding_tip_content"));

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_withholding"));
		// Starting this activity with no extras makes getExtras() return null, so this line
		// throws; payType is read before the views that depend on it.
		payType = getIntent().getExtras().getInt("payType");
		
		titleBar.setTitle("代扣安全设置");
		
		dkSetParam = new DkSetParam();
		
		payTypeTitleText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "pay_type_tv_title"));

		payTypeText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "pay_type_tv"));
		nextButton = (Button) this.findViewById(Na517Resource.getIdByName(activity, "id", "next_step_sign_btn"));
		
		// Any payType other than 4 or 5 keeps the layout's default texts.
		if (payType == 4) {
			payTypeText.setText("支付宝账号");
			payTypeTitleText.setText("设置支付宝账号");
			nextButton.setText(getResources().getString(Na517Resource.getIdByName(activity, "string", "withholding_next_step_tv")));
		}else if (payType == 5) {
			payTypeText.setText("财付通账号");
			payTypeTitleText.setText("设置财付通账号");
			nextButton.setText(getResources().getString(Na517Resource.getIdByName(activity, "string", "withholding_next_tencent_tv")));
		}
		
		accountEdit = (ClearableEditText) this.findViewById(Na517Resource.getIdByName(activity, "id", "withholding_alipy_account_et"));
		passwordEdit = (ClearableEditText) this.findViewById(Na517Resource.getIdByName(activity, "id", "withholding_pwd_et"));
		confirmPasswordEdit = (ClearableEditText) this.findViewById(Na517Resource.getIdByName(activity, "id", "withholding_resure_pwd_et"));
		bindPhoneSwitch = (SwichSlideView)findViewById(Na517Resource.getIdByName(activity, "id", "is_bind_phone_tv"));
		bindReasonText = (TextView)findViewById(Na517Resource.getIdByName(activity, "id", "bind_reson"));
		bindReasonText.setOnClickListener(this);
		
		bindPhoneSwitch.setChecked(isBindPhone);
		bindPhoneSwitch.setSwitchListener(this);

		nextButton.setOnClickListener(this);
	}

}
