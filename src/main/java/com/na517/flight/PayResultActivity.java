/*
 * Shows the outcome of a payment from the "result" extra. The value 1 means success and shows the
 * order number, the price and the success panel. Any other value shows the failure icon and the
 * retry text. Back, from the title bar or the key, closes this screen and calls
 * Na517App.finishActivities.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;

public class PayResultActivity extends BaseActivity {

	boolean paySucceeded = false;
	private ImageView payIcon;
	private TextView priceText;
	private TextView orderNumText;
	private TextView orderDetailText;
	
	private Button confirmButton;
	private Button shareButton;
	private LinearLayout successPanel;	//显示支付成功的时候,才显示成功面板的内容.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All of onCreate runs inside one try block, so a missing extras bundle or view is only
		// printed, and the screen stays partly set up.
		try {
			super.onCreate(savedInstanceState);
			LogUtils.e("PayResult", "PayResultActivity onCreate");
			setContentView(Na517Resource.getIdByName(activity, "layout", "activity_pay_result"));
			titleBar.setTitle("支付結果");

			payIcon = (ImageView) findViewById(Na517Resource.getIdByName(activity, "id", "pay_img"));
			priceText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "pay_price"));
			orderNumText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "pay_order_num"));
			orderDetailText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "pay_order_detail"));
			orderDetailText.setOnClickListener(new PayResultBackListener(this));
			
			successPanel = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "is_show"));

			confirmButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "pay_resure"));
			confirmButton.setOnClickListener(new PayResultOrderListener(this));
			shareButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "pay_share_redpackage"));
			shareButton.setOnClickListener(new PayResultFinishListener(this));

			Bundle bundle = getIntent().getExtras();
			int result = bundle.getInt("result");
			
			if (result == 1) {
				TotalUsaAgent.onClick(activity, "95", null);
				paySucceeded = true;
				
				successPanel.setVisibility(View.VISIBLE);
				orderNumText.setText(bundle.getString("payOrder"));
				// The price is read as a double and turned into text by string concatenation
				// before it is formatted after the "￥" sign.
				priceText.setText("￥" + com.na517.util.InsuranceUtils.trimTrailingZeros(bundle.getDouble("payPrice") + ""));

				payIcon.setImageResource(Na517Resource.getIdByName(activity, "drawable", "pay_success"));

				confirmButton.setText(getResources().getString(Na517Resource.getIdByName(activity, "string", "pay_result_btn")));

			} else {
				paySucceeded = false;
				
				successPanel.setVisibility(View.GONE);

				payIcon.setImageResource(Na517Resource.getIdByName(activity, "drawable", "pay_fail"));

				confirmButton.setText(getResources().getString(Na517Resource.getIdByName(activity, "string", "pay_reagain")));
			}
			LogUtils.e("PayResult", "PayResultActivity onCreate end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onBack() {
		this.finish();
		Na517App.finishActivities();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is consumed (true) after both finish calls; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Na517App.finishActivities();
			result   = true;
		}else{
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
}
