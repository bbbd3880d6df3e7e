/*
 * Shows a hotel booking form, turns it into an order-creation request and posts it. onCreate reads
 * a HotelOrderCreateRequestBean from the launching intent, and initData displays its dates and
 * price with the hotel name, bed description and the user's phone number. The room-count dialog
 * rewrites romm_num, the displayed total and the shared customerses list behind the guest adapter.
 * getDetailsData completes the bean, adds a Contact and one OrderRooms entry per room, wraps it
 * with Local and Version and posts it; Code "0" texts a summary and closes the screen, other codes
 * appear as a toast.
 */
package com.solrivex.hotelactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.adapter.ClientNameAdapter;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.MyListView;
import com.solrivex.entity.ContactBean;
import com.solrivex.entity.Customers;
import com.solrivex.entity.HotelOrderCreateRequestBean;
import com.solrivex.net.RequestClient;
import com.solrivex.net.YiLongAPIMannager;
import com.solrivex.tools.HttpMethodUtils;
import com.solrivex.tools.LoadingDialog;
import com.solrivex.tools.Logger;
import com.solrivex.tools.TimeFormate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelOrderWriteActivity extends BaseActivity {
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;
	@Bind(R.id.tv_hotel_name)//酒店名字
	TextView tv_hotel_name;
	@Bind(R.id.tv_arrival_date_tip)
	TextView tv_arrival_date_tip;
	@Bind(R.id.tv_departure_date_tip)
	TextView tv_departure_date_tip;
	@Bind(R.id.tv_total_time_num)
	TextView tv_total_time_num;
	@Bind(R.id.tv_bed_type_desc)
	TextView tv_bed_type_desc;
	@Bind(R.id.tv_romm_num)
	TextView tv_romm_num;
	@Bind(R.id.lv_client_name)
	MyListView lv_client_name;
	@Bind(R.id.tv_phone_num)
	TextView tv_phone_num;
	@Bind(R.id.tv_total_price)
	TextView tv_total_price;
	private Dialog dialog ;
	/**
	 * Starts at 1 to match the "1间" label and the single guest row set up in initData; after a
	 * dialog pick it is the chosen index plus one.
	 */
	int     romm_num = 1;
	/**
	 * Read from the incoming bean's total and treated as the cost of one room: every shown or sent
	 * total is romm_num * price, so 3 rooms at 300.0 shows "￥900.0".
	 */
	Double price =0.0;
	String phonenum = "";
	String contactname = "";
	/**
	 * The same instance is put back at index 0 whenever the room count changes, so the first guest
	 * entry survives resizing.
	 */
	Customers hint_customers;//主房间的客人名字

	/**
	 * Backing list shared with ClientNameAdapter; it is changed in place and each change is
	 * followed by notifyDataSetChanged so the list view follows.
	 */
	private List<Customers> customerses = new ArrayList<Customers>();
	ClientNameAdapter ClientNameAdapter;
	HotelOrderCreateRequestBean hotelOrderCreateRequestBean;
	LoadingDialog mLoadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_order_write);
		ButterKnife.bind(this);
		initHeadView();
		// Must be read before initData, which dereferences it for the dates and price; a launch
		// without a "data" extra leaves it null.
		hotelOrderCreateRequestBean = (HotelOrderCreateRequestBean)getIntent().getSerializableExtra("data");
		initData();
	}

	private void initHeadView() {
		righttitle.setVisibility(View.INVISIBLE);
		left_btn.setOnClickListener(this);
		midtitle.setText("酒店订单填写");
	}

	private void initData(){
		tv_hotel_name.setText(getIntent().getStringExtra("HotelName"));
		tv_bed_type_desc.setText(getIntent().getStringExtra("beddesc"));
		tv_arrival_date_tip.setText("入住 " + hotelOrderCreateRequestBean.getArrivalDate());
		tv_departure_date_tip.setText("离店 " + hotelOrderCreateRequestBean.getDepartureDate());
		// The night count is read from the application singleton, not from the intent.
		tv_total_time_num.setText("共"+ BaseApplication.getInstance().getTotal_day()+"晚");
		tv_romm_num.setText(1+"间");
		tv_phone_num.setText(""+ BaseApplication.userdata.phone);
		price = hotelOrderCreateRequestBean.getTotalPrice();
		tv_total_price.setText("￥" + romm_num * price);

		ClientNameAdapter = new ClientNameAdapter(HotelOrderWriteActivity.this, customerses);
		lv_client_name.setAdapter(ClientNameAdapter);
		// Seeds the guest list with one entry named after the logged-in user's real name, matching
		// romm_num = 1.
		hint_customers = new Customers();
		hint_customers.setName(BaseApplication.userdata.real_name);
		customerses.add(hint_customers);
		ClientNameAdapter.notifyDataSetChanged();
	}

	@OnClick(R.id.ll_get_room_num)
	void get_room_num() {
		showSelectRoomsNum();
	}
	@OnClick(R.id.btn_submit_order)
	void btn_submit_order(){
		getDetailsData();
	}

	private void showSelectRoomsNum() {
		AlertDialog.Builder builder = new AlertDialog.Builder(HotelOrderWriteActivity.this);
		builder.setTitle("请选择房间数量");
		ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
		// The checked item starts at index 0 each time the dialog opens; picking any entry calls
		// ChoiceOnClickListener.onClick.
		builder.setSingleChoiceItems(R.array.select_rooms_num, 0, choiceListener);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Handles a pick in the room-count dialog: closes it, shows the chosen label, sets romm_num to
	 * index + 1 and rebuilds the guest list with hint_customers first. Picking index 2 gives
	 * romm_num 3, a total of 3 * price and a list of hint_customers plus two blank Customers.
	 */
	private class ChoiceOnClickListener implements DialogInterface.OnClickListener{
		private int which = 0;
		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			if(dialog != null)
				dialog.dismiss();
			this.which = which;

			// The label comes from the same array the dialog lists, so index which exists in it.
			String[] map = getResources().getStringArray(R.array.select_rooms_num);
			List<String> listmap = Arrays.asList(map);
			String selectnum = listmap.get(which);
			tv_romm_num.setText(selectnum);
			romm_num = which+1;
			tv_total_price.setText("￥" +romm_num*price);
			// Both branches leave exactly romm_num entries (1 + romm_num - 1, or 1), which the
			// per-room loop in getDetailsData reads.
			if(romm_num > 1) {
				customerses.clear();
				ClientNameAdapter.notifyDataSetChanged();
				List<Customers> newcustomer = new ArrayList<>();
				newcustomer.add(hint_customers);
				for(int i = 1;i<romm_num;i++){
					newcustomer.add(new Customers());
				}
				customerses.addAll(newcustomer);
				ClientNameAdapter.notifyDataSetChanged();
			}else{
				customerses.clear();
				customerses.add(hint_customers);
				ClientNameAdapter.notifyDataSetChanged();
			}
		}

		public int getWhich() {
			return which;
		}
	}

	public void getDetailsData() {
			// Created on the first submit and reused on later ones.
			if(mLoadingDialog == null){
			mLoadingDialog = new LoadingDialog(HotelOrderWriteActivity.this,"创建订单中...");
			}
			mLoadingDialog.show();

		// A random UUID with hyphens removed, 32 hex characters, gives each submission a fresh
		// confirmation id.
		hotelOrderCreateRequestBean.setAffiliateConfirmationId( UUID.randomUUID().toString().replace("-", "").trim());
		// The arrival window is fixed at 14:00 to 19:00 on the arrival day, appended with a +08:00
		// offset to the bean's date string.
		hotelOrderCreateRequestBean.setEarliestArrivalTime(hotelOrderCreateRequestBean.getArrivalDate()+"T14:00:00+08:00");
		hotelOrderCreateRequestBean.setLatestArrivalTime(hotelOrderCreateRequestBean.getArrivalDate() + "T19:00:00+08:00");
		// Overwrites the bean's total with the multiplied amount; price keeps the single-room
		// value, so repeated submits do not compound.
		hotelOrderCreateRequestBean.setTotalPrice(romm_num * price);
		hotelOrderCreateRequestBean.setNumberOfRooms(romm_num);
		// One guest per room, so the customer count equals the room count.
		hotelOrderCreateRequestBean.setNumberOfCustomers(romm_num);


				contactname =( (Customers) ClientNameAdapter.getItem(0)).getName();

				Gson gson = new Gson();
				JSONObject request = null;
				try {
					// Each try block here discards its exception and the method carries on, so a
					// failing step leaves its part out of the payload.
					request = new JSONObject(gson.toJson(hotelOrderCreateRequestBean));
				} catch (Exception e) {
				}
				try {
					ContactBean Contact = new ContactBean();
					phonenum =tv_phone_num.getText().toString().trim();
					Contact.setMobile(phonenum);
					Contact.setName(contactname);
					request.put("Contact", new JSONObject(gson.toJson(Contact)));
				} catch (Exception e) {
				}

				try {
					// one entry per room, each holding that room's guest
					JSONArray OrderRooms = new JSONArray();
					// Builds OrderRooms as [{"Customers":[guest i]}, ...] for i from 0 to romm_num
					// - 1, relying on the adapter data holding at least romm_num guests.
					for (int i = 0; i < romm_num; i++) {
						List<Customers> ContactBean = new ArrayList<>();
						ContactBean.add(ClientNameAdapter.getdata().get(i));
						JSONArray Customer = new JSONArray(
								gson.toJson(ContactBean));
						JSONObject Customers = new JSONObject();
						Customers.put("Customers", Customer);
						OrderRooms.put(Customers);
					}
					request.put("OrderRooms", OrderRooms);
				} catch (Exception e) {
				}

				// Outer envelope: Local and Version from YiLongAPIMannager, with the order object
				// under Request; its string form is posted as the data parameter.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Local", YiLongAPIMannager.Local);
					jsonObject.put("Version", YiLongAPIMannager.Version);
					jsonObject.put("Request", request);
				} catch (Exception e) {
				}

				String data = jsonObject.toString();

		RequestParams params = new RequestParams();
		params.put("data", data);
		params.put("method", "hotel.order.create");
		params.put("mod",1);
		RequestClient.getIns().post(this,  YiLongAPIMannager.yilongbaseurl, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The loading dialog is closed before the body is parsed, whatever the
						// outcome.
						if(mLoadingDialog.isShowing()){
							mLoadingDialog.dismiss();
						}
						try {
							JSONObject response = new JSONObject(new String(responseBody));
							Logger.i("data", response.toString());
							// A body without Code is only logged; the screen stays open.
							if(response.has("Code")){
								String codeinfo = response.getString("Code");
								if(codeinfo.equals("0")){
									Toast.makeText(HotelOrderWriteActivity.this,"提交成功",Toast.LENGTH_SHORT).show();

									// The hotel name, room info, address and phone in the message
									// are read from static fields of HotelDetailsActivity.
									String time = TimeFormate.getTime(5);
									String hotelname = HotelDetailsActivity.HotelName;
									String roominfo = HotelDetailsActivity.Roominfos +"间总价￥"+ romm_num*price;
									String address = HotelDetailsActivity.Address+ HotelDetailsActivity.Moblie;
									String  msgcontent = String.format(getString(R.string.msg_submitorder), contactname, time, hotelname, roominfo, address);
									// The text goes to the number read from the phone field at
									// submit time, after which the activity finishes.
									HttpMethodUtils.sendMsg(HotelOrderWriteActivity.this,phonenum, msgcontent);
									finish();
								}else{
									// error text follows the '|' in the code
									codeinfo  = codeinfo.substring(codeinfo.indexOf("|")+1,codeinfo.length());
									Toast.makeText(HotelOrderWriteActivity.this,codeinfo,Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						if(mLoadingDialog.isShowing()){
							mLoadingDialog.dismiss();
						}
						// Failure only closes the dialog and prints the stack trace; the user sees
						// no message and can submit again.
						error.printStackTrace(System.out);
					}

		});
	}
	@Override
	protected void onDestroy() {
		// Clears the bound view fields through the binder's unbind before the activity is torn
		// down.
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
