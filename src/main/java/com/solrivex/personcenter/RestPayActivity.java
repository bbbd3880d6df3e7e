/*
 * Pays an existing order from the user's account balance. onCreate reads the order number and
 * amount from the Intent, shows the amount with two decimals and requests the remaining balance to
 * fill restcashtv. The pay button sends the user code, order number and pay_type 30 to the
 * balance-pay endpoint. A zero status code opens MyorderActivity with the success action and
 * finishes this screen; any other code toasts the server's message.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.base.BaseRespData;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.RestMoney;
import com.solrivex.pojo.RestPay;
import com.solrivex.tools.JsonUtils;

import java.text.DecimalFormat;

import org.apache.http.Header;
import org.json.JSONObject;

public class RestPayActivity extends BaseActivity{


	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;

	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.restcash)
	TextView restcashtv;
	@Bind(R.id.paymuch)
	TextView paymuchtv;

	private String orderNo;
	/**
	 * Taken from the "money" extra and only displayed; it is never sent with the payment request.
	 */
	private float money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rest_pay);
		ButterKnife.bind(this);
		getIntent();
		orderNo = getIntent().getStringExtra("order_no");
		money = getIntent().getFloatExtra("money", 0f);
		// For example, 99 is shown as "99.00元" and 3.456 as "3.46元".
		DecimalFormat df = new DecimalFormat("0.00");
		paymuchtv.setText( df.format(money) + "元");
		loadmymoney();
		initView();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}
	
	private void initView(){
		// The activity itself is passed as the listener, so its onClick handles the back button.
		left_btn.setOnClickListener(this);
		midtitle.setText("余额支付");
		righttitle.setVisibility(View.GONE);
	}

	/**
	 * Bound by ButterKnife through the view binder; it only forwards the order number read in
	 * onCreate.
	 */
	@OnClick(R.id.restpaybtn) void restPay() {
		balance_pay(orderNo);
	}

	private void balance_pay(String order_number) {
		if(!BaseApplication.getInstance().isNetworkAvailable()){
			Toast.makeText(RestPayActivity.this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
		}else{
			final RequestParams paramst = new RequestParams();
			paramst.put("ucode", BaseApplication.getUserdata().getUcode());
			paramst.put("order_number", order_number);
			// Unlike the VIP payment screen, this always sends the fixed pay_type 30 and no
			// vo_type.
			paramst.put("pay_type", 30);
			RequestClient.getIns().get(this, APIMannager.balancepay, paramst, new SimpleHttpHandler(this,"支付中...") {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					// The base handler's onSuccess runs before this class parses the body.
					super.onSuccess(statusCode, headers, response);
					if(response  != null){
						RestPay restpay =  JsonUtils.parseJson(RestPay.class, response.toString());
						if(restpay!=null){
							RestPay.Status status = restpay.getStatus();
							if(status.getCode()==0){
								showShortToast("支付成功");
								Intent i = new Intent(RestPayActivity.this, MyorderActivity.class);
								// CLEAR_TOP returns to an existing order screen with the ones
								// above it removed, and finish() removes this one, so the paid
								// order cannot be paid again via back.
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								i.setAction("com.cn.success");
								startActivity(i);
								finish();
							}else{
								showShortToast(status.getMsg());
							}
						}
					}
				}
			});
		}
	}
	
	private void loadmymoney(){
		if(!BaseApplication.getInstance().isNetworkAvailable()){
			Toast.makeText(RestPayActivity.this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
		}else{
			final RequestParams paramst = new RequestParams();
			paramst.put("ucode", BaseApplication.getUserdata().getUcode());
			// Uses a plain JsonHttpResponseHandler rather than SimpleHttpHandler, so this
			// background lookup has none of the payment handler's shared handling.
			RequestClient.getIns().get(this, APIMannager.restmoney, paramst, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					if(response != null){
						RestMoney rest = JsonUtils.parseJson(RestMoney.class, response.toString());
						if(rest != null){
							BaseRespData.Status status = rest.getStatus();
							// On a non-zero code the label keeps its layout text, and no error is
							// toasted.
							if(status.getCode() == 0){
								restcashtv.setText(rest.getData().getMoney() + "元");
							}
						}
					}
				}
			});
		}
	}
	
}
