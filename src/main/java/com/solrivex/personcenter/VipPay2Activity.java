/*
 * Lets the user pick Alipay, UnionPay or WeChat to pay for a membership upgrade, and starts that
 * payment. onCreate reads the order number, price and upgrade type from the launching intent and
 * builds the three-option list. payWayChange stores the chosen option's paymentType, and the pay
 * button's click reads it. Each branch asks the server to create an order, with vo_type derived
 * from type, and hands the returned id to the matching payment SDK. On success the cached user's
 * is_vip flag becomes "1" for type 123 or "3" for type 321, whether the result comes from the
 * Alipay callback, onActivityResult or an EventBus event.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.pay.alipay.AlipayService;
import com.dr.pay.common.OnPayListener;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.CheckedItemContainer;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pay.MobilePay;
import com.solrivex.pay.UnionPay;
import com.solrivex.pay.W_pay;
import com.solrivex.pojo.Viporder;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.Logger;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:选择支付方式界面
 */
public class VipPay2Activity extends BaseActivity implements CheckedItemContainer.OnPayWayChangeListener {
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;
	@Bind(R.id.pay_way_layout)
	CheckedItemContainer payWay;

	/**
	 * Defaults to 0, so Alipay is used if the user never changes the selection; otherwise it holds
	 * the paymentType of the last item reported by payWayChange.
	 */
	private int paymentType;
	private String orderNo;
	private float money;
	/**
	 * Upgrade kind passed in by the caller: 123 or 321 picks the vo_type sent to the server and
	 * the is_vip value stored after payment; any other value sends no vo_type and changes no flag.
	 */
	private int type;

