/*
 * Help-centre fragment. It inflates its layout, binds the list through ButterKnife, wires click
 * handlers and fetches a list of recommended articles into that list. Tapping an article opens
 * About2Activity with a URL made from tuijian_artice plus the article id. The search, chat and
 * call buttons have their own actions. Every other registered text view opens
 * QuestionListActivity, with its label as the title and its tag as the category. loadData refills
 * the same datas list that backs the adapter.
 */
package com.solrivex.callcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.adapter.CommonAdapter;
import com.solrivex.adapter.ViewHolder;
import com.solrivex.base.BaseFragment;
import com.solrivex.definewidget.MyListView;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.personcenter.About2Activity;
import com.solrivex.tools.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CallFragment extends BaseFragment{

	@Bind(R.id.list_hottips)
	MyListView list_toptips;

	/**
	 * The adapter is built over datas itself, so updates must change that list in place and then
	 * call notifyDataSetChanged.
	 */
	private CommonAdapter<Question> adapter;
	private List<Question> datas = new ArrayList<Question>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_call,container,false);
		// Binding must come before initwidget, which calls setAdapter on list_toptips.
		ButterKnife.bind(this, v);

		initwidget(v);
		// loadData runs after initwidget because its success handler calls notifyDataSetChanged on
		// the adapter created there.
		loadData();
		return v;
	}

	private void initwidget(View v) {
		// Each clickable view gets this fragment as its click handler. Most also get a touch
		// listener from AppUtils.
		v.findViewById(R.id.fl_search).setOnClickListener(this);
		v.findViewById(R.id.imgbtn_call).setOnClickListener(this);
		v.findViewById(R.id.imgbtn_call).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.imgbtn_chat).setOnClickListener(this);
		v.findViewById(R.id.imgbtn_chat).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.tv_air).setOnClickListener(this);
		v.findViewById(R.id.tv_air).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.tv_hotel).setOnClickListener(this);
		v.findViewById(R.id.tv_hotel).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.tv_railway).setOnClickListener(this);
		v.findViewById(R.id.tv_railway).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.tv_spot).setOnClickListener(this);
		v.findViewById(R.id.tv_spot).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.tv_vip).setOnClickListener(this);
		v.findViewById(R.id.tv_vip).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.tv_vipcard).setOnClickListener(this);
		v.findViewById(R.id.tv_vipcard).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.tv_website).setOnClickListener(this);
		v.findViewById(R.id.tv_website).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());
		v.findViewById(R.id.tv_account).setOnClickListener(this);
		v.findViewById(R.id.tv_account).setOnTouchListener(new AppUtils.OnTouchListener_view_transparency());

		adapter = new CommonAdapter<Question>(getActivity(), datas,R.layout.list_title_item) {
			@Override
			public void convert(ViewHolder helper, final Question item) {
				TextView tv_title = helper.getView(R.id.tv_title);
				tv_title.setText(item.getTitle());
				// The whole row is clickable, not just the title text.
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), About2Activity.class);
						intent.putExtra("bar_title",item.getTitle());
						// The article URL is the tuijian_artice prefix followed directly by the
						// article id.
						intent.putExtra("Abouturl", APIMannager.tuijian_artice+item.getId());
						startActivity(intent);
					}
				});
			}
		};
		list_toptips.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()){
			case R.id.fl_search:
				startActivity(new Intent(getActivity(),SearchActivity.class));
				break;
			case R.id.imgbtn_chat:
				// If the QQ client is installed, the chat URL is opened with ACTION_VIEW.
				// Otherwise a web chat page is loaded through AppUtils.loadbrowser.
				if (AppUtils.isQQClientAvailable(getActivity())) {
					String url = "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=4000000000&site=qq&menu=yes";
					startActivity(new Intent(
							Intent.ACTION_VIEW, Uri.parse(url)));
				}else {
					AppUtils.loadbrowser(getActivity(), "http://wpd.b.qq.com/page/webchat.html?nameAccount=4000000000");
				}
				break;
			case R.id.imgbtn_call:
				AppUtils.callTel(getActivity(),"4000000000");
				break;
			// Reached by the nine text-view categories. The view is cast to TextView, and its tag
			// becomes the "data" extra that QuestionListActivity uses as the category id. A view
			// with no tag would make getTag().toString() throw.
			default:
				TextView v = (TextView) view;
				Intent intent  = new Intent(getActivity(),QuestionListActivity.class);
				intent.putExtra("title",v.getText().toString().trim());
				intent.putExtra("data",view.getTag().toString());
				startActivity(intent);
				break;
		}

	}

	private void loadData() {
		// The request sends no parameters and reads the article array from the response's "data"
		// field.
		RequestClient.getIns().get(getActivity(), APIMannager.tuijian_list, new RequestParams(), new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
				super.onSuccess(i, headers, jsonObject);
				Log.i("tag",jsonObject.toString());
				try {
					// getString throws JSONException when "data" is missing. That is caught and
					// logged, and the list is left unchanged.
					LinkedList<Question> data = new Gson().fromJson(jsonObject.getString("data"),
							new TypeToken<LinkedList<Question>>(){}.getType());
					if(data != null){
						// Results replace what is already there.
						datas.clear();
						datas.addAll(data);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

}
