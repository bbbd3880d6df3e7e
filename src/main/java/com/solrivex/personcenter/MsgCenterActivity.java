/*
 * Shows a paged, pull-to-refresh list of messages fetched from the msg endpoint, and opens a
 * detail screen for a tapped row. xlistdata is shared with MsglistAdapter, so each response is
 * merged into that same list and then the adapter is notified. onResume and onRefresh request page
 * 1 with isRefresh set, so the next successful response replaces the list, while onLoadMore
 * requests currentPage and appends.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.XListView;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.MsgData;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.TimeFormate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MsgCenterActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Owned here and handed to the adapter by reference; it is changed in place and never
	 * reassigned, so the adapter keeps seeing the current contents.
	 */
	private List<MsgData.Data> xlistdata;
	private MsglistAdapter adapter;
	private static final int PAGESIZE = 10;
	/**
	 * Next page to request on load-more; it moves forward only after a successful response.
	 */
	private int currentPage = 1;
	/**
	 * When true, the next successful response clears the list before adding to it, so that load
	 * replaces the list instead of appending.
	 */
	private boolean isRefresh;
	@Bind(R.id.xlistview)
	XListView xListView;
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_center);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	private void initView() {
		xlistdata = new ArrayList<MsgData.Data>();
		left_btn.setOnClickListener(this);
		midtitle.setText("消息中心");
		righttitle.setVisibility(View.INVISIBLE);
		xListView.setRefreshTime(TimeFormate.getTime(1));
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		adapter = new MsglistAdapter(this, xlistdata);
		xListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// Reloads the first page on every return to the screen, for example after viewing a
		// message, so the list is rebuilt rather than extended.
		loaddata(1, PAGESIZE);
		isRefresh = true;
		super.onResume();
	}

	private void loaddata(final int page, int pagesize) {
		// Without a network the request is skipped and the list spinners are left as they are.
		if (!BaseApplication.getInstance().isNetworkAvailable()) {
			Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("ucode", BaseApplication.getUserdata().getUcode());
		RequestClient.getIns().get(this, APIMannager.msg, params,
				new SimpleHttpHandler(this, "获取消息中....") {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (response != null) {
							MsgData msgData = JsonUtils.parseJson(MsgData.class,
									response.toString());
							if (msgData != null) {
								MsgData.Status status = msgData.getStatus();
								if (status.getCode() == 0) {
									if (isRefresh) {
										xlistdata.clear();
										isRefresh = false;
									}
									// Example: a refresh fetches page 1 and sets currentPage to 2;
									// the next onLoadMore fetches page 2 and leaves currentPage at
									// 3.
									currentPage = page + 1;
									xListView.stopLoadMore();
									xListView.stopRefresh();
									xlistdata.addAll(msgData.getData());
									adapter.notifyDataSetChanged();
								} else {
									showShortToast(status.getMsg());
									xListView.stopLoadMore();
									xListView.stopRefresh();
								}
							} else {
								xListView.stopLoadMore();
								xListView.stopRefresh();
							}
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		loaddata(1, PAGESIZE);
	}

	@Override
	public void onLoadMore() {
		loaddata(currentPage, PAGESIZE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is shifted by one for the list header
		Intent intent= new Intent(this, MsgdetailActivity.class);
		intent.putExtra("msgid", xlistdata.get(position-1).getId());
		startActivity(intent);
	}

}