	@OnClick(R.id.restpayll)
	void gorestpay() {
		// Forwards the same order number, price and type to RestPay2Activity; money goes as a
		// float extra.
		Intent intent = new Intent(VipPay2Activity.this, RestPay2Activity.class);
		intent.putExtra("order_no", orderNo);
		intent.putExtra("money", money);
		intent.putExtra("Type", type);
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_pay_activity);
		dismissLoadDialog();
		// Paired with unregister in onDestroy, so onEvent is delivered only while this screen
		// exists.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		orderNo = getIntent().getStringExtra("order_no");
		type = getIntent().getIntExtra("Type", 0);
		// The price arrives as a double extra and becomes a float through its string form, e.g.
		// 199.0 becomes "199.0" and then 199.0f; a missing extra gives 0.0f.
		money = Float.parseFloat(getIntent().getDoubleExtra("money",0)+"" );
		initializeView();
	}

	private void initializeView() {
		findViewById(R.id.vip_pay_btn).setOnClickListener(this);
		left_btn.setOnClickListener(this);
		midtitle.setText(getString(R.string.vip_pay_lable));
		righttitle.setVisibility(View.GONE);
		TextView moneyView = (TextView) findViewById(R.id.vip_pay_money_tv);
		// Always shows two decimals, e.g. 9.5f is shown as "9.50".
		DecimalFormat df = new DecimalFormat("0.00"); // “.00”表示两位小数
		moneyView.setText(getResources().getString(R.string.vip_pay_money_str, df.format(money)));

		ArrayList<CheckedItemContainer.CheckItemInfo> datas = new ArrayList<CheckedItemContainer.CheckItemInfo>();
		// The first argument of each item is the paymentType value that onClick branches on: 0
		// Alipay, 1 UnionPay, 2 WeChat.
		datas.add(new CheckedItemContainer.CheckItemInfo(0, R.drawable.alipay_icon, "支付宝支付", "推荐支付宝用户使用", R.drawable.pay_checkbox_selector));
		datas.add(new CheckedItemContainer.CheckItemInfo(1, R.drawable.union_pay_icon, "银联支付", "支持信用卡,储蓄卡,无需开通网银",
				R.drawable.pay_checkbox_selector));
		datas.add(new CheckedItemContainer.CheckItemInfo(2, R.drawable.pay_wechat, "微信支付", "推荐微信用户使用", R.drawable.pay_checkbox_selector));

		payWay.initializeData(datas);
		payWay.notifyDataChanged();
		payWay.setPayWayChangeListener(this);
	}

	@Override
	public void payWayChange(CheckedItemContainer.CheckItemInfo item) {
		paymentType = item.paymentType;
	}

	@Override
	public void onClick(View v) {
		// super runs for every click; this method acts only on the pay button.
		super.onClick(v);
		if (v.getId() == R.id.vip_pay_btn) {
			if (paymentType == 0) {
				if (!BaseApplication.getInstance().isNetworkAvailable()) {
					Toast.makeText(VipPay2Activity.this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					params.put("ucode", BaseApplication.getUserdata().getUcode());
					// 123 maps to vo_type 1 and 321 to vo_type 3, the same mapping the UnionPay
					// and WeChat branches use.
					if(type == 123){
						params.put("vo_type", 1);
					}else if(type == 321){
						params.put("vo_type", 3);
					}
					RequestClient.getIns().get(this, APIMannager.viporder, params,
							new SimpleHttpHandler(this, "获取消息中....") {
								@Override
								public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
									super.onSuccess(statusCode, headers, response);
									if (response != null) {
										Viporder result = JsonUtils.parseJson(Viporder.class, response.toString());
										if (result != null) {
											Viporder.StatusEntity status = result.getStatus();
											// Only status code "0" goes on to Alipay; other codes
											// and unparsable responses stop here without a
											// message.
											if (status.getCode().equals("0")) {
												// The server's vo_number, not the orderNo extra,
												// becomes the Alipay order number; the amount is the
												// price read in onCreate.
												alipay(result.getData().getVo_number(),money);
											}
										}
									}
								}
							});
				}
			} else if (paymentType == 1) {
				method_Unionpay();
			} else if (paymentType == 2) {
				method_Wechatpay();
			}
		}
	}

	private void alipay(String orderNo,float money) {
		MobilePay.alipayforvipupdate(this, money, orderNo, new OnPayListener() {
			@Override
			public void onPayState(int state) {
				// State ints are compared with AlipayService.AlipayState ordinals; states other
				// than SUCCESS and FAILED do nothing.
				if (state == AlipayService.AlipayState.SUCCESS.ordinal()) {
					Intent intent = new Intent(VipPay2Activity.this,ViporderlistActivity.class);
					startActivity(intent);
					if(type == 123){
						BaseApplication.getUserdata().setIs_vip("1");
					}else if(type == 321){
						BaseApplication.getUserdata().setIs_vip("3");
					}
					showShortToast("支付成功");
					// The order list is opened and this screen closed, so back does not return to
					// the payment picker.
					finish();
				} else if (state == AlipayService.AlipayState.FAILED.ordinal()) {
					showShortToast("支付失败");
				}
			}
		});
	}

	private void method_Unionpay() {
		if (!BaseApplication.getInstance().isNetworkAvailable()) {
			Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.put("ucode", BaseApplication.getUserdata().getUcode());
			if(type == 123){
				params.put("vo_type", 1);
			}else if(type == 321){
				params.put("vo_type", 3);
			}
			RequestClient.getIns().post(this, APIMannager.yinlianorder, params, new SimpleHttpHandler(this, "充值中") {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					if (response != null) {
						Log.i("VipPayActivity", "params:" + APIMannager.wechatorder + "?" + params.toString());
						Log.i("VipPayActivity", "result:" + response.toString());
						if (response.has("status")) {
							try {
								JSONObject statusjson = response.getJSONObject("status");

								if (statusjson.has("code")) {
									// Code 0 with an orderId inside data starts the UnionPay
									// plugin; the outcome is then handled in onActivityResult.
									if (statusjson.getInt("code") == 0) {
										JSONObject DataJS = response.getJSONObject("data");
										if (DataJS.has("orderId")) {
											String ordernum = DataJS.getString("orderId");
											UPPayAssistEx.startPay(VipPay2Activity.this, null, null, ordernum,
													UnionPay.serverMode);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent leaves nothing to read, so neither the flag nor UnionPay.handleData
		// is touched.
		if (data == null) {
			return;
		}
		// Only a pay_result of "success", in any letter case, updates is_vip; handleData then runs
		// for every non-null result.
		if(data.getExtras().getString("pay_result").equalsIgnoreCase("success")){
			if(type == 123){
				BaseApplication.getUserdata().setIs_vip("1");
			}else if(type == 321){
				BaseApplication.getUserdata().setIs_vip("3");
			}
		}
		UnionPay.handleData(this, data);
	}

	private void method_Wechatpay() {
		if (!BaseApplication.getInstance().isNetworkAvailable()) {
			Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.put("ucode", BaseApplication.getUserdata().getUcode());
			if(type == 123){
				params.put("vo_type", 1);
			}else if(type == 321){
				params.put("vo_type", 3);
			}
			RequestClient.getIns().post(this, APIMannager.wechatorder, params, new SimpleHttpHandler(this, "充值中") {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					if (response != null) {
						Log.i("VipPayActivity", "params:" + APIMannager.wechatorder + "?" + params.toString());
						Log.i("VipPayActivity", "result:" + response.toString());
						if (response.has("status")) {
							try {
								JSONObject statusjson = response.getJSONObject("status");

								if (statusjson.has("code")) {
									if (statusjson.getInt("code") == 0) {
										// data is read as a raw string and passed whole to
										// genPayReq.
										String DataJS = response.getString("data");
										if (DataJS != null) {
											W_pay w_pay = new W_pay(VipPay2Activity.this, true);
											w_pay.genPayReq(DataJS);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}
	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	public void onEvent(EventBusType event){
		Logger.i("MyOrderActivity", "rec_fresh");
		// Only the "tag_fresh" message marks the upgrade as paid, with the same type-to-flag
		// mapping as the Alipay and UnionPay success paths.
		if(event.getmMsg().equals("tag_fresh")){
			if(type == 123){
				BaseApplication.getUserdata().setIs_vip("1");
			}else if(type == 321){
				BaseApplication.getUserdata().setIs_vip("3");
			}
		}

	}
}
