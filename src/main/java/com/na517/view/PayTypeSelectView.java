/*
 * A payment-method picker whose clickable rows map to the numeric codes 1 to 6 listed in
 * selectPayType's comment. A click runs onClick, which resolves the row's id, marks that code
 * through selectPayType, then reports the same code to the ProgressListener. selectPayType first
 * resets every radio icon and the radio group and then checks one; for codes 1, 3 and 6 it shows a
 * fee text filled from the value last given to setPayFeeText. setMoneyHint fills the hint texts of
 * the two dk rows, codes 4 and 5, from formatted string resources.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

public class PayTypeSelectView extends LinearLayout implements View.OnClickListener {
	private ImageView alipayIcon;
	private ImageView bankIcon;
	private Context context;
	private ProgressListener selectListener;
	private RadioGroup payMethodGroup;
	private RelativeLayout zhiLayout;
	private RelativeLayout yinLayout;
	private RelativeLayout zhiDkLayout;
	private TextView zhiDkText;
	private RelativeLayout weiDkLayout;
	private RelativeLayout weiLayout;
	private TextView weiDkText;
	private ImageView weixinIcon;
	private RelativeLayout creditLayout;
	private TextView zhifuFeeText;
	private TextView creditFeeText;
	private TextView yinFeeText;
	private ImageView cardIcon;
	private ImageView dkAlipayIcon;
	private ImageView dkTencentIcon;

	/**
	 * Copied into a fee view only when selectPayType runs, so setPayFeeText must be called first
	 * for new text to appear; until then this initial text is used.
	 */
	private String payFeeText = "123";

	public PayTypeSelectView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(
				Na517Resource.getIdByName(this.context, "layout",
						"pay_type_select"), this);

		payMethodGroup = (RadioGroup) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "pay_method_rg"));

		zhiDkText = (TextView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "pay_zhi_dk_tv"));

		weiDkText = (TextView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "pay_wei_dk_tv"));

		zhiDkLayout = (RelativeLayout) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "pay_zhi_dk_layout"));
		zhiDkLayout.setOnClickListener(this);

		weiDkLayout = (RelativeLayout) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "pay_wei_dk_layout"));
		weiDkLayout.setOnClickListener(this);

		zhiLayout = (RelativeLayout) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "pay_zhi_layout"));
		zhiLayout.setOnClickListener(this);

		weiLayout = (RelativeLayout) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "pay_wei_layout"));
		weiLayout.setOnClickListener(this);
		// The wei row starts hidden and this class never shows it again, so code 2 is reached only
		// by calling selectPayType(2) directly.
		weiLayout.setVisibility(View.GONE);

		creditLayout = (RelativeLayout) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "pay_credit_layout"));
		creditLayout.setOnClickListener(this);

		yinLayout = (RelativeLayout) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "pay_yin_layout"));
		yinLayout.setOnClickListener(this);

		dkAlipayIcon = (ImageView) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "dk_alipy_pay_type"));

		dkTencentIcon = (ImageView) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "dk_tencent_pay_type"));

		alipayIcon = (ImageView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "alipy_pay_type"));

		weixinIcon = (ImageView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "wei_pay_type"));

		cardIcon = (ImageView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "card_pay_type"));

		bankIcon = (ImageView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "bank_pay_type"));

		zhifuFeeText = (TextView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "pay_zhifu_shouxu"));

		creditFeeText = (TextView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "pay_credit_shouxu"));

		yinFeeText = (TextView) view.findViewById(Na517Resource.getIdByName(
				this.context, "id", "pay_yin_shouxu"));
	}

	/**
	 * Hides only the wei dk row; its click listener stays registered.
	 */
	public final void hideWeiDkLayout() {
		weiDkLayout.setVisibility(View.GONE);
	}

	/**
	 * 选中支付方式
	 * @param payType
	 *		1--支付宝
	 *		2--微信
	 *		3--银联
	 *		4--支付宝到卡
	 *		5--微信到卡
	 *		6--信用卡
	 */ 
	public final void selectPayType(int payType) {
		// All six icons go back to radiobutton_off and the group is cleared before the switch, so
		// at most one row looks selected afterwards; an unknown code leaves everything unselected.
		dkAlipayIcon.setImageResource(Na517Resource.getIdByName(context,
				"drawable", "radiobutton_off"));
		dkTencentIcon.setImageResource(Na517Resource.getIdByName(context,
				"drawable", "radiobutton_off"));
		alipayIcon.setImageResource(Na517Resource.getIdByName(context,
				"drawable", "radiobutton_off"));

		weixinIcon.setImageResource(Na517Resource.getIdByName(context,
				"drawable", "radiobutton_off"));

		cardIcon.setImageResource(Na517Resource.getIdByName(context,
				"drawable", "radiobutton_off"));

		bankIcon.setImageResource(Na517Resource.getIdByName(context,
				"drawable", "radiobutton_off"));
		payMethodGroup.clearCheck();
		switch (payType) {
		case 1:
			alipayIcon.setImageResource(Na517Resource.getIdByName(context,
					"drawable", "pay_type_select"));
			payMethodGroup.check(Na517Resource.getIdByName(context, "id",
					"pay_zhi_rb"));
			break;

		case 2:
			// Code 2 marks weixinIcon and checks pay_wei_rb; the fee switch below has no case for
			// it.
			weixinIcon.setImageResource(Na517Resource.getIdByName(context,
					"drawable", "pay_type_select"));
			payMethodGroup.check(Na517Resource.getIdByName(context, "id",
					"pay_wei_rb"));
			break;

		case 3:
			payMethodGroup.check(Na517Resource.getIdByName(context, "id",
					"pay_yin_rb"));
			bankIcon.setImageResource(Na517Resource.getIdByName(context,
					"drawable", "pay_type_select"));
			break;

		case 4:// 支付宝到卡
			dkAlipayIcon.setImageResource(Na517Resource.getIdByName(context,
					"drawable", "pay_type_select"));
			payMethodGroup.check(Na517Resource.getIdByName(context, "id",
					"pay_zhi_dk_rb"));
			break;

		case 5:// 微信到卡
			dkTencentIcon.setImageResource(Na517Resource.getIdByName(context,
					"drawable", "pay_type_select"));
			payMethodGroup.check(Na517Resource.getIdByName(context, "id",
					"pay_wei_dk_rb"));

			break;

		case 6:
			cardIcon.setImageResource(Na517Resource.getIdByName(context,
					"drawable", "pay_type_select"));
			payMethodGroup.check(Na517Resource.getIdByName(context, "id",
					"pay_credit_rb"));
			break;
		}

		// Codes 1, 3 and 6 each show exactly one of the three fee views, filled with the current
		// payFeeText. Codes 2, 4, 5 and any other value leave the fee views' visibility and text
		// unchanged.
		switch (payType) {
		case 1:
			zhifuFeeText.setVisibility(View.VISIBLE);
			creditFeeText.setVisibility(View.GONE);
			yinFeeText.setVisibility(View.GONE);
			// For example, after setPayFeeText("2.5"), a call with code 1 shows 2.5 in
			// zhifuFeeText and hides creditFeeText and yinFeeText.
			zhifuFeeText.setText(payFeeText);
			break;

		case 3:
			zhifuFeeText.setVisibility(View.GONE);
			creditFeeText.setVisibility(View.GONE);
			yinFeeText.setVisibility(View.VISIBLE);
			yinFeeText.setText(payFeeText);
			break;

		case 6:
			zhifuFeeText.setVisibility(View.GONE);
			creditFeeText.setVisibility(View.VISIBLE);
			yinFeeText.setVisibility(View.GONE);
			creditFeeText.setText(payFeeText);
			break;
		}
	}

	/**
	 * 选中某个支付方式时的回调
	 * @param listener
	 */
	public final void setSelectListener(ProgressListener listener) {
		this.selectListener = listener;
	}

	/**
	 * 设置金额提示
	 * @param more
	 */
	public final void setMoneyHint(String more) {
		// Each resource is used as a String.format pattern with more as its argument, so a pattern
		// holding one %s with more set to "30" puts 30 in its place; pay_more_money fills
		// zhiDkText and pay_tencent_more_money fills weiDkText.
		String str = context.getResources().getString(
				Na517Resource.getIdByName(context, "string", "pay_more_money"));
		str = String.format(str, more);
		zhiDkText.setText(str);
		str = context.getResources().getString(
				Na517Resource.getIdByName(context, "string",
						"pay_tencent_more_money"));
		str = String.format(str, more);
		weiDkText.setText(str);
	}

	public final void setPayFeeText(String text) {
		// Only stored here; it takes effect at the next selectPayType call.
		this.payFeeText = text;
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on every click and compared in turn; a view whose id matches
		// none of them is ignored.
		if (v.getId() == Na517Resource.getIdByName(context, "id",
				"pay_zhi_dk_layout")) {
			selectPayType(4);
			// The listener is called after the UI is updated; setSelectListener needs to have been
			// called before the first click, since each branch calls the listener directly.
			selectListener.onProgress(4);
		} else if (v.getId() == Na517Resource.getIdByName(context, "id",
				"pay_wei_dk_layout")) {
			selectPayType(5);
			selectListener.onProgress(5);
		} else if (v.getId() == Na517Resource.getIdByName(context, "id",
				"pay_zhi_layout")) {
			selectPayType(1);
			selectListener.onProgress(1);
		} else if (v.getId() == Na517Resource.getIdByName(context, "id",
				"pay_wei_layout")) {
			selectPayType(2);
			selectListener.onProgress(2);
		} else if (v.getId() == Na517Resource.getIdByName(context, "id",
				"pay_credit_layout")) {
			selectPayType(6);
			selectListener.onProgress(6);
		} else if (v.getId() == Na517Resource.getIdByName(context, "id",
				"pay_yin_layout")) {
			selectPayType(3);
			selectListener.onProgress(3);
		}
	}
}
