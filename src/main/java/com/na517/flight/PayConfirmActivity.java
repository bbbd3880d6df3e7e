/*
 * Shows a flight order before payment, works out the amount to pay and starts the payment request.
 * onCreate reads the order, coupon and back-meal-type extras, binds the views, computes payPrice
 * from priceSum, mailing fee, payment fee, coupon and insurance, then asks for the change and
 * refund rules through loadBackMealRules. Later, the pay-type selector calls onProgress to
 * recompute payPrice, and the tip view calls onToggle for a price breakdown and onPayClick to send
 * CheckOrder. alipyPay, wapPay and handleAgentStatus each take the next payment step from an
 * amount or a JSON result. Fields such as payPrice, favorableMoney, useCoupon and payType are
 * shared by these callbacks and must be set by onCreate before any of them runs.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.model.Coupon;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.PriceInfo;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.GetBackMealParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.param.PayParam;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.UseAbleCouponsResult;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AlipayUtils;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.PassengerAdapter2;
import com.na517.util.db.AirlineDatabase;
import com.na517.util.db.CityRepository;
import com.na517.util.db.DatabaseImpl;
import com.na517.view.PayTipListener;
import com.na517.view.PayTipView;
import com.na517.view.PayTypeSelectView;
import com.na517.view.ProgressListener;

import java.util.ArrayList;

/**
 * 订单确认页面
 *
 */
