/*
 * Lists the user's hotel orders in three pager tabs. onCreate registers with EventBus, builds one
 * ListView and HotelOrderAdapter per tab, and posts a single "hotel.order.list" request.
 * AnalysisData sorts the parsed orders by status into ConfirmOrde, FinishOrde and CancelOrde, and
 * onPostExecute appends each list to its adapter. onEvent moves the order held in
 * BaseApplication's temporary slot from the confirmed list to the front of the cancelled list.
 */
package com.solrivex.hotelactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.adapter.HotelOrderAdapter;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.ViewPagerIndicatorView;
import com.solrivex.entity.HotelOrderBean;
import com.solrivex.net.RequestClient;
import com.solrivex.net.YiLongAPIMannager;
import com.solrivex.tools.Common;
import com.solrivex.tools.LoadingDialog;
import com.solrivex.tools.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotelOrderActivity extends BaseActivity {
	HotelOrderAdapter ConfirmOrderAdapter;
	HotelOrderAdapter FinishOrdeAdapter;
	HotelOrderAdapter FCancelOrderAdapter;
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;
	@Bind(R.id.viewpager_indicator_view)
	ViewPagerIndicatorView viewPagerIndicatorView;
	/**
	 * Pages are added in confirm, finish, cancel order, matching the tab titles set up in
	 * initview.
	 */
	private ArrayList<View> viewlist;
	LayoutInflater mli;
	ListView xlist_ConfirmOrder;
	ListView xlist_FinishOrde;
	ListView xlist_CancelOrde;
	LoadingDialog mLoadingDialog;
	/**
	 * These lists are the activity's copy of the orders; onEvent rebuilds the adapters' data from
	 * them.
	 */
	List<HotelOrderBean> ConfirmOrde = new ArrayList<>();
	List<HotelOrderBean> FinishOrde = new ArrayList<>();
	List<HotelOrderBean> CancelOrde = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_orders);
		ButterKnife.bind(this);
		// Registration lets onEvent receive HotelOrderBean events until onDestroy unregisters it.
		EventBus.getDefault().register(this);
		initHeadView();
		initview();
		loadOrderData();
	}

	private void initHeadView() {
		righttitle.setVisibility(View.INVISIBLE);
		left_btn.setOnClickListener(this);
		midtitle.setText("酒店订单");

	}

	private void initview() {
		viewlist = new ArrayList<>();
		mli = LayoutInflater.from(this);
		initConfirmOrderView();
		initFinishOrderView();
		initCancelOrderView();
		List<String> textList = new ArrayList<>();
		textList.add("已确认");
		textList.add("已完成");
		textList.add("已取消");
		// setupLayout pairs each title with the page at the same position in viewlist.
		viewPagerIndicatorView.setupLayout(textList, viewlist);
	}

	private void initConfirmOrderView() {
		// Each tab inflates its own copy of the layout, so findViewById on that root returns that
		// tab's list.
		View ConfirmOrder = mli.inflate(R.layout.listview, null);
		xlist_ConfirmOrder = (ListView) ConfirmOrder.findViewById(R.id.xlist_view);
		ConfirmOrderAdapter =new HotelOrderAdapter(this, HotelOrderAdapter.ConfirmOrde);
		xlist_ConfirmOrder.setAdapter(ConfirmOrderAdapter);
		viewlist.add(ConfirmOrder);
	}

	private void initFinishOrderView() {
		View FinishOrde = mli.inflate(R.layout.listview, null);
		xlist_FinishOrde = (ListView) FinishOrde.findViewById(R.id.xlist_view);
		FinishOrdeAdapter=new HotelOrderAdapter(this, HotelOrderAdapter.FinishOrde);
		xlist_FinishOrde.setAdapter(FinishOrdeAdapter);
		viewlist.add(FinishOrde);
	}

	private void initCancelOrderView() {
		View CancelOrde = mli.inflate(R.layout.listview, null);
		xlist_CancelOrde = (ListView) CancelOrde.findViewById(R.id.xlist_view);
		FCancelOrderAdapter=new HotelOrderAdapter(this, HotelOrderAdapter.CancelOrde);
		xlist_CancelOrde.setAdapter(FCancelOrderAdapter);
		viewlist.add(CancelOrde);
	}

	private void loadOrderData() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this, "获取订单中...");
		}
		mLoadingDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Local", YiLongAPIMannager.Local);
			jsonObject.put("Version", YiLongAPIMannager.Version);
			JSONObject Request = new JSONObject();
			// The request is for page 1 with a size of 100 only, so orders beyond that are not
			// requested.
			Request.put("PageIndex", 1);
			Request.put("PageSize", 100);
			// BaseApplication.userdata must already be set, or building the request fails inside
			// the swallowed catch.
			Request.put("Mobile", BaseApplication.userdata.phone);
			jsonObject.put("Request", Request);
		}catch (Exception e){}
        String data=jsonObject.toString();
        RequestParams params=new RequestParams();
		params.put("data",data);
		params.put("method","hotel.order.list");
		params.put("mod",1);
		Logger.i("url",YiLongAPIMannager.yilongbaseurl+"?"+params);
		RequestClient.getIns().post(HotelOrderActivity.this,YiLongAPIMannager.yilongbaseurl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				final String data=new String(responseBody);
				Logger.i("data",data);
				// The same line choice as the hotel list: the second line when there are two or
				// more, otherwise the whole body.
				String[]dataS=data.split("\n");
				String mdata;
				if(dataS.length>=2)
				{
					mdata=dataS[1];
				}else{
					mdata=dataS[0];
				}
				new AnalysisData().execute(mdata);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
				mLoadingDialog.dismiss();
			}
		});
	}

	private class AnalysisData extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// The lists are cleared before parsing, so a non-zero Code leaves all three empty.
			ConfirmOrde.clear();
			FinishOrde.clear();
			CancelOrde.clear();
			try {
				JSONObject jdata = new JSONObject(params[0]);
				int code = jdata.optInt("Code", 1);
				if (code == 0) {
				} else {
					return null;
				}
				JSONObject rd = jdata.getJSONObject("Result");
				if (rd.has("Orders")) {
					JSONArray JAOrders = jdata.getJSONObject("Result").getJSONArray("Orders");
					Gson gson = new Gson();
					if (!Common.empty(JAOrders)) {
						for (int i = 0; i < JAOrders.length(); i++) {
							JSONObject jsonObject = (JSONObject) JAOrders.get(i);
							HotelOrderBean hotelOrderBean = gson.fromJson(jsonObject.toString(), HotelOrderBean.class);
							if (hotelOrderBean != null) {
								// Appending "" gives a string key whatever type getStatus returns.
								// "E" and "D" go to cancelled, "F" and "C" to finished, and any
								// other value, including null as "null", goes to confirmed.
								switch (hotelOrderBean.getStatus() + "") {
									case "E":
									case "D":
										CancelOrde.add(hotelOrderBean);
										break;
									case "F":
									case "C":
										FinishOrde.add(hotelOrderBean);
										break;
									default:
										ConfirmOrde.add(hotelOrderBean);
										break;

								}
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			// The data is appended rather than replaced, because this request runs once per
			// onCreate while the adapters start empty.
			ConfirmOrderAdapter.getdata().addAll(ConfirmOrde);
			FinishOrdeAdapter.getdata().addAll(FinishOrde);
			FCancelOrderAdapter.getdata().addAll(CancelOrde);
			ConfirmOrderAdapter.notifyDataSetChanged();
			FinishOrdeAdapter.notifyDataSetChanged();
			FCancelOrderAdapter.notifyDataSetChanged();
		}
	}
	public void onEvent(HotelOrderBean hotelOrderBean){
		// The order to move comes from the application's temporary slot, not from the event
		// argument. Clearing the slot means it is used only once.
		HotelOrderBean hotelOrderBean1=(HotelOrderBean)BaseApplication.getInstance().getTemobj();
		BaseApplication.getInstance().setTemobj(null);
		// List.remove uses equals, so unless HotelOrderBean overrides it, only that same instance
		// is removed.
		ConfirmOrde.remove(hotelOrderBean1);
		// The moved order goes first. For example, cancelled [A, B] plus moved X becomes [X, A,
		// B].
		List<HotelOrderBean>orderBeans=new ArrayList<>();
		orderBeans.add(hotelOrderBean1);
		orderBeans.addAll(CancelOrde);
		CancelOrde.clear();
		CancelOrde.addAll(orderBeans);
		// Both adapters are cleared and refilled from the activity lists, so their rows follow the
		// move.
		ConfirmOrderAdapter.getdata().clear();
		FCancelOrderAdapter.getdata().clear();
		ConfirmOrderAdapter.getdata().addAll(ConfirmOrde);
		FCancelOrderAdapter.getdata().addAll(CancelOrde);
		ConfirmOrderAdapter.notifyDataSetChanged();
		FCancelOrderAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
