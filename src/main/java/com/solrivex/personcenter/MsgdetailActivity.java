/*
 * Shows one message fetched from the msgdetail endpoint by the id passed in the msgid extra.
 * initView reads the id and starts the request. The success callback fills the time, title and
 * content views only when the status code is zero.
 */
package com.solrivex.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.MsgInfo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.TimeFormate;

import org.apache.http.Header;
import org.json.JSONObject;

public class MsgdetailActivity extends BaseActivity {
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;
	@Bind(R.id.msgtype)
	TextView msgtype;
	@Bind(R.id.msgtime)
	TextView msgtime;
	@Bind(R.id.msgcontent)
	TextView msgcontent;
	/**
	 * Read from the launching intent; MsgCenterActivity puts it there from the tapped row's
	 * getId().
	 */
	private String msgid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgdetail);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	private void initView() {
		msgid = getIntent().getStringExtra("msgid");
		left_btn.setOnClickListener(this);
		midtitle.setText("消息详情");
		righttitle.setVisibility(View.GONE);
		// Loaded once per creation, unlike the list screen, which reloads on each resume.
		loaddata(msgid);
	}

	private void loaddata(String id) {
		// Without a network only a toast is shown, and the views keep their layout text.
		if (!BaseApplication.getInstance().isNetworkAvailable()) {
			Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("ucode", BaseApplication.getUserdata().getUcode());
		params.put("id", id);
		RequestClient.getIns().get(this, APIMannager.msgdetail, params,
				new SimpleHttpHandler(this,"获取消息中....") {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (response != null) {
							MsgInfo msginfo = JsonUtils.parseJson(MsgInfo.class,
									response.toString());
							if (msginfo != null) {
								MsgInfo.Status status = msginfo.getStatus();
								// msgtime is null once onDestroy has unbound the views, so a
								// response that arrives after the screen closed is dropped; a
								// non-zero status or an unparsable body also leaves the views
								// unchanged, with no message shown.
								if (status.getCode() == 0 && msgtime != null) {
									MsgInfo.Data data = msginfo.getData();
									msgtime.setText(TimeFormate
											.TimestampTodate3(data
													.getCreate_time()));
									msgtype.setText(data.getTitle());
									msgcontent.setText(data.getContent());

								}

							}
						}
					}
				});
	}
}
