/*
 * Shows a paged hotel list for the city named in the intent. onCreate reads the request bean,
 * binds the views and posts a "hotel.list" request. The chosen response line is parsed on a
 * background thread by AnalysisHotelListData into temlistInfo2, and its onPostExecute either
 * replaces the adapter's data (page 1) or appends to it. PageIndex is shared state: refresh resets
 * it to 1, load-more increments it, and loadFailed steps it back. getDetailsData posts
 * "hotel.detail" and copies names and thumbnails onto temlistInfo entries whose HotelId matches.
 */
package com.solrivex.hotelactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.adapter.HotelListAdapter;
import com.solrivex.base.BaseActivity;
import com.solrivex.definewidget.XListView;
import com.solrivex.entity.HoteDetailsRequestBean;
import com.solrivex.entity.HoteListRequestBean;
import com.solrivex.entity.HotelListBean;
import com.solrivex.entity.HotelListBean2;
import com.solrivex.net.RequestClient;
import com.solrivex.net.YiLongAPIMannager;
import com.solrivex.tools.Common;
import com.solrivex.tools.LoadingDialog;
import com.solrivex.tools.Logger;
import com.solrivex.tools.TimeFormate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotelListActivity extends BaseActivity {
	HotelListAdapter hotelListAdapter;
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;
	@Bind(R.id.xlist_view)
	XListView xlist_view;
	/**
	 * One-based page number, written into the request on every getData call.
	 */
	int PageIndex=1;
	LoadingDialog mLoadingDialog;
	/**
	 * Entries here are updated in place by AnalysisHotelDetailsData, matched by HotelId.
	 */
	List<HotelListBean>temlistInfo=new ArrayList<>();
	/**
	 * Holds only the hotels from the latest list response; it is cleared at the start of each
	 * parse and then appended to the adapter.
	 */
	List<HotelListBean2>temlistInfo2=new ArrayList<>();
	int temlistP=0;
	HoteListRequestBean hoteListRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_list);
		// The extra must be present, because initView and getData call methods on this bean.
		hoteListRequest=(HoteListRequestBean) getIntent().getSerializableExtra("data");
		// Binding must precede initHeadView and initView, which use the bound fields.
		ButterKnife.bind(this);
		initHeadView();
		initView();
		getData();
	}

	private void initHeadView() {
		righttitle.setVisibility(View.INVISIBLE);
		left_btn.setOnClickListener(this);
		midtitle.setText(getIntent().getStringExtra("CityName"));

	}
	private void initView(){
		hotelListAdapter=new HotelListAdapter(this);
		hotelListAdapter.sethoteListRequestdata(hoteListRequest);
		xlist_view.setAdapter(hotelListAdapter);
		xlist_view.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				PageIndex=1;
				getData();
			}

			@Override
			public void onLoadMore() {
				// The page number advances before the response arrives; a failed load-more
				// steps it back so the next load-more asks for the same page.
				PageIndex++;
				getData();
			}
		});
		xlist_view.setRefreshTime(TimeFormate.getTime(1));
		// The dialog is created before the first getData, so the list callbacks can dismiss it.
		if(mLoadingDialog==null)
		{
			mLoadingDialog=new LoadingDialog(this,"获取数据中...");
		}
		mLoadingDialog.show();


	}
	public void getData()
	{
		temlistP=0;
		// The page goes into the bean before Gson serializes it, so each request carries the
		// current PageIndex.
		hoteListRequest.setPageIndex(PageIndex);
		Gson gson = new Gson();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Local", YiLongAPIMannager.Local);
			jsonObject.put("Version", YiLongAPIMannager.Version);
			// The bean is re-parsed into a JSONObject so it nests as an object rather than a
			// quoted string. If anything here throws, the exception is swallowed and the body goes
			// out without those keys.
			jsonObject.put("Request", new JSONObject(gson.toJson(hoteListRequest)));
		}catch (Exception e){}
		String data=jsonObject.toString();
		RequestParams params=new RequestParams();
		params.put("data",data);
		params.put("method","hotel.list");
		RequestClient.getIns().post(HotelListActivity.this,YiLongAPIMannager.yilongbaseurl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				final String data=new String(responseBody);
				Logger.i("data", data);
				// Only one line of the body is parsed: the second line when there are two or more,
				// otherwise the whole body. For example, "x\n{...}" yields "{...}", and any lines
				// after the second are ignored.
				String[]dataS=data.split("\n");
				String mdata;
				if(dataS.length>=2)
				{
					mdata=dataS[1];
				}else{
					mdata=dataS[0];
				}
				new AnalysisHotelListData().execute(mdata);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(mLoadingDialog!=null)
				{
					mLoadingDialog.dismiss();
				}
				// xlist_view is null once onDestroy has unbound the views, so the list UI is left
				// alone after the activity is gone.
				if(xlist_view!=null)
				{
					loadFailed();
				}
				error.printStackTrace(System.out);
			}
		});
	}

	/**
	 * A failed load steps the page back, so the next load-more asks for the same page, and stops
	 * the list's loading indicators.
	 */
	private void loadFailed() {
		// The guard keeps PageIndex at 1 or more. For example, a load-more that moved it from 2 to
		// 3 and failed puts it back to 2, while a failed refresh stays at 1.
		if(PageIndex>1)
		{
			PageIndex--;
		}
		xlist_view.stopLoadMore();
		xlist_view.stopRefresh();
	}
	/**
	 * Uses the same envelope as getData, but with method "hotel.detail" and no loading dialog.
	 */
	public void getDetailsData(HoteDetailsRequestBean hoteDetailsRequestBean)
	{
		Gson gson = new Gson();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Local", YiLongAPIMannager.Local);
			jsonObject.put("Version", YiLongAPIMannager.Version);
			jsonObject.put("Request", new JSONObject(gson.toJson(hoteDetailsRequestBean)));
		}catch (Exception e){}
		String data=jsonObject.toString();
		RequestParams params=new RequestParams();
		params.put("data",data);
		params.put("method","hotel.detail");
		RequestClient.getIns().post(HotelListActivity.this,YiLongAPIMannager.yilongbaseurl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				final String data=new String(responseBody);
				String[]dataS=data.split("\n");
				String mdata;
				if(dataS.length>=2)
				{
					mdata=dataS[1];
				}else{
					mdata=dataS[0];
				}
				new AnalysisHotelDetailsData().execute(mdata);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
			}
		});
	}
	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	private class AnalysisHotelDetailsData extends AsyncTask<String,Integer,String>
	{

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject jdata=new JSONObject(params[0]);
				// With a default of 1, a response that has no Code counts as a failure; the Code
				// text is then returned instead of parsing.
				int code=jdata.optInt("Code",1);
				if(code==0)
				{
				}else{
					return jdata.get("Code").toString();
				}
				JSONArray JAHotels=jdata.getJSONObject("Result").getJSONArray("Hotels");
				if(!Common.empty(JAHotels))
				{
					for(int i=0;i<JAHotels.length();i++)
					{
						HotelListBean hotelListBean=new HotelListBean();
						JSONObject Hotel=(JSONObject)JAHotels.get(i);
						JSONObject HotelDetail=Hotel.getJSONObject("Detail");
						String HotelId=Hotel.getString("HotelId");
						String HotelName=HotelDetail.getString("HotelName");
						String ThumbNailUrl=HotelDetail.optString("ThumbNailUrl", "");
						// Only the first list entry with this HotelId is updated, and hotels with
						// no match are skipped.
						for(int j=0;j<temlistInfo.size();j++)
						{
							if(HotelId.equals(temlistInfo.get(j).getHotelId()))
							{
								temlistInfo.get(j).setHotelName(HotelName);
								temlistInfo.get(j).setThumbNailUrl(ThumbNailUrl);
								break;
							}
						}

					}

				}
			}catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
		}
	}
	private class AnalysisHotelListData extends AsyncTask<String,Integer,String>
	{
     /**
      * Set in doInBackground and read in onPostExecute to choose the empty, error or success
      * handling.
      */
     boolean iswrong=false;
     boolean isempty=false;
		@Override
		protected String doInBackground(String... params) {
			try {
				temlistInfo2.clear();
				JSONObject jdata=new JSONObject(params[0].toString());
				int code=jdata.optInt("Code",1);
				if(code==0)
				{
					JSONObject jsresult =jdata.getJSONObject("Result");
					// When Count is 0, isempty is set and temlistInfo2 stays empty. The success
					// branch still runs, so on page 1 the list is cleared.
					if(jsresult.has("Count")&&jsresult.getInt("Count")==0)
					{
						// the toast is shown on the UI thread in onPostExecute
						isempty=true;
					}else{
						// If Hotels is missing, get throws and the catch marks the load as wrong.
						String data= jsresult.get("Hotels").toString();
						if(data!=null&&!data.equals("")){
							Gson gson = new Gson();
							List<HotelListBean2>  hotelListBean2s=gson.fromJson(data, new TypeToken<List<HotelListBean2>>() {
							}.getType());
							if(hotelListBean2s!=null){
								temlistInfo2.addAll(hotelListBean2s);
							}
						}
					}
				}else{
					iswrong=true;
				}
			}catch (Exception e){
				e.printStackTrace();
				iswrong=true;
			}
			// The raw JSON is returned so onPostExecute can read its Code on the error path.
			return params[0].toString();
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if(xlist_view==null)
			{
				return;
			}
			// mLoadingDialog is non-null here because initView creates it before the first
			// request.
			if(mLoadingDialog.isShowing())
			{
				mLoadingDialog.dismiss();
			}
			if(isempty)
			{
				Toast.makeText(HotelListActivity.this,"暂无相关数据",Toast.LENGTH_SHORT).show();
			}
			if(iswrong)
			{
				// Shows the text after the first "|" of the error Code. With no "|", indexOf gives
				// -1 and the whole string is shown.
				try { s=new JSONObject(s).getString("Code"); } catch (Exception e) { }
				s=s.substring(s.indexOf("|")+1,s.length());
				Toast.makeText(HotelListActivity.this, s, Toast.LENGTH_SHORT).show();
				loadFailed();
			}else{
				// Page 1 means a first load or a refresh, so the old rows are cleared. For
				// example, a refresh after three pages have loaded leaves only the new page.
				if(PageIndex==1) {
					hotelListAdapter.getdata().clear();
					xlist_view.setRefreshTime(TimeFormate.getTime(1));
				}
				hotelListAdapter.getdata().addAll(temlistInfo2);
				hotelListAdapter.notifyDataSetChanged();
				// The list's loading indicators are stopped on both the success and error paths.
				xlist_view.stopLoadMore();
				xlist_view.stopRefresh();
			}
		}
	}
}
