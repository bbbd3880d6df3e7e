/*
 * Shows a flight's change, refund and endorsement rules as a dialog-styled activity, together with
 * its price and cash-back amount. onCreate copies the rule string, the flight, seat, voyage and
 * order objects and actionType from the extras, then binds the views and listeners. onResume
 * either requests the rules from the server when the string is "a" or draws them through
 * showRules. It then fills the price text and schedules a refresh task. Listener, callback, task
 * and handler objects receive this activity and can reach its package-private fields and the
 * methods showRules, showNetError, clearFirstLoad and requestInsuranceProduct.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.GetBackMealParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSeatResult;
import com.na517.net.NetworkManager;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;

import java.util.Timer;

/**
 * 退改签规则及退餐对话框
 */
public class BackMealActivity extends BaseDialogActivity {

	// 退改签规则
	private RelativeLayout layoutAll;// 整个dialog的layout
	/**
	 * Each rule section has a container, a title, a content view and three divider lines.
	 * showRules hides all six together when its part is "f".
	 */
	private RelativeLayout signedLayout, returnLayout, changeConditionLayout;
	private View signedTopLine, signedMidLine, signedBottomLine;
	private View returnTopLine, returnMidLine, returnBottomLine;
	private View changeConditionTopLine, changeConditionMidLine, changeConditionBottomLine;
	private TextView changeConditionContentView;
	TextView backMoneyNoNetView;
	private TextView changeConditionView, returnContentView, returnView, signedContentView, signedView;
	
	/** 内容布局 */
	private RelativeLayout contentLayout;
	private TextView priceView;
	private View priceButton;

	// 无网络时view
	private TextView netErrorContentView, netErrorTitleView;
	LinearLayout netErrorLayout;

	/** 价格布局 */
	private LinearLayout priceLayout;
	/** 有网络退改签规则布局 */
	LinearLayout backMealContentLayout;
	/** 加载中布局 */
	LinearLayout loadingView;
	/**
	 * 退改签规则，以&分隔，f表示无此项；为a时向接口请求规则
	 */
	String rules;
	/** 按&分隔后的各项规则 */
	private String[] ruleParts;

	/**
	 * onResume builds the rule request from flightInfo, seatParam and orderInfo and the price text
	 * from flightInfo, so these must be set when rules is "a".
	 */
	FlightSeatResult flightInfo;
	FlightSeatParam seatParam;
	VoyageInfoParam voyageParam;
	OrderInfo orderInfo;

