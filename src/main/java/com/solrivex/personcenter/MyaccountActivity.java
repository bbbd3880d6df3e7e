/*
 * Shows the user's account balance and refund order list, with buttons to recharge and to withdraw
 * cash. The refund list loads on creation and again when an EventBus event with the message
 * recharege_refresh arrives, while the balance reloads on every resume. The balance string from
 * the restmoney response is kept in restmoney and passed to CashActivity under the RestMoney
 * extra.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.solrivex.pojo.RefundListinfo;
import com.solrivex.pojo.RestMoney;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyaccountActivity extends BaseActivity {
	@Bind(R.id.refundlist)
	ListView refundlist;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.righttitle)
	TextView righttitle;
	@Bind(R.id.balancetv)
	TextView balancetv;

	@OnClick(R.id.rechargebtn)
	void recharge() {
		Intent intent = new Intent(this, RechargeActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.cashbtn)
	void cash() {
		Intent intent = new Intent(this, CashActivity.class);
		// restmoney is null until the first successful balance response, so a tap before then
		// passes a null RestMoney extra.
		intent.putExtra("RestMoney", restmoney);
		startActivity(intent);
	}

	private List<RefundListinfo.Data> listdata;
	private MyAccountAdapter adapter;
	private String restmoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		// Registered before any event can refresh the list and unregistered in onDestroy; EventBus
		// finds onEvent by its name and its EventBusType parameter.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		ininview();
		loaddata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so returning from the recharge or cash screens shows the current
		// balance.
		loadmymoney();
	}

	void ininview() {
		midtitle.setText("我的账户");
		righttitle.setVisibility(View.GONE);
		left_btn.setOnClickListener(this);
		listdata = new ArrayList<RefundListinfo.Data>();
		adapter = new MyAccountAdapter(listdata, this);
		refundlist.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Called by EventBus on the posting thread; only the recharege_refresh message triggers a
	 * reload, and any other message is just logged.
	 */
	public void onEvent(EventBusType busType) {
		Logger.i("MyOrderActivity", "rec_fresh");
		if (busType.getmMsg().equals("recharege_refresh")) {
			loaddata();
		}
	}

	private void loaddata() {
		if (!BaseApplication.getInstance().isNetworkAvailable()) {
			Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("ucode", BaseApplication.getUserdata().getUcode());
		RequestClient.getIns().get(this, APIMannager.refundlists, params,
				new SimpleHttpHandler(this, "退款订单...") {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (response != null) {
							RefundListinfo result = JsonUtils.parseJson(
									RefundListinfo.class, response.toString());
							if (result != null) {
								if (result.status.getCode() == 0) {
									// Unlike the message list, each success replaces both the list
									// and the adapter, so the list created in ininview is
									// discarded after the first load.
									listdata = result.getData();
									adapter = new MyAccountAdapter(listdata,
											MyaccountActivity.this);
									// refundlist is null after unbind, so a response arriving
									// after onDestroy is not applied.
									if (refundlist != null) {
										refundlist.setAdapter(adapter);
									}
								} else {
									showShortToast(result.status.getMsg());
								}

							}

						}
					}

				});
	}

	private void loadmymoney() {
		if (!BaseApplication.getInstance().isNetworkAvailable()) {
			Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("ucode", BaseApplication.getUserdata().getUcode());
		RequestClient.getIns().get(this, APIMannager.restmoney, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (response != null) {
							RestMoney result = JsonUtils.parseJson(
									RestMoney.class, response.toString());
							if (result != null) {
								BaseRespData.Status status = result.getStatus();
								if (status.getCode() == 0) {
									restmoney = result.getData().getMoney();
									if (balancetv != null) {
										balancetv.setText(result.getData()
												.getMoney());
									}
								}
							}
						}
					}
				});
	}

}