public class PayConfirmActivity extends BaseActivity implements PayTipListener,
		ProgressListener {
	
	// 传入参数
	OrderInfoData orderInfoData;
	/**
	 * Read from the "param" extra; it supplies the flight text shown at the top and the fallback
	 * values for backMealParam.
	 */
	private OrderInfo orderInfo;// 订单基本信息
	
	/**
	 * Running sums of BuyerPrice and RealPrice over passengers whose Insurance is present and
	 * whose KeyID is not "0". onCreate adds to them from zero, and onProgress resets them before
	 * re-summing, so a pay-type change never counts a passenger twice.
	 */
	private double insuranceBuyerPrice = 0;
	private double insuranceRealPrice = 0;
	
	/** 乘机人信息 */
	private ArrayList<Passenger> passengers;
	/** 订单信息 */
	private TextView flightInfoText;
	private TextView depTimeText;
	private TextView arrTimeText;
	private TextView depAirportText;
	private TextView arrAirportText;
	private TextView passengerCountText;
	private TextView passengerNameText;
	private TextView passengerPhoneText;
	private ListView passengerListView;

	private TextView insuranceText;
	private TextView deliveryNameText;
	private TextView deliveryPhoneText;
	private TextView deliveryAddressText;
	private TextView deliveryPostCodeText;
	private LinearLayout deliveryLayout;
	
	boolean pendingFlag = false;
	/** 详细信息 */
	LinearLayout detailLayout;
	ImageView detailImageView;
	private LinearLayout favorableLayout;
	private TextView getCouponsText;
	CheckBox priceCheckBox;
	/**
	 * Starts true and is set false in onCreate when isUsable is 0 or 2. It gates the coupon
	 * deduction in onProgress, the coupon ids in onPayClick and the favorable amount in alipyPay.
	 */
	boolean useCoupon = true;
	/** 价格说明 */
	PayTipView payTipView;

	/** 加载状态 */
	LinearLayout loadingLayout;
	RelativeLayout netErrorLayout;
	private TextView netErrorTips;
	/**
	 * showBackMealRules splits this on "&" and expects three parts, for the change condition,
	 * return and signed sections in that order; a part equal to "f" (any case) hides its section.
	 */
	String statusText;
	/** 退改签信息 */
	RelativeLayout changeConditionLayout;
	RelativeLayout returnLayout;
	RelativeLayout signedLayout;
	LinearLayout backMealContentLayout;
	
	TextView changeConditionTitle;
	TextView changeConditionContent;
	View changeConditionTopLine;
	View changeConditionMidLine;
	View changeConditionBottomLine;
	TextView returnTitle;
	TextView returnContent;
	View returnTopLine;
	View returnMidLine;
	View returnBottomLine;
	TextView signedTitle;
	TextView signedContent;
	View signedTopLine;
	View signedMidLine;
	View signedBottomLine;

	String[] statusParts;
	
	private PopupWindow popupWindow;
	/**
	 * Current pay type. It starts from the saved history and is replaced at the end of onProgress.
	 * Types 4 and 5 have OrderFeeMoney taken off the price and show no tip fee.
	 */
	int payType;
	/**
	 * Amount shown in the tip view. It is also sent as "payPrice" to PayResultActivity and as
	 * "ActualPayMoney" to the agent screens.
	 */
	double payPrice = 0;
	/**
	 * Coupon reduction. onCreate and pay types 4 and 5 take it from favorableMoneyNoWirelessFee;
	 * onProgress uses favorablMoney for the other types.
	 */
	private double favorableMoney = 0;
	
	/**
	 * Body of the CheckOrder request. onCreate sets OrderNo and a default PayType of 4; onPayClick
	 * overwrites PayType, the coupon fields and CouponId before each send.
	 */
	PayParam payParam;
	private PayTypeSelectView payTypeSelectView;
	
	private double mailFee;

	/**
	 * Given to AlipayUtils.pay so the payment result comes back through PayConfirmHandler.
	 */
	Handler handler = new PayConfirmHandler(this);

	PassengerAdapter2 passengerAdapter;

	UseAbleCouponsResult useAbleCouponsResult;
	private int facePrice;
	/**
	 * Read from the "type" extra with a default of 0; a value of 1 makes the back-confirm dialog
	 * use the pay_comfirm_back_list message.
	 */
	int backMealType = 0;
	/**
	 * Body of the GetBackMealRules request, filled in at the end of onCreate.
	 */
	private GetBackMealParam backMealParam = new GetBackMealParam();

	/**
	 * With payMoney 0, the order string comes from AlipayUtils.buildOrderParam, which gets the
	 * coupon amount only when a coupon is in use and favorablMoney is non-zero. Otherwise the
	 * string is built here as quoted key="value" pairs joined by "&".
	 */
	void alipyPay( double payMoney ) {
		LogUtils.e("ljz","alipyPay payMoney="+payMoney);
		String payInfo;
		if( payMoney == 0 ) {
			if( useCoupon && useAbleCouponsResult != null && useAbleCouponsResult.favorablMoney != 0 ) {
				payInfo = AlipayUtils.buildOrderParam( orderInfoData, useAbleCouponsResult.favorablMoney );
			} else {
				payInfo = AlipayUtils.buildOrderParam( orderInfoData, 0 );
			}
		} else {
			// 拼接支付宝订单参数
			OrderInfoData data = orderInfoData;
			// The cast drops any fraction. For example, a MailingFee of 20.5 with payMoney 980
			// gives 20 + 980, written as total_fee "1000.0" because the sum is a double.
			int mailPrice = data.delivery != null ? (int)data.delivery.MailingFee : 0;
			payInfo = "partner=\"" + Na517App.configInfo.alipyId + "\""
					+ "&"
					+ "seller_id=\"" + Na517App.configInfo.alipySeller + "\""
					+ "&"
					+ "out_trade_no=\"" + data.orderBase.id + "\""
					+ "&"
					+ "subject=\"国内机票\""
					+ "&"
					+ "body=\"从" + data.orderBase.takeofftCity + "到" + data.orderBase.arrCity + "\""
					+ "&"
					+ "total_fee=\"" + (mailPrice + payMoney) + "\""
					+ "&"
					+ "notify_url=\"" + Na517App.configInfo.notifyPath + "\""
					+ "&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\""
					+ "&_input_charset=\"utf-8\""
					+ "&it_b_pay=\"60m\""
					+ "&show_url=\"m.alipay.com\"";
			LogUtils.e("PAY", "======" + payInfo);
		}
		LogUtils.e("ljz","alipyPay payMoney 跳转支付宝支付");
		// The result of the pay call comes back through handler; the toast shows as soon as the
		// request is made.
		AlipayUtils.pay( activity, payInfo, handler );
		DialogUtils.showToast( activity, "订单校验成功，正在请求支付！" );
	}

	/**
	 * Opens PayWapActivity with PayUrl under the "payInfo" key. A missing or empty PayUrl shows
	 * only a failure toast and opens nothing.
	 */
	void wapPay( JSONObject result ) {
		Bundle bundle = new Bundle();
		String payUrl = result.getString( "PayUrl" );
		if( payUrl == null || payUrl.equals( "" ) ) {
			DialogUtils.showToast( activity, "支付验证失败 " );
		} else {
			bundle.putString( "payInfo", payUrl );
			openActivity( PayWapActivity.class, bundle );
			DialogUtils.showToast( activity, "订单校验成功，正在请求支付！" );
		}
	}

	void handleAgentStatus( JSONObject result ) {
		// fastjson's getIntValue returns 0 when the key is missing, so a result without
		// AgentStatus takes the case 0 path to AlipySignActivity.
		int agentStatus = result.getIntValue( "AgentStatus" );
		Bundle bundle = new Bundle();
		// Every target screen gets payType, ActualPayMoney as "￥" plus payPrice (for example
		// "￥980.0"), OrderNo and AgentAccount; status 3 also adds type 2. A status outside 0 to 3
		// opens nothing.
		bundle.putInt( "payType", payParam.PayType );
		switch ( agentStatus ) {
			case 0:
				bundle.putString( "ActualPayMoney", "￥" + payPrice );
				bundle.putString( "AgentAccount", result.getString( "AgentAccount" ) );
				bundle.putString( "OrderNo", orderInfoData.orderBase.id );
				openActivity( AlipySignActivity.class, bundle );
				break;
			case 1:
				bundle.putString( "ActualPayMoney", "￥" + payPrice );
				bundle.putString( "OrderNo", orderInfoData.orderBase.id );
				bundle.putString( "AgentAccount", result.getString( "AgentAccount" ) );
				// SignUrl is passed on only for pay type 4.
				if( payParam.PayType == 4 ) {
					bundle.putString( "SignUrl", result.getString( "SignUrl" ) );
				}
				openActivity( SureAccountActivity.class, bundle );
				break;
			case 2:
				bundle.putString( "ActualPayMoney", "￥" + payPrice );
				bundle.putString( "OrderNo", orderInfoData.orderBase.id );
				bundle.putString( "AgentAccount", result.getString( "AgentAccount" ) );
				openActivity( SettingPwdActivity.class, bundle );
				break;
			case 3:
				bundle.putString( "ActualPayMoney", "￥" + payPrice );
				bundle.putString( "OrderNo", orderInfoData.orderBase.id );
				bundle.putString( "AgentAccount", result.getString( "AgentAccount" ) );
				bundle.putInt( "type", 2 );
				openActivity( AlipyUnSignActivity.class, bundle );
				break;
			default:
				break;
		}
	}

	/**
	 * The rules argument is only checked for being blank; the displayed text comes from
	 * statusText. String.split drops trailing empty parts, so "a&b&" yields two parts and the
	 * index 2 lookups would throw. statusText must therefore hold three non-empty parts.
	 */
	void showBackMealRules( String rules ) {
		if( !StringUtils2.isBlank( rules ) ) {
			statusParts = statusText.split( "&" );
			// All three sections set to "f" shows the error layout instead of an empty content
			// area.
			if( "f".equalsIgnoreCase( statusParts[0] ) && "f".equalsIgnoreCase( statusParts[1] )
					&& "f".equalsIgnoreCase( statusParts[2] ) ) {
				netErrorLayout.setVisibility( View.VISIBLE );
				backMealContentLayout.setVisibility( View.GONE );
				loadingLayout.setVisibility( View.GONE );
			} else {
				netErrorLayout.setVisibility( View.GONE );
				backMealContentLayout.setVisibility( View.VISIBLE );
				loadingLayout.setVisibility( View.GONE );
				// 各项为 "f" 时隐藏对应区域
				if( "f".equalsIgnoreCase( statusParts[0] ) ) {
					changeConditionContent.setVisibility( View.GONE );
					changeConditionTitle.setVisibility( View.GONE );
					changeConditionTopLine.setVisibility( View.GONE );
					changeConditionMidLine.setVisibility( View.GONE );
					changeConditionBottomLine.setVisibility( View.GONE );
					changeConditionLayout.setVisibility( View.GONE );
				} else if( statusParts[0].endsWith( "\n" ) ) {
					changeConditionContent.setText( statusParts[0].substring( 0, statusParts[0].lastIndexOf( "\n" ) ) );
				} else {
					changeConditionContent.setText( StringUtils2.toDisplayText( statusParts[0] ) );
				}
				if( "f".equalsIgnoreCase( statusParts[1] ) ) {
					returnContent.setVisibility( View.GONE );
					returnTitle.setVisibility( View.GONE );
					returnTopLine.setVisibility( View.GONE );
					returnMidLine.setVisibility( View.GONE );
					returnBottomLine.setVisibility( View.GONE );
					returnLayout.setVisibility( View.GONE );
				} else if( statusParts[1].endsWith( "\n" ) ) {
					returnContent.setText( statusParts[1].substring( 0, statusParts[1].lastIndexOf( "\n" ) ) );
				} else {
					returnContent.setText( StringUtils2.toDisplayText( statusParts[1] ) );
				}
				if( "f".equalsIgnoreCase( statusParts[2] ) ) {
					signedContent.setVisibility( View.GONE );
					signedTitle.setVisibility( View.GONE );
					signedBottomLine.setVisibility( View.GONE );
					signedMidLine.setVisibility( View.GONE );
					signedTopLine.setVisibility( View.GONE );
					signedLayout.setVisibility( View.GONE );
				} else if( statusParts[2].endsWith( "\n" ) ) {
					signedContent.setText( statusParts[2].substring( 0, statusParts[2].lastIndexOf( "\n" ) ) );
				} else {
					signedContent.setText( StringUtils2.toDisplayText( statusParts[2] ) );
				}
			}
		}
	}

	@Override
	public final void onLoginStateChanged( boolean isSuccess ) {
		// A successful login opens OrderListActivity. On failure, no screen is opened.
		if( isSuccess ) {
			openActivity( OrderListActivity.class, null );
		} else {
			Bundle cArgu = new Bundle();
			cArgu.putInt( "isBack", 2 );
		}
	}
	
	@Override
	public final void onBack() {
		// Uses the same confirm dialog as the hardware back key in onKeyUp.
		showBackConfirm();
	}

	/**
	 * Builds a dialog whose message depends on backMealType. The exit listener sits on the first
	 * button and a dismiss listener on the pay_result_pay button.
	 */
	private void showBackConfirm() {
		int msgResid = Na517Resource.getIdByName( this, "string", "pay_comfirm_back_flight" );
		if(backMealType == 1){
			msgResid = Na517Resource.getIdByName( this, "string", "pay_comfirm_back_list" );
			
		}
		DialogUtils.showAlert(this, Na517Resource.getIdByName(this, "string", "hint") , Na517Resource.getIdByName(this, "string", "pay_comfirm_back_tips"), msgResid , new PayConfirmExitDialogListener(this), 
				Na517Resource.getIdByName( this, "string", "pay_result_pay" ), new PayConfirmDismissDialogListener(this));
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// All setup runs inside one try block. Any exception, such as a missing extra, is only
		// printed, which leaves later views unbound and the rules request unsent.
		try {
			setContentView( Na517Resource.getIdByName( this, "layout", "activity_pay_confirm" ) );

			favorableMoney = 0.0;
			
			payParam = new PayParam();
			// Default pay type; onPayClick later replaces it with the selected payType.
			payParam.PayType = 4;
			titleBar.setTitle( getResources().getString( Na517Resource.getIdByName( this, "string", "pay_title_string" ) ) );
	
			Bundle orderBundle = getIntent().getExtras();
			orderInfoData = (OrderInfoData)orderBundle.getSerializable( "orderInfoResult" );
			orderInfo = (OrderInfo)orderBundle.getSerializable( "param" );
			useAbleCouponsResult = (UseAbleCouponsResult) orderBundle.getSerializable( "couponsResult" );
			backMealType = orderBundle.getInt("type", 0);
			// A value of 0 (extra absent) is replaced by orderInfo.aduTicketPrice before it goes
			// into backMealParam.
			facePrice = getIntent().getIntExtra("facePrice", 0);
			if( useAbleCouponsResult != null) {
				LogUtils.e("ljz","pay mCouponsResult.favorablMoney="+useAbleCouponsResult.favorablMoney);
				LogUtils.e("ljz","pay mCouponsResult.favorableMoneyNoWirelessFee="+useAbleCouponsResult.favorableMoneyNoWirelessFee);
			}
			payParam.OrderNo =  orderInfoData.orderBase.id;
			passengers = orderInfoData.listPassengers;
	
			flightInfoText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "pay_flight_info_tv") );
			flightInfoText.setText( new StringBuilder( orderInfo.orgDate + " " ).append( TimeUtil.getWeekFromSting( orderInfo.orgDate ) ).append( " " ).append( AirlineDatabase.getInstance(activity).getAirName( orderInfo.airLineName ) ).append( orderInfo.flightNo ).toString() );
	
			depTimeText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "pay_dep_time_tv") );
			depTimeText.setText( orderInfo.orgTime );
	
			arrTimeText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "pay_arr_time_tv") );
			arrTimeText.setText( orderInfo.dstTime );
			depAirportText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "pay_dep_airport_tv") );
			depAirportText.setText( orderInfo.depAirport + "机场" + orderInfo.orgJetquay );;
	
			arrAirportText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "pay_arr_airport_tv") );
			arrAirportText.setText( orderInfo.arrAirport + "机场" + orderInfo.dstJetquay );
	
			passengerCountText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_passenger_count") );
			passengerCountText.setText( "共" + passengers.size() + "人" );
			passengerNameText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_passenger_name") );
			passengerPhoneText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_passenger_phone") );
			BaseContactsParam cContactsParam = orderInfoData.contact ;
			passengerNameText.setText(cContactsParam.getName() );
			passengerPhoneText.setText( cContactsParam.getTel() );
			
			passengerListView = (ListView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_info_list" ) );
			passengerAdapter = new PassengerAdapter2(activity);
			passengerAdapter.setItems(passengers);
			passengerListView.setAdapter(passengerAdapter);
			passengerAdapter.notifyDataSetChanged();
			
			deliveryLayout = (LinearLayout) findViewById( Na517Resource.getIdByName( this, "id", "item_layout" ) );
			insuranceText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_passenger_insuance") );
			deliveryAddressText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_passenger_address") );
			deliveryPhoneText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_email_phone") );
			deliveryNameText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_email_name") );
			deliveryPostCodeText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "item_pay_email_code") );
	
			detailImageView = (ImageView)findViewById( Na517Resource.getIdByName( this, "id", "pay_detail_iv") );
			detailImageView.setOnClickListener( new PayConfirmToggleListener(this) );
			
			
			detailLayout = (LinearLayout)findViewById( Na517Resource.getIdByName( this, "id", "pay_detail_info") );
			payTypeSelectView = (PayTypeSelectView)findViewById(Na517Resource.getIdByName( this, "id", "pay_method_select"));
			// The saved pay type is preselected, and setSelectListener(this) sends later
			// selections to onProgress.
			payType = ConfigUtils.getPayTypeHistory( activity );
			payTypeSelectView.setPayFeeText("需手续费"+(int)orderInfoData.OrderFeeMoney+"元");
			payTypeSelectView.selectPayType( payType );
			payTypeSelectView.setMoneyHint((int)orderInfoData.OrderFeeMoney+"");
			payTypeSelectView.setSelectListener( this );
			
			// A ReceiveAccountFlag of 0 hides one pay option from the selector.
			if(orderInfoData.ReceiveAccountFlag == 0){
				payTypeSelectView.hideWeiDkLayout();
			}
			
			// The mailing fee counts only when delivery exists and MailingFee is non-zero; only
			// then is the delivery block shown.
			int mailPrice = 0;
			if( orderInfoData.delivery != null ) {
				if ( orderInfoData.delivery.MailingFee != 0) {
					mailPrice = (int)orderInfoData.delivery.MailingFee;
					deliveryLayout.setVisibility( View.VISIBLE );
					deliveryAddressText.setText( orderInfoData.delivery.address );
					deliveryPhoneText.setText( orderInfoData.delivery.mobile );
					deliveryNameText.setText( orderInfoData.delivery.name );
					deliveryPostCodeText.setText( orderInfoData.delivery.postCode );
					insuranceText.setText( "行程单" );
				} else {
					deliveryLayout.setVisibility( View.GONE );
				}
			} else {
				deliveryLayout.setVisibility( View.GONE );
			}
	
			mailFee = mailPrice;
			// For example, with priceSum 1000, OrderFeeMoney 10 and mail 20, types 4 and 5 give
			// 1010 and other types give 1020.
			if(payType == 4 || payType == 5) {//支付宝or财付通
				payPrice = orderInfoData.priceSum - orderInfoData.OrderFeeMoney + mailPrice ;//减去支付手续费
			} else {
				payPrice = orderInfoData.priceSum + mailPrice ;
			}

			if( useAbleCouponsResult!= null ) {

				favorableLayout = (LinearLayout)findViewById( Na517Resource.getIdByName( this, "id", "pay_detail_layout_favorable") );
				getCouponsText = (TextView)findViewById( Na517Resource.getIdByName( this, "id", "pay_detail_text_getcoupons") );
				favorableLayout.setVisibility( View.VISIBLE );
				getCouponsText.setOnClickListener( new PayConfirmTrackClickListener(this) );
				priceCheckBox = (CheckBox)findViewById( Na517Resource.getIdByName( this, "id", "pay_detail_check_price") );
				getCouponsText.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG );
				
				//实际支付的值要减去平台的无线佣金
				favorableMoney = useAbleCouponsResult.favorableMoneyNoWirelessFee;

				String temp ="优惠劵减免<font size=20 color=\"#FF0000\">"+favorableMoney+"元</font>" ;
				priceCheckBox.setText( Html.fromHtml( temp ) );
				
				int usable = useAbleCouponsResult.isUsable;
				// isUsable 1 means the box is checked and the coupon deducted, 0 hides the coupon
				// row, and 2 shows it unchecked with a click listener; useCoupon is cleared for
				// both 0 and 2.
				if( usable == 1 ) {
					
					// The listener is attached before setChecked(true), so Android already calls
					// it for this first check if the box was unchecked.
					priceCheckBox.setOnCheckedChangeListener( new PayConfirmCheckedListener(this) );
					priceCheckBox.setChecked( true );
					// Recomputed from scratch rather than subtracting from the earlier value. For
					// example, 20 + (1000 − 10) − 30 = 980 for type 4.
					payPrice = mailPrice + (orderInfoData.priceSum - (payType == 4 || payType == 5 ? orderInfoData.OrderFeeMoney : 0)) - favorableMoney ;//支付宝or财付通减去支付手续费
					
				} else if( usable == 0 ) {
					
					favorableLayout.setVisibility( View.GONE );
					useCoupon = false;
					
				} else if( usable == 2 ) {
					
					useCoupon = false;
					favorableLayout.setVisibility( View.VISIBLE );
					priceCheckBox.setChecked( false );
					priceCheckBox.setOnClickListener( new RedPacketClickListener(this) );
				}
				// A zero reduction hides the coupon row whatever isUsable is.
				if( favorableMoney == 0 ){
					favorableLayout.setVisibility( View.GONE );
				}
			}
			
			// Skips passengers with no Insurance or with KeyID "0".
			int size = orderInfoData.listPassengers.size();
			for( int i = 0; i < size; i++ ) {
				Passenger cPassengetParam = orderInfoData.listPassengers.get( i );
				if( cPassengetParam.Insurance != null && !cPassengetParam.Insurance.KeyID.equals( "0" ) ) {
					insuranceRealPrice += cPassengetParam.Insurance.RealPrice;
					insuranceBuyerPrice += cPassengetParam.Insurance.BuyerPrice;
				}
			}
			
			// Buyer price is what the customer pays. For example, 980 + 40 insurance gives 1020.
			payPrice += insuranceBuyerPrice;
	
			payTipView = (PayTipView)findViewById( Na517Resource.getIdByName( this, "id", "pay_tip_view") );
			LogUtils.e("ljz","mPayPriceSum="+payPrice+",mOrderInfoResult.priceSum="+orderInfoData.priceSum
					+",mOrderInfoResult.OrderFeeMoney="+orderInfoData.OrderFeeMoney+",mOrderInfoResult.OrderFeeMoney="+orderInfoData.OrderFeeMoney);
			// The trimmed string drops trailing zeros, so 1020.0 shows as ￥1020.
			payTipView.setPayPriceText( "￥" + InsuranceUtils.trimTrailingZeros("" + payPrice) );
			payTipView.setListener( this );
			
			//退改签
			loadingLayout = (LinearLayout) findViewById( Na517Resource.getIdByName( activity, "id", "view_loading" ) );
			backMealContentLayout = (LinearLayout) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_content_lay" ) );
			changeConditionContent = (TextView) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_change_condition_content_tv" ) );
			changeConditionTitle = (TextView) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_change_condition_tv" ) );
			returnContent = (TextView) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_return_content_tv" ) );
			returnTitle = (TextView) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_return_tv" ) );
			signedContent = (TextView) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_signed_content_tv" ) );
			signedTitle = (TextView) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_signed_tv" ) );
			
			netErrorLayout = (RelativeLayout) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_net_error_lay" ) );
			netErrorTips = (TextView) findViewById( Na517Resource.getIdByName( activity, "id", "back_meal_net_error_content_tips" ) );
			
			changeConditionLayout = (RelativeLayout) findViewById( Na517Resource.getIdByName( activity, "id", "change_condition_lay" ) );
			returnLayout = (RelativeLayout) findViewById( Na517Resource.getIdByName( activity, "id", "return_lay" ) );
			signedLayout = (RelativeLayout) findViewById( Na517Resource.getIdByName( activity, "id", "signed_lay" ) );
			
			changeConditionTopLine = findViewById( Na517Resource.getIdByName( activity, "id", "change_condition_top_line" ) );
			changeConditionMidLine = findViewById( Na517Resource.getIdByName( activity, "id", "change_condition_mid_line" ) );
			changeConditionBottomLine = findViewById( Na517Resource.getIdByName( activity, "id", "change_condition_buttom_line" ) );
			returnTopLine = findViewById( Na517Resource.getIdByName( activity, "id", "return_top_line" ) );
			returnMidLine = findViewById( Na517Resource.getIdByName( activity, "id", "return_mid_line" ) );
			returnBottomLine = findViewById( Na517Resource.getIdByName( activity, "id", "return_buttom_line" ) );
			signedTopLine = findViewById( Na517Resource.getIdByName( activity, "id", "signed_top_line" ) );
			signedMidLine = findViewById( Na517Resource.getIdByName( activity, "id", "signed_mid_line" ) );
			signedBottomLine = findViewById( Na517Resource.getIdByName( activity, "id", "signed_buttom_line" ) );
			
			backMealParam.airlineCode = orderInfo.flightNo;
			backMealParam.depDate = orderInfo.orgDate+" "+orderInfo.orgTime;
			if(facePrice == 0){
				facePrice = orderInfo.aduTicketPrice;
			}
			backMealParam.ticketPrice = facePrice;
			// Without voyages, the order's own seat code and cities are used. Otherwise the first
			// voyage's seat class is used, and its city names are turned into codes through
			// DatabaseImpl.
			if(orderInfoData.listVoyage == null){
				backMealParam.seatType = orderInfo.seatCode;
				backMealParam.ArrCity = orderInfo.dstCity;
				backMealParam.depCity = orderInfo.orgCity;
			}else{
				CityRepository db = new DatabaseImpl(activity);
				backMealParam.seatType = orderInfoData.listVoyage.get(0).seatClass;
				backMealParam.depCity = db.getCity(orderInfoData.listVoyage.get(0).depCity).code;
				backMealParam.ArrCity = db.getCity(orderInfoData.listVoyage.get(0).arrCity).code;
			}
			backMealParam.orderID = orderInfoData.orderBase.id;
			int status = orderInfoData.orderBase.orderStatus;
			backMealParam.orderStatus = status;
			backMealParam.PType = 0;
			// Users who are not logged in send an empty user name.
			backMealParam.userName = ConfigUtils.isUserLogin(activity)?ConfigUtils.getUserName(activity):"";
			loadBackMealRules();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void loadBackMealRules() {

		// Rules are not requested when the first passenger's pType is "1" or the order has more
		// than one voyage. In that case the infant notice shows in the error layout instead.
		if(orderInfoData.listPassengers.get(0).pType.equals("1")||(orderInfoData.listVoyage != null && orderInfoData.listVoyage.size()>1)){
			netErrorLayout.setVisibility(View.VISIBLE);
			backMealContentLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			netErrorTips.setText(getResources().getString(Na517Resource.getIdByName( activity, "string", "free_res_cl_infant" ) ) );
			return;
		}
		
		// Any passenger with pType "2" also stops the request and shows the same notice.
		for(Passenger item : orderInfoData.listPassengers){
			if(item.pType.equals("2")){
				netErrorLayout.setVisibility(View.VISIBLE);
				backMealContentLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				netErrorTips.setText(getResources().getString(Na517Resource.getIdByName( activity, "string", "free_res_cl_infant" ) ) );
				return;
			}
		}
		
		// The reply goes to PayConfirmNetCallback; the loading layout stays visible until
		// something changes it.
		NetworkManager.request( activity, JSON.toJSONString( backMealParam ), "GetBackMealRules", new PayConfirmNetCallback(this));
		
	}

	/**
	 * Acts only when the view expands. Collapse is left to the popup's dismiss listener.
	 */
	@Override
	public final void onToggle( boolean isExpand ) {
		
		if( isExpand ) {
			
			PriceInfo priceInfo = new PriceInfo();
			int size = orderInfoData.listPassengers.size();
			
			// These locals hide the fields of the same name, so the breakdown is summed afresh
			// without touching the fields used by onProgress.
			double insuranceBuyerPrice = 0;
			double insuranceRealPrice = 0;
			
			for( int i = 0; i < size; i++ ) {
				
				Passenger cPassengetParam = orderInfoData.listPassengers.get( i );
				if( cPassengetParam.Insurance != null && !cPassengetParam.Insurance.KeyID.equals( "0" ) ) {
					insuranceRealPrice += cPassengetParam.Insurance.RealPrice;
					insuranceBuyerPrice += cPassengetParam.Insurance.BuyerPrice;
				}
			}
			
			priceInfo.insuancePrice = insuranceRealPrice;
			
			if( orderInfoData.delivery != null ) {
				if ( orderInfoData.delivery.MailingFee != 0) {
					
					priceInfo.mailPrice = orderInfoData.delivery.MailingFee;
				} else{
					
					priceInfo.mailPrice = 0;
				}
			} else {
				priceInfo.mailPrice = 0;
			}
			
			priceInfo.returnMoney = orderInfoData.ReturnMoney;
			priceInfo.oilPirce = orderInfoData.OilFee;
			priceInfo.taxPrice = orderInfoData.BuildTax;
			// The ticket line absorbs the gap between buyer and real insurance prices. For
			// example, SellPrice 1100, RealPrice 30 and BuyerPrice 40 gives 1100 − (30 − 40) =
			// 1110.
			priceInfo.ticketPrice = orderInfoData.SellPrice - (insuranceRealPrice - insuranceBuyerPrice);
			
			LogUtils.e("ljz","priceInfo.oilPirce="+priceInfo.oilPirce);
			LogUtils.e("ljz","priceInfo.taxPrice="+priceInfo.taxPrice);
			LogUtils.e("ljz","priceInfo.ticketPrice="+priceInfo.ticketPrice);
			LogUtils.e("ljz","mOrderInfoResult.SellPrice="+orderInfoData.SellPrice);
			LogUtils.e("ljz","mInsuranceRealPrice="+this.insuranceRealPrice);
			LogUtils.e("ljz","mInsurancePrice="+this.insuranceBuyerPrice);
			
			// Types 4 and 5 show no tip fee because onCreate and onProgress already took
			// OrderFeeMoney off payPrice.
			if( payType == 4 || payType == 5 ) {//支付宝or财付通
				
				priceInfo.tipPrice = 0;
			} else {
				
				priceInfo.tipPrice = orderInfoData.OrderFeeMoney;
			}

			// The popup is anchored to payTipView, and its dismiss listener is set right after it
			// is shown.
			popupWindow = DialogUtils.showPopupWindow( activity, priceInfo, payTipView );
			popupWindow.setOnDismissListener( new PayConfirmDismissListener(this) );
			
			TotalUsaAgent.onClick(activity, "94", null);

		}
	}

	@Override
	public final void onProgress( int payType ) {
		// Reset before re-summing so repeated selections do not add the insurance again.
		insuranceBuyerPrice = 0;
		insuranceRealPrice = 0;
		// Saves the choice so the next onCreate preselects it.
		ConfigUtils.setPayTypeHistory(activity, payType);
		if( useAbleCouponsResult!= null ) {
			favorableMoney = useAbleCouponsResult.favorablMoney;
		}
		int mailPrice = 0;
		if( orderInfoData.delivery != null
		&& orderInfoData.delivery.MailingFee != 0) {
			mailPrice = (int)orderInfoData.delivery.MailingFee;
		}
		
		int size = orderInfoData.listPassengers.size();
		for( int i = 0; i < size; i++ ) {
			
			Passenger cPassengetParam = orderInfoData.listPassengers.get( i );
			if( cPassengetParam.Insurance != null && !cPassengetParam.Insurance.KeyID.equals( "0" ) ) {
				
				insuranceRealPrice += cPassengetParam.Insurance.RealPrice;
				insuranceBuyerPrice += cPassengetParam.Insurance.BuyerPrice;
			}
		}
		
		// Other pay types leave payPrice at its previous value. For example, type 1 with mail 20,
		// priceSum 1000 and insurance 40 gives 1060.
		switch ( payType ) {

			case 1:
			case 2:
			case 3:
			case 6:
				payPrice = mailPrice + orderInfoData.priceSum + insuranceBuyerPrice;
				break;
			case 4://支付宝
			case 5://财付通
				
				if( useAbleCouponsResult!= null ) {//实际支付的值要减去平台的无线佣金
					favorableMoney = useAbleCouponsResult.favorableMoneyNoWirelessFee;
				}
				
				payPrice = mailPrice + ( orderInfoData.priceSum - orderInfoData.OrderFeeMoney ) + insuranceBuyerPrice;//减去手续费
				break;
		}
		
		// The reduction applies only when isUsable is 1 and useCoupon is still set.
		if( useAbleCouponsResult!= null && useCoupon && useAbleCouponsResult.isUsable == 1 ) {
			
			payPrice -= favorableMoney;
		}
		
		payTipView.setPayPriceText( "￥" + InsuranceUtils.trimTrailingZeros( payPrice + "" ) );
		
		if( useAbleCouponsResult!= null ) {
			
			// priceCheckBox is non-null here only if onCreate reached the coupon block, which it
			// does whenever useAbleCouponsResult is set.
			String temp ="优惠劵减免<font size=16 color=\"#FF0000\">"+favorableMoney+"元</font>." ;
			priceCheckBox.setText( Html.fromHtml( temp ) );
		}
		
		// A reduction of 0 or less hides the coupon row; favorableLayout stays null when there was
		// no coupon result.
		if( favorableMoney <= 0 && this.favorableLayout!=null ) {
			
			this.favorableLayout.setVisibility( View.GONE );
		} else if( this.favorableLayout!=null ) {
			
			this.favorableLayout.setVisibility( View.VISIBLE );
		}
		
		this.payType = payType;
		LogUtils.i("PayType", "现在选择的支付类型：" + this.payType);
	}
	
	@Override
	public final void onPayClick() {
		
		try {
			
			payParam.PayType = payType;
			
			if( useAbleCouponsResult!= null ) {
				
				payParam.FavorablMoney = favorableMoney;
				payParam.FacePrice = orderInfoData.oldMoney;
			}
			
			LogUtils.e("ljz","pay mPayParam.FavorablMoney="+payParam.FavorablMoney);
			LogUtils.e("ljz","pay mPayParam.FacePrice="+payParam.FacePrice);
			LogUtils.e("ljz","pay mPayParam.redPackageFavorablePrice="+favorableMoney);
			
			// Cleared on every click so ids from an earlier attempt are never resent.
			payParam.CouponId = null;
			
			if( useAbleCouponsResult != null
	     	&& useCoupon
	       	&& useAbleCouponsResult.isUsable == 1
	       	&& favorableMoney > 0 ) {
				// Coupons are taken in list order until their face values cover favorableMoney.
				// For example, with values 20, 20 and 50 and a reduction of 30, the first two are
				// taken (total 40), giving "a|b|" before the trim.
				payParam.CouponId = "";
				double total = 0;
				for (Coupon cCoupon : useAbleCouponsResult.coupons) {
					total += cCoupon.faceValue;
					payParam.CouponId += cCoupon.id+"|";
					if (total >= favorableMoney ) {
						break;
					}
				}
				
				// Drops the trailing "|", so "a|b|" becomes "a|b".
				if( !StringUtils2.isBlank( payParam.CouponId ) ){
					payParam.CouponId =  payParam.CouponId.substring( 0, payParam.CouponId.length() - 1 );
				}
			}

			// Pay types 4 and 5 need a logged-in user. Otherwise a dialog offers login or another
			// pay type, and no request is sent.
			if( ( payParam.PayType == 4 || payParam.PayType == 5 ) && !ConfigUtils.isUserLogin( activity ) ) {

				String msg = getResources().getString( Na517Resource.getIdByName( this, "string", "pay_unlogin_content") );
				// The message resource is formatted with the pay-type label for type 4 or 5.
				if(payType == 4){
					msg = String.format(msg, "支付宝代扣");
				}else if(payType ==5){
					msg = String.format(msg, "财付通代扣");
				}
				
				new AlertDialog.Builder( activity )
				.setIcon( Na517Resource.getIdByName( activity, "drawable", "ic_dialog_alert" ) )
				.setTitle( "提示" )
				.setPositiveButton( Na517Resource.getIdByName( this, "string", "pay_login_btn" ), new PayConfirmCancelDialogListener(this) )
				.setNegativeButton( Na517Resource.getIdByName( this, "string", "pay_select_type"), new PayConfirmOkDialogListener(this) )//选择支付方式
				.setMessage( msg )
				.create()
				.show();
				
			} else {

				TotalUsaAgent.onClick(activity, "40", "payType", payParam.PayType + "");
				
				// Type 6 is sent as 3, so the tracking switch below records it under the type 3
				// event.
				if(payParam.PayType == 6){
					payParam.PayType = 3;
				}
				// The CheckOrder request is sent before the tracking event; the reply is handled
				// by PayConfirmCallback.
				NetworkManager.request( activity, JSON.toJSONString( payParam ), "CheckOrder", new PayConfirmCallback(this) );

				switch (payParam.PayType) {
					case 1:
						TotalUsaAgent.onClick(activity, "159", null);
						break;
					case 2:
						TotalUsaAgent.onClick(activity, "160", null);
						break;
					case 3:
						TotalUsaAgent.onClick(activity, "162", null);
						break;
					case 4:
						TotalUsaAgent.onClick(activity, "157", null);
						break;
					case 5:
						TotalUsaAgent.onClick(activity, "158", null);
						break;
					case 6:
						TotalUsaAgent.onClick(activity, "161", null);
						break;
				}
			}
		} catch( Exception e ) {
			TotalUsaAgent.onException(activity, e);
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		
		super.onActivityResult( requestCode, resultCode, data );
		
		LogUtils.e("ljz","onActivityResult  requestCode="+requestCode+",resultCode="+resultCode+",RESULT_OK="+RESULT_OK);
		
		// Request code 112 is ignored, and a RESULT_OK reply is assumed to carry a data intent
		// with a "resultStatus" extra.
		if( resultCode == RESULT_OK && requestCode != 112 ) {
				
			String resutStatus = data.getStringExtra( "resultStatus" );
			
			LogUtils.e("ljz", "onActivityResult resultStatus:"+resutStatus+"\n  resultString:"+data.getStringExtra( "result" ));
			Bundle cBundle = new Bundle();
			
			// Only the status string "9000" counts as success; it also sets the local order status
			// to 2.
			if(resutStatus.equals("9000")){
				
				cBundle.putInt( "result", 1 );
				OrderBaseInfoParam.changeLocalOrderStatus( activity, orderInfoData.orderBase.id, 2 );
			}else{
				DialogUtils.showToast( activity, "支付失败" );
				cBundle.putInt( "result", 0 );
			}
			
			// Both outcomes open PayResultActivity with the order id and payPrice, then close this
			// screen.
			cBundle.putString("payOrder", orderInfoData.orderBase.id );
			cBundle.putDouble("payPrice", payPrice );
			openActivity( PayResultActivity.class, cBundle );
			
			finish();

		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
			// The back key is consumed here so the confirm dialog always shows instead of a plain
			// finish.
			case KeyEvent.KEYCODE_BACK:
				
				showBackConfirm();
				return true;

			default:
				return super.onKeyUp(keyCode, event);
		}
	}
}
