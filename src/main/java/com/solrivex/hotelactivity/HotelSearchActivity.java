/*
 * Gathers a city, a stay period and a keyword for a hotel search, then hands them to the hotel
 * list screen. onCreate binds the views and fills in defaults: a fixed city id and name, arrival
 * tomorrow and departure the day after. Those dates and a one-night total are also stored on the
 * shared BaseApplication instance. Choosing a city or dates opens another screen with request code
 * 1 or 2, and onActivityResult copies the returned values into the fields and labels. query_hotel
 * packs the current fields into a request object and opens the list screen.
 */
package com.solrivex.hotelactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.entity.HoteListRequestBean;
import com.solrivex.tools.AppUtils;

import java.util.Calendar;

public class HotelSearchActivity extends BaseActivity {
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;
	@Bind(R.id.tv_city_name)
	TextView tv_city_name;
	@Bind(R.id.tv_arrival_date)
	TextView tv_arrival_date;
	@Bind(R.id.tv_arrival_date_tip)
	TextView tv_arrival_date_tip;
	@Bind(R.id.tv_departure_date)
	TextView tv_departure_date;
	@Bind(R.id.tv_departure_date_tip)
	TextView tv_departure_date_tip;
	@Bind(R.id.et_query_text)
	EditText et_query_text;
	@Bind(R.id.tv_total_date)
	TextView tv_total_day;
	/**
	 * These fields, not the label texts, are what query_hotel sends.
	 */
	String ArrivalDate = "";
	String DepartureDate = "";
	String QueryText = "";
	/**
	 * Default city pair. onActivityResult replaces each value only if the result carries the
	 * matching extra, so the id and name are updated independently.
	 */
	String CityId = "0101";
	String CityName = "北京";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_search);
		// Must follow setContentView, because binding looks the views up in that content;
		// initHeadView and initWidget then rely on the bound fields.
		ButterKnife.bind(this);
		initHeadView();
		initWidget();
	}

	private void initHeadView() {
			righttitle.setVisibility(View.INVISIBLE);
			left_btn.setOnClickListener(this);
			midtitle.setText("酒店");
	}

	private void initWidget() {
		tv_city_name.setText(CityName);
		// The same Calendar is moved twice. Opened on day D, the first add gives D+1 as arrival
		// and the second gives D+2 as departure, which matches the one-night total set below.
		Calendar calendar=Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		ArrivalDate=AppUtils.getCommFormatDate(this, calendar.getTime());
		calendar.add(Calendar.DATE, 1);
		DepartureDate=AppUtils.getCommFormatDate(this, calendar.getTime());
		BaseApplication.getInstance().setStart_date(ArrivalDate);
		BaseApplication.getInstance().setFinish_date(DepartureDate);		
		BaseApplication.getInstance().setTotal_day(1);
		tv_arrival_date.setText(ArrivalDate);
		tv_departure_date.setText(DepartureDate);
		// Shows the night count stored on BaseApplication followed by the night string resource.
		tv_total_day.setText(BaseApplication.getInstance().getTotal_day()+getString(R.string.night));
	}

	@OnClick(R.id.ll_get_city_name)
	void get_city_name(){
		// Request code 1 selects the case in onActivityResult that reads the city id and name
		// extras.
		openActivity(HotelDestinationActivity.class, 1);
	}
	
	@OnClick(R.id.ll_get_time)
	void get_time(){
		// Request code 2 selects the date case, which reads the dates from BaseApplication and
		// ignores the returned Intent.
		openActivity(ChooseDateActivity.class, 2);
	}
	
	@OnClick(R.id.ll_query_hotel)
	void query_hotel(){
		// Trimmed, so input of only spaces becomes an empty query.
		QueryText = et_query_text.getText().toString().trim();
		Bundle Pbundle=new Bundle();
		HoteListRequestBean ctiyRequest=new HoteListRequestBean();
		ctiyRequest.setDepartureDate(DepartureDate);
		ctiyRequest.setArrivalDate(ArrivalDate);
		ctiyRequest.setQueryText(QueryText);
		ctiyRequest.setCityId(CityId);
		Pbundle.putSerializable("data", ctiyRequest);
		// The request object carries only the city id, so the name is added to the bundle
		// separately.
		Pbundle.putString("CityName", CityName);
		openActivity(HotelListActivity.class, Pbundle);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves every criterion unchanged.
		if(Activity.RESULT_OK==resultCode){
			switch (requestCode) {
			case 1:// 目的地选择
				// A null Intent here leaves the city unchanged.
				if(data!=null){
					if(data.hasExtra("id")){
						CityId = data.getStringExtra("id");
					}
					if(data.hasExtra("name")){
						CityName = data.getStringExtra("name");
						tv_city_name.setText(CityName);
					}
				}
				break;
			case 2:// 日期选择
				ArrivalDate = BaseApplication.getInstance().getStart_date();
				DepartureDate = BaseApplication.getInstance()
						.getFinish_date();
				tv_arrival_date.setText(ArrivalDate);
				tv_departure_date.setText(DepartureDate);
				tv_total_day.setText(BaseApplication.getInstance().getTotal_day()+getString(R.string.night));
				break;
			default:
				break;
			}
		}
    }
	
	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
