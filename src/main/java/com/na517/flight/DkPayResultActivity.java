/*
 * Shows a payment result with one confirm button; leaving through the back key or onBack finishes
 * this screen and calls Na517App.finishActivities.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.na517.Na517App;
import com.na517.util.Na517Resource;

/**
 * 代扣支付结果页面
 * 
 * 
 */
public class DkPayResultActivity extends BaseActivity {
	private Button payConfirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Na517Resource.getIdByName(getApplication(), "layout",
				"activity_dk_pay_result"));


		titleBar.setTitle("代扣支付結果");

		payConfirmButton = (Button) findViewById(Na517Resource
				.getIdByName(this, "id", "pay_resure"));
		payConfirmButton.setOnClickListener(new PayResultCloseListener(this));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled on key release and consumed by returning true, so the default back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Na517App.finishActivities();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 点击返回时要关闭当前页面
	 */
	@Override
	public final void onBack() {
		finish();
		Na517App.finishActivities();
	}

}