	/** 标记是否是第一次加载界面 */
	boolean isFirstLoad = true;
	/**
	 * This is a daemon timer, so it does not keep the process alive, and every onResume adds one
	 * more task to it.
	 */
	private Timer timer;
	public static Handler handler;
	private int actionType;// 为1时不显示价格栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(Na517Resource.getIdByName(this.getApplication(),
				"layout", "activity_back_meal"));

		// Without extras every field stays null and actionType stays 0. A read that throws, such
		// as a wrong cast, is printed and skips the reads after it, leaving those fields unset.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			try {
				rules = bundle.getString("rules");
				flightInfo = (FlightSeatResult) bundle
						.getSerializable("flightInfo");
				seatParam = (FlightSeatParam) bundle
						.getSerializable("mSeatParam");
				voyageParam = (VoyageInfoParam) bundle
						.getSerializable("mVoyageParam");
				orderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
				actionType = bundle.getInt("actionEn", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		contentLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "content_lay"));
		priceView = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id","back_meal_price_tv"));
		// 退改签
		changeConditionContentView = (TextView) findViewById(Na517Resource.getIdByName(this.getApplication(), "id","back_meal_change_condition_content_tv"));
		changeConditionView = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id","back_meal_change_condition_tv"));
		returnContentView = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id","back_meal_return_content_tv"));
		returnView = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id","back_meal_return_tv"));
		signedContentView = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id","back_meal_signed_content_tv"));
		signedView = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id","back_meal_signed_tv"));

		layoutAll = (RelativeLayout) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "layout_all"));
		layoutAll.setOnClickListener(new BackMealConfirmListener(this));

		loadingView = (LinearLayout) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "view_loading"));
		netErrorLayout = (LinearLayout) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "back_meal_net_error_lay"));
		priceLayout = (LinearLayout) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "back_meal_price_lay"));
		// 无网络时使用的view
		netErrorContentView = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "back_meal_net_error_content_tips"));
		netErrorTitleView = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "back_meal_net_error_title_tips"));
		// 退改签规则
		changeConditionLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "change_condition_lay"));
		returnLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "return_lay"));
		signedLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "signed_lay"));

		changeConditionTopLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id","change_condition_top_line"));
		changeConditionMidLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id","change_condition_mid_line"));
		changeConditionBottomLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id","change_condition_buttom_line"));

		returnTopLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "return_top_line"));
		returnMidLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "return_mid_line"));
		returnBottomLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id","return_buttom_line"));

		signedTopLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "signed_top_line"));
		signedMidLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "signed_mid_line"));
		signedBottomLine = findViewById(Na517Resource.getIdByName(this.getApplication(), "id","signed_buttom_line"));
		
		backMoneyNoNetView = (TextView)findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "back_meal_back_money_nonet"));

		// The no-network texts are white and the title is hidden, so only the content tip shows in
		// the error layout.
		netErrorContentView.setTextColor(Color.WHITE);
		netErrorTitleView.setTextColor(Color.WHITE);
		netErrorTitleView.setVisibility(View.GONE);

		backMealContentLayout = (LinearLayout) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "back_meal_content_lay"));
		// The whole-dialog layout, contentLayout and backMealContentLayout each get their own
		// listener, and the price button gets a close listener.
		backMealContentLayout.setOnClickListener(new BackMealSubmitListener(this));
		contentLayout.setOnClickListener(new BackMealConfirmListener2(this));
		
		priceButton = (TextView) this.findViewById(Na517Resource.getIdByName(this.getApplication(), "id", "back_meal_price_Bt"));
		priceButton.setOnClickListener(new BackMealCloseListener(this));
		if(actionType==1){
			priceLayout.setVisibility(View.GONE);
		}
		timer = new Timer(true);
		// The static handler is replaced on each onCreate, so it refers to the most recently
		// created instance.
		handler = new BackMealHandler(this);
	}

	/**
	 * 根据退改签规则设置展示
	 * 
	 * @param rules 为空时不做处理；展示内容取自当前的规则字段
	 */
	final void showRules(String rules) {

		// rules must split into at least three "&" parts: [0] change conditions, [1] refund, [2]
		// endorsement. String.split drops trailing empty parts, so "x&y&" gives only two parts and
		// indexing [2] throws.
		if (!StringUtils2.isBlank(rules)) {
			ruleParts = this.rules.split("&");
			// All three parts being "f", ignoring case (for example "f&F&f"), means there is no
			// rule text, so the error layout replaces the content.
			if ("f".equalsIgnoreCase(ruleParts[0])
					&& "f".equalsIgnoreCase(ruleParts[1])
					&& "f".equalsIgnoreCase(ruleParts[2])) {
				netErrorLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				backMealContentLayout.setVisibility(View.GONE);
				
			} else {
				backMealContentLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.GONE);

				// Each part is handled the same way: "f" hides the whole section, and any other
				// value shows it as text. For "a&b&f" the change and refund sections show "a" and
				// "b" and the endorsement section is hidden.
				if ("f".equalsIgnoreCase(ruleParts[0])) {
					changeConditionContentView.setVisibility(View.GONE);
					changeConditionView.setVisibility(View.GONE);
					changeConditionTopLine.setVisibility(View.GONE);
					changeConditionMidLine.setVisibility(View.GONE);
					changeConditionBottomLine.setVisibility(View.GONE);
					changeConditionLayout.setVisibility(View.GONE);
				} else {
					// A part ending in a newline has only its last newline cut and skips
					// half-width conversion. Any other part is converted to half-width, so "收费\n"
					// shows as "收费".
					if(ruleParts[0].endsWith("\n")){
						changeConditionContentView.setText(ruleParts[0].substring(0, ruleParts[0].lastIndexOf("\n")));
					}else{
						changeConditionContentView.setText(StringUtils2.toHalfWidth(ruleParts[0]));
					}
				}

				if ("f".equalsIgnoreCase(ruleParts[1])) {
					returnContentView.setVisibility(View.GONE);
					returnView.setVisibility(View.GONE);
					returnTopLine.setVisibility(View.GONE);
					returnMidLine.setVisibility(View.GONE);
					returnBottomLine.setVisibility(View.GONE);
					returnLayout.setVisibility(View.GONE);
				} else {
					if(ruleParts[1].endsWith("\n")){
						returnContentView.setText(ruleParts[1].substring(0, ruleParts[1].lastIndexOf("\n")));
					}else {
						returnContentView.setText(StringUtils2.toHalfWidth(ruleParts[1]));
					}
				}

				if ("f".equalsIgnoreCase(ruleParts[2])) {
					signedContentView.setVisibility(View.GONE);
					signedView.setVisibility(View.GONE);
					signedBottomLine.setVisibility(View.GONE);
					signedMidLine.setVisibility(View.GONE);
					signedTopLine.setVisibility(View.GONE);
					signedLayout.setVisibility(View.GONE);
				} else {
					if (ruleParts[2].endsWith("\n")) {
						signedContentView.setText(ruleParts[2].substring(0,ruleParts[2].lastIndexOf("\n")));
					} else {
						signedContentView.setText(StringUtils2.toHalfWidth(ruleParts[2]));
					}
				}
			}
		}
	}

	/**
	 * Nothing in this class sets isFirstLoad back to true.
	 */
	final void clearFirstLoad() {
		isFirstLoad = false;
	}

	/** 显示返现金额和无网络布局 */
	final void showNetError() {
		// The cash-back text is built the same way as in onResume, and only the error layout is
		// then shown. flightInfo must be non-null.
		backMoneyNoNetView.setText("返\u00a5"
				+
				InsuranceUtils.trimTrailingZeros(flightInfo.ReturnMoney+"元"));
		netErrorLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		backMealContentLayout.setVisibility(View.GONE);
	}

	/** 请求保险产品，结果回调中跳转下单界面 */
	final void requestInsuranceProduct() {
		// The CreateOrderActivity intent is built but not started here; it is handed to the
		// callback. The request body is an empty JSON object, "{}".
		Intent intent = new Intent(this, CreateOrderActivity.class);
		NetworkManager.request(this, new JSONObject().toJSONString(),
				"InsuranceProduct", new BackMealIntentCallback(this, intent));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the current rules under the key "ruels" with RESULT_OK. Every key is
		// reported as handled, so no key reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("ruels", rules);
			setResult(RESULT_OK, intent);
			this.finish();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		int color = getResources().getColor(Na517Resource.getIdByName(getApplication(), "color", "na_gray"));
		// While rules is "a", the rules are requested again on every resume, reading seatParam,
		// orderInfo and flightInfo without null checks. depDate is the date and time joined by a
		// space, and userName is empty when nobody is logged in.
		if ("a".equalsIgnoreCase(rules)) {
			GetBackMealParam param = new GetBackMealParam();
			param.airlineCode = seatParam.flightNo;
			param.depDate = orderInfo.orgDate + " " + orderInfo.orgTime;
			param.ticketPrice = flightInfo.AduTicketPrice;
			param.seatType = flightInfo.SeatCode;
			param.ArrCity = seatParam.dstCity;
			param.depCity = seatParam.orgCity;
			param.PType = 0;
			boolean islogin = ConfigUtils.isUserLogin(this);
			param.userName = islogin ? ConfigUtils.getUserName(this) : "";
			NetworkManager.request(this, JSON.toJSONString(param),
					"GetBackMealRules", new BackMealCallback(this));
		} else {
			// 展示退改签规则
			if (flightInfo != null) {
				showRules(rules);
				LogUtils.e("TIME",
						"展示数据的时间：" + System.currentTimeMillis());
				LogUtils.e("TIME", "所需时间："
						+ (System.currentTimeMillis() - Na517App.lastSmsTime));
			}
		}

		// If flightInfo is null, the thrown exception is caught and discount stays 10. Otherwise
		// Discount is divided by 10, so 75 gives 7.5.
		float discount = 10;
		try {
			discount = flightInfo.Discount / 10.0f;
		} catch (Exception e) {
		}

		if (flightInfo != null) {
			// The newline separates the price from the seat line. The spans below locate it by
			// index, so the price is drawn at double size and the seat line in na_gray.
			String priceContent = "￥" + flightInfo.SettlePrice + "\n";
			// A discount of 10 or more, or of 0, omits the suffix. SettlePrice 850, SeatMsg "经济舱"
			// and Discount 75 give "￥850\n经济舱7.5折", while Discount 100 gives "￥850\n经济舱".
			if (discount >= 10 || discount == 0) {
				priceContent += flightInfo.SeatMsg;
			} else {
				priceContent += flightInfo.SeatMsg + discount + "折";
			}

			// 设置文字颜色
			SpannableString ss = new SpannableString(priceContent);

			// 设置相对大小为2 倍
			ss.setSpan(new RelativeSizeSpan(2f), 0, priceContent.indexOf("\n"), 0);
			ss.setSpan(new ForegroundColorSpan(color),
					priceContent.indexOf("\n"),
					priceContent.length(), 0);
			priceView.setText(ss);
			backMoneyNoNetView.setText("返\u00a5"
					+
					InsuranceUtils.trimTrailingZeros(flightInfo.ReturnMoney+"元"));
		}

		// Each resume adds one task that runs once after 2000 ms; earlier tasks are not cancelled.
		timer.schedule(new BackMealRefreshTask(this), 2000);
	}
}
