/*
 * Runs a search screen. Pressing Enter in the search box calls method_Refresh, which rejects blank
 * input, shows a loading dialog and sends the trimmed text as "key" in a GET to the article search
 * endpoint. On success, Gson parses the response's "data" field into Question objects, and these
 * replace the contents of the list the adapter was built over. Tapping a row's title opens
 * About2Activity with that title and an article URL built from the item id.
 */
package com.solrivex.callcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.adapter.CommonAdapter;
import com.solrivex.adapter.ViewHolder;
import com.solrivex.base.BaseActivity;
import com.solrivex.common.FinalVarible;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.personcenter.About2Activity;
import com.solrivex.tools.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_search;
	private ListView listView;
	/**
	 * The adapter is built over this list, and each search refills it in place before calling
	 * notifyDataSetChanged.
	 */
	private List<Question> List = new ArrayList<Question>();
	private CommonAdapter<Question> adapter;
	/**
	 * Created on the first search and reused by later searches.
	 */
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initHeaderBar();
		initWidget();

	}

	private void initHeaderBar() {
		findViewById(R.id.bar_left_button).setOnClickListener(this);
	}

	private void initWidget() {
		edit_search = (EditText) findViewById(R.id.edit_search);
		edit_search.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of an Enter press triggers a search, so one press sends
				// one request rather than two.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {// 按键操作
					method_Refresh();
				}
				// Returning false leaves the key event unconsumed, so the edit text still gets its
				// default Enter handling.
				return false;
			}
		});
		listView = (ListView) findViewById(R.id.listview_searchinfo);
		adapter = new CommonAdapter<Question>(this, List,
				R.layout.list_title_item) {
			@Override
			public void convert(ViewHolder helper, final Question item) {
				TextView item_title = (TextView) helper.getView(R.id.tv_title);
				item_title.setText(item.getTitle());
				item_title.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SearchActivity.this,
								com.solrivex.personcenter.About2Activity.class);
						intent.putExtra(FinalVarible.BAR_TITLE, item.getTitle());
						// The URL is the article base URL with the raw id appended, so id 42
						// yields that base followed by "42".
						intent.putExtra("Abouturl",
								APIMannager.tuijian_artice + item.getId());
						startActivity(intent);
					}
				});
			}
		};
		listView.setAdapter(adapter);
	}

	private void method_Refresh() {
		// Whitespace-only input trims to "" and is refused with a toast, so no request is sent.
		if (edit_search.getText().toString().trim().equals("")) {
			showShortToast("搜索的内容不可以为空");
			return;
		}

		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this, "获取数据中...");
		}
		mLoadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("key", edit_search.getText().toString().trim());
		RequestClient.getIns().get(SearchActivity.this,
				APIMannager.artice_search, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (mLoadingDialog != null)
							mLoadingDialog.dismiss();

						Log.i("tag", response.toString());

						try {
							Gson gson = new Gson();
							LinkedList<Question> infos = null;
							// If "data" is absent, getString throws JSONException and the old
							// results stay on screen; a null parse result also keeps them.
							infos = gson.fromJson(response.getString("data"),
									new TypeToken<LinkedList<Question>>() {
									}.getType());
							if (infos != null) {
								// Each search shows only its own hits.
								List.clear();
								List.addAll(infos);
								adapter.notifyDataSetChanged();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						// onFinish runs after success or failure, so the dialog also closes when
						// the request fails.
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
						super.onFinish();
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_button:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
