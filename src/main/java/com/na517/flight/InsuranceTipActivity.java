/*
 * Dialog-style activity that shows an insurance tip as HTML. onCreate removes the title bar,
 * stretches the window to full width with wrapped height, takes the tip text from ConfigValues or
 * a built-in HTML fallback, and wires one close listener to both outer layouts. The detail text
 * gets a separate touch listener.
 */
package com.na517.flight;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.util.ConfigValues;
import com.na517.util.Na517Resource;

public class InsuranceTipActivity extends BaseDialogActivity {

	private TextView tipTitleText;
	private TextView detailText;
	private LinearLayout tipLayout = null;
	private LinearLayout contentLayout = null;

	View.OnClickListener clickListener = new InsuranceTipCloseListener(InsuranceTipActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView; Android throws if it is called
		// afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_insurance_tip"));

		tipTitleText = (TextView) this.findViewById(Na517Resource.getIdByName(this, "id", "insurance_detail_tip"));
		detailText = (TextView) this.findViewById(Na517Resource.getIdByName(this, "id", "insurance_detail"));
		tipLayout = (LinearLayout) this.findViewById(Na517Resource.getIdByName(this, "id", "ll_insurance_tip"));
		contentLayout = (LinearLayout) this.findViewById(Na517Resource.getIdByName(this, "id", "ll_insurance_content"));

		Window dialogWindow = this.getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);

		String insuranceTip = ConfigValues.getInsuranceTip(this);
		// The non-short-circuit | evaluates both sides, which is harmless here because
		// "".equals(null) is false rather than throwing.
		if (insuranceTip == null | "".equals(insuranceTip)) {
			insuranceTip = "<div>1、买保险享受机票套餐优惠价:</div>" + "<div>&nbsp;&nbsp;&nbsp;每买1份5元保险，机票多赚<font color='#FF0000'>2</font>元</div>" + "<div>&nbsp;&nbsp;&nbsp;每买1份20元保险，机票多赚<font color='#FF0000'>16</font>元</div>"
					+ "2、提供正规定额发票，有保险公司与税务局红章，保证可作为报销凭证</div><br>" + "<div>3、保险发票可申请批量配送，支持与行程单一起邮寄，平台自取</div><div>详情咨询：13800000000,010-00000000</dive>" + "<div>4、同一订单只支持同一保险</div>";
		}

		// Every occurrence of "white" in the HTML, such as a font color attribute, becomes the
		// gray #5B5B5C before rendering.
		if (insuranceTip.contains("white")) {
			insuranceTip = insuranceTip.replace("white", "#5B5B5C");
		}
		tipTitleText.setText(Html.fromHtml(insuranceTip));
		contentLayout.setOnClickListener(clickListener);
		detailText.setOnTouchListener(new InsuranceTipTouchListener(this));
		tipLayout.setOnClickListener(clickListener);

	}
}
