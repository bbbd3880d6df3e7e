/*
 * Shows one hotel's details: a header with photo, address, name and stay dates, above an
 * expandable list of rooms whose children are rate plans. onCreate reads the request bean from the
 * intent, binds views, builds the header and adapter, then calls getDetailsData. That method posts
 * the request and hands the response text to an AsyncTask. The task parses the JSON on a
 * background thread into static and instance fields, and onPostExecute copies those into the
 * header and adapter. Choosing new dates reruns the same request, and onDestroy stops late results
 * and resets the static fields.
 */
package com.solrivex.hotelactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.adapter.HotelDetailsAdapter;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.entity.GuaranteeRule;
import com.solrivex.entity.HoteDetailsRequestBean;
import com.solrivex.entity.HotelDetailsChildBean;
import com.solrivex.entity.HotelDetailsGroupBean;
import com.solrivex.entity.HotelListBean;
import com.solrivex.net.RequestClient;
import com.solrivex.net.YiLongAPIMannager;
import com.solrivex.tools.Common;
import com.solrivex.tools.LoadingDialog;
import com.solrivex.tools.Logger;
import com.solrivex.vip.ImageDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotelDetailsActivity extends BaseActivity {
	@Bind(R.id.left_btn) ImageButton left_btn;
	@Bind(R.id.midtitle) TextView midtitle;
	@Bind(R.id.righttitle) TextView righttitle;
	ImageView iv_hotel_pic;
	TextView tv_address, tv_hotel_name;
	TextView tv_arrival_date, tv_finish_date, tv_total_day;
	private String ArrivalDate; // 到店时间
	private String DepartureDate; // 离店时间

	@Bind(R.id.expandableListView) ExpandableListView expandableListView;
	HotelDetailsAdapter hotelDetailsAdapter;
	HoteDetailsRequestBean hoteDetailsRequestBean;
	LoadingDialog mLoadingDialog;
	private AnalysisHotelDetailsData analysisTask;
	private boolean destroyed;
	/**
	 * Stays empty unless parsing finds a gallery image or a Detail ThumbNailUrl; onPostExecute
	 * loads an image only when it is non-empty.
	 */
	String ThumbNailUrl = "";
	List<HotelDetailsGroupBean> group_list = new ArrayList<HotelDetailsGroupBean>();
	/**
	 * Header gallery URLs, at most four; null until a response with images arrives, which the
	 * photo click checks before opening the gallery.
	 */
	private ArrayList<String> imageUrls;
	/**
	 * The parse task writes these statics and onPostExecute reads them; being static they outlive
	 * this instance until onDestroy resets them.
	 */
	public static  String Address = "";
	public static  String HotelName = "";
	public static  String Moblie = "";
	public static  String Roominfos = "";
	/**
	 * Written only when a hotel's GuaranteeRules is not the literal "[]", so otherwise an earlier
	 * value stays until onDestroy clears it.
	 */
	public static List<GuaranteeRule> guaranteeRules;
	/**
	 * Room id to the first location URL of that room's image; during parsing it takes priority
	 * over each room's own ImageUrl.
	 */
	public HashMap<String, String> roomImageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_details);
		// The same bean object is kept and later mutated with new dates, so every refetch sends
		// the current dates.
		hoteDetailsRequestBean = (HoteDetailsRequestBean) getIntent().getSerializableExtra("data");
		// Binding must happen before initHeadView and initView, which use the bound fields.
		ButterKnife.bind(this);
		initHeadView();
		initView();
		getDetailsData(hoteDetailsRequestBean);
	}

	private void initHeadView() {
		righttitle.setVisibility(View.INVISIBLE);
		left_btn.setOnClickListener(this);
		midtitle.setText("酒店详情");
	}

	private void initView() {
		// The header is inflated without a parent, so its views are looked up from it by hand
		// rather than through the binder.
		View hotel_details_head = LayoutInflater.from(this).inflate(R.layout.include_hotel_details_head, null);
		iv_hotel_pic = (ImageView) hotel_details_head.findViewById(R.id.iv_hotel_pic);
		tv_address = (TextView) hotel_details_head.findViewById(R.id.tv_address);
		tv_arrival_date = (TextView) hotel_details_head.findViewById(R.id.tv_arrival_date_tip);
		tv_finish_date = (TextView) hotel_details_head.findViewById(R.id.tv_departure_date_tip);
		tv_total_day = (TextView)hotel_details_head.findViewById(R.id.tv_total_date);
		
		// Dates and night count come from the application object, not from the request bean.
		ArrivalDate=BaseApplication.getInstance().getStart_date();
		DepartureDate=BaseApplication.getInstance().getFinish_date();
		tv_arrival_date.setText(ArrivalDate);
		tv_finish_date.setText(DepartureDate);
		tv_total_day.setText(BaseApplication.getInstance().getTotal_day()+getString(R.string.night));
		 
		iv_hotel_pic.setOnClickListener(this);
		hotel_details_head.findViewById(R.id.ll_get_time).setOnClickListener(this);
		tv_hotel_name = (TextView) hotel_details_head.findViewById(R.id.tv_hotel_name);
		// The header is added before setAdapter, the order older ListView versions require.
		expandableListView.addHeaderView(hotel_details_head);
		expandableListView.setGroupIndicator(null);
		hotelDetailsAdapter = new HotelDetailsAdapter(this);
		hotelDetailsAdapter.hoteDetailsRequestdata(hoteDetailsRequestBean);
		expandableListView.setAdapter(hotelDetailsAdapter);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ll_get_time:
			// Request code 2 is the case onActivityResult handles.
			openActivity(ChooseDateActivity.class, 2);
			break;
		case R.id.iv_hotel_pic:
			if (imageUrls!=null && imageUrls.size()>0) {
				Intent intent = new Intent(this, ImageDetailsActivity.class);
				intent.putExtra("position", 0);
				intent.putStringArrayListExtra("imageUrls", imageUrls);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed date picks leave the current dates and list unchanged.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 2:
				ArrivalDate=BaseApplication.getInstance().getStart_date();
				DepartureDate=BaseApplication.getInstance().getFinish_date();
				tv_arrival_date.setText(ArrivalDate);
				tv_finish_date.setText(DepartureDate);
				tv_total_day.setText(BaseApplication.getInstance().getTotal_day()+getString(R.string.night));
				
				// The header updates at once; the room list changes only after the new response is
				// parsed.
				hoteDetailsRequestBean.setArrivalDate(ArrivalDate);
				hoteDetailsRequestBean.setDepartureDate(DepartureDate);
				getDetailsData(hoteDetailsRequestBean);
				break;
			default:
				break;
			}
		}
	}

	public void getDetailsData(HoteDetailsRequestBean hoteDetailsRequestBean) {
		
			// The dialog is created once and reused for every fetch.
			if (mLoadingDialog==null) {
				mLoadingDialog = new LoadingDialog(this, "获取数据中...");
			}
		
		mLoadingDialog.show();
		Gson gson = new Gson();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Local", YiLongAPIMannager.Local);
			jsonObject.put("Version", YiLongAPIMannager.Version);
			// The bean is serialized by Gson and parsed back, so Request is sent as a nested
			// object rather than a quoted string.
			jsonObject.put("Request", new JSONObject(gson.toJson(hoteDetailsRequestBean)));
		} catch (Exception e) {
		}
		
		String data = jsonObject.toString();
		RequestParams params = new RequestParams();
		// The whole JSON envelope travels as one form field, with method naming the API call.
		params.put("data", data);
		params.put("method", "hotel.detail");

		RequestClient.getIns().post(this, YiLongAPIMannager.yilongbaseurl,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						// The destroyed flag keeps a late response from starting a parse after
						// onDestroy.
						if (destroyed) {
							return;
						}
						String data = new String(responseBody);
						Logger.i("data", data);
						// If the body has two or more lines, the second is parsed: "x\n{...}"
						// yields "{...}"; a single-line body is used whole.
						String[] dataS = data.split("\n");
						if (dataS.length >= 2)
							data = dataS[1];
						else
							data = dataS[0];
						
						AnalysisHotelDetailsData analysisHotelDetailsData = new AnalysisHotelDetailsData();
						// The reference lets onDestroy cancel the task.
						analysisTask = analysisHotelDetailsData;
						analysisHotelDetailsData.execute(data);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						
						error.printStackTrace(System.out);

						// A failed request only closes the dialog; the screen keeps whatever it
						// showed before.
						if (mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
					}
				});
		}

	private class AnalysisHotelDetailsData extends AsyncTask<String, Integer, String> {
		/**
		 * 在doInBackground(Params...)之后被调用，在UI 线程执行，当后台操作结束时，此方法将会被调用，计算结果将做为参数传递到此方法中，直接将结果显示到UI
		 * 组件上。
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Runs on the UI thread and does not run if the task was cancelled, so views are not
			// touched after onDestroy.
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			
			tv_address.setText(Address);
			tv_hotel_name.setText(HotelName);
			
			if (ThumbNailUrl.length()>0) {
				ImageLoader.getInstance().displayImage(ThumbNailUrl, iv_hotel_pic);
			}

			
			hotelDetailsAdapter.setHotelName(HotelName);
			// The adapter's list is replaced in place with the parsed rooms, then redrawn.
			hotelDetailsAdapter.getData().clear();
			hotelDetailsAdapter.getData().addAll(group_list);
			hotelDetailsAdapter.notifyDataSetChanged();
		}

		/**
		 * 这里是最主要的方法，处理异步任务 params 这里的String参数对应AsyncTask中的第一个参数
		 * 这里的String返回值对应AsyncTask的第三个参数 该方法并不运行在UI线程当中，主要用于异步操作，所有在该方法中不能对UI当中的空间进行设置和修改
		 * 但是可以调用publishProgress方法触发onProgressUpdate对UI进行操作
		 */
		@Override
		protected String doInBackground(String... params) {
			JSONObject jdata;
			try {
				jdata = new JSONObject(params[0]);
				// A missing Code defaults to 1, so only an explicit 0 is parsed; anything else
				// leaves all fields as they were.
				int code = jdata.optInt("Code", 1);
				if (code == 0) {
					JSONObject JOResult = jdata.getJSONObject("Result");
					JSONArray JAHotels = JOResult.getJSONArray("Hotels");
					if (!Common.empty(JAHotels)) {
						for (int jaS = 0; jaS < JAHotels.length(); jaS++) {
							HotelListBean hotelListBean = new HotelListBean();
							JSONObject Hotel = (JSONObject) JAHotels.get(jaS);
							
							if (Hotel.has("GuaranteeRules")) {
								String GuaranteeRules = Hotel.get("GuaranteeRules").toString();
								// An empty rules array is skipped, leaving guaranteeRules
								// unchanged.
								if (!GuaranteeRules.equals("[]")) {
									Gson gson = new Gson();
									guaranteeRules = gson.fromJson(GuaranteeRules, new TypeToken<List<GuaranteeRule>>() {}.getType());
								}
							}
							
							if (Hotel.has("Images")) {
								String infos = Hotel.get("Images").toString();
								Gson gson = new Gson();
								
								List<HImage> images = gson.fromJson(infos, new TypeToken<List<HImage>>() {}.getType());
								
								if (images!=null && images.size()>0) {
									imageUrls=new ArrayList<String>();
									roomImageUrls=new HashMap<String, String>();
									
									// images without a room id go to the header gallery (first four only),
									// the rest are mapped to their room
									int i = 0;
									// The counter rises for every image, including room images, so
									// the limit covers list positions, not gallery images.
									// Example: room, none, none, none, none gives i of 2, 3 and 4
									// added and i of 5 skipped, so three URLs.
									for (HImage hImage : images) {
										i++;
										// A room id that is null, empty or the text "null" marks a
										// hotel-wide image.
										if (hImage.getRoomId()==null || hImage.getRoomId().equals("") || hImage.getRoomId().equals("null")) {
											if (i<=4) {
												// The gallery takes each image's last location URL.
												imageUrls.add(hImage.getLocations().get(hImage.getLocations().size()-1).getUrl());
											}
										} 
										else {
											// Room images take the first location URL; a repeated
											// room id keeps the later image.
											roomImageUrls.put(hImage.getRoomId(), hImage.getLocations().get(0).getUrl());
										}
									}
								}
							}
							
							try {
								JSONObject HotelDetail = Hotel
										.getJSONObject("Detail");
								Address = HotelDetail.optString(
										"Address", "");
								HotelName = HotelDetail.optString(
										"HotelName", "");
								Moblie = HotelDetail.optString(
										"Phone", "");
								
								// The first gallery image wins as thumbnail; Detail's ThumbNailUrl
								// is only the fallback.
								if (imageUrls!=null && imageUrls.size()>0) {
									ThumbNailUrl = imageUrls.get(0);
								}
								else {
									ThumbNailUrl = HotelDetail.optString(
											"ThumbNailUrl", "");
								}
									
							} catch (Exception e) {
							}

							try {
								// The list is cleared for each hotel, so after the loop it holds
								// only the last hotel's rooms.
								group_list.clear();
								JSONArray JARooms = Hotel.getJSONArray("Rooms");
								for (int jaR = 0; jaR < JARooms.length(); jaR++) {
									JSONObject Rooms = (JSONObject) JARooms.get(jaR);
									HotelDetailsGroupBean hotelDetailsGroupBean = new HotelDetailsGroupBean();
									
									String id = Rooms.optString("RoomId", "");
									hotelDetailsGroupBean.setRoomId(id);
									if (roomImageUrls!=null && roomImageUrls.containsKey(id)) {
										hotelDetailsGroupBean.setImageUrl(roomImageUrls.get(id));
									}
									else {
										hotelDetailsGroupBean.setImageUrl(Rooms.optString("ImageUrl", ""));
									}
									hotelDetailsGroupBean.setName(Rooms.optString("Name", ""));
									hotelDetailsGroupBean.setBedType(Rooms.optString("BedType", ""));
									hotelDetailsGroupBean.setBedDesc(Rooms.optString("Description", ""));
									hotelDetailsGroupBean.setFloor(Rooms.optString("Floor", ""));
									
									List<HotelDetailsChildBean> HotelDetailsChildBeanList=new ArrayList<HotelDetailsChildBean>();
									try {
										JSONArray JARatePlans = Rooms.getJSONArray("RatePlans");
										for (int jaRP = 0; jaRP < JARatePlans.length(); jaRP++) {
											HotelDetailsChildBean HotelDetailsChildBean=new HotelDetailsChildBean();
											
											JSONObject RatePlan = (JSONObject) JARatePlans.get(jaRP);
											HotelDetailsChildBean.setRatePlanId(RatePlan.optInt("RatePlanId", 0));
											HotelDetailsChildBean.setRatePlanName(RatePlan.optString("RatePlanName", ""));
											HotelDetailsChildBean.setRoomTypeId(RatePlan.optString("RoomTypeId", ""));
											HotelDetailsChildBean.setCustomerType(RatePlan.optString("CustomerType", ""));
											HotelDetailsChildBean.setTotalRate(RatePlan.optDouble("TotalRate", 0));
											HotelDetailsChildBean.setSuffixName(RatePlan.optString("SuffixName", ""));
											HotelDetailsChildBean.setCurrencyCode(RatePlan.optString("CurrencyCode", "RMB"));
											HotelDetailsChildBean.setCurrentAlloment(RatePlan.optInt("CurrentAlloment", 0));
											HotelDetailsChildBean.setGuaranteeRuleIds(RatePlan.optString("GuaranteeRuleIds", ""));
											HotelDetailsChildBean.setPrepayRuleIds(RatePlan.optString("PrepayRuleIds", ""));
											
											// A low rate below -10 counts as unset, so the first
											// plan seeds it; later plans only lower it. Rates 300,
											// 250 and 280 leave 250.
											if (hotelDetailsGroupBean.getLowrate()<-10) {
												hotelDetailsGroupBean.setLowrate(HotelDetailsChildBean.getTotalRate());
											}
											if (HotelDetailsChildBean.getTotalRate()<hotelDetailsGroupBean.getLowrate()) {
												hotelDetailsGroupBean.setLowrate(HotelDetailsChildBean.getTotalRate());
											}
											
											HotelDetailsChildBeanList.add(HotelDetailsChildBean);
										}
										// If RatePlans is missing or a plan fails to parse, this
										// line is skipped and the room is still added without
										// children.
										hotelDetailsGroupBean.setHotelDetailsChildBean(HotelDetailsChildBeanList);
									} catch (Exception e) {
									}
									
									group_list.add(hotelDetailsGroupBean);
								}
							} catch (Exception e) {
							}
						}
						
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Results travel through fields, not the return value; onPostExecute ignores its
			// argument.
			return null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Set first so any response arriving later returns at once.
		destroyed = true;
		if (analysisTask != null) {
			// Cancelling stops onPostExecute from running for a parse still in progress.
			analysisTask.cancel(true);
		}
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		// Unbinding nulls the bound fields, so nothing may use them after this.
		ButterKnife.unbind(this);
		if (guaranteeRules!=null) {
			guaranteeRules=null;
		}
		if (roomImageUrls!=null) {
			roomImageUrls=null;
		}
		
        // The statics are reset so the next details screen does not show this hotel's name,
        // address or phone before its own data loads.
        Address  = "";
        HotelName = "";
        Moblie = "";
        Roominfos = "";
		super.onDestroy();
	}
}
