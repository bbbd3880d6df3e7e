/*
 * Shows the prices of the two membership upgrades and opens the payment screen for the one tapped.
 * onCreate binds the views and starts loaddata, which fetches both prices and keeps them as
 * strings for the click handlers. vip1 and vip2 refuse if the cached is_vip already equals the
 * target level. Otherwise they pass type 123 or 321 and the parsed price to VipPay2Activity.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.base.BaseRespData;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.VipMoney;
import com.solrivex.tools.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class VipUpdateActivity extends BaseActivity {

	@Bind(R.id.vp1)
	Button normalvip;
	@Bind(R.id.vp2)
	Button diamondvip;
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;

	/**
	 * Both prices stay null until a successful loaddata response sets them; vip1 and vip2 parse
	 * them as doubles.
	 */
	private String vipmoney ;
	private String diamondvipmoney ;
	@OnClick(R.id.vip1)
	void vip1(){
		// "1" is the is_vip value VipPay2Activity stores after a type 123 payment, so a member
		// already at that level gets the viperror1 toast.
		if(BaseApplication.getUserdata().getIs_vip().equals("1")){
			showShortToast(getResources().getString(R.string.viperror1));
		}else{
			Intent intent = new Intent(VipUpdateActivity.this,VipPay2Activity.class);
			intent.putExtra("Type", 123);
			// The price is sent as a double; VipPay2Activity reads it with getDoubleExtra, so the
			// extra type must stay double.
			intent.putExtra("money",Double.parseDouble(vipmoney));
			startActivity(intent);
		}
	}
	@OnClick(R.id.vip2)
	void vip2(){
		if(BaseApplication.getUserdata().getIs_vip().equals("3")){
			showShortToast(getResources().getString(R.string.viperror2));
		}else{
			Intent intent = new Intent(VipUpdateActivity.this,VipPay2Activity.class);
			intent.putExtra("Type", 321);
			intent.putExtra("money",Double.parseDouble(diamondvipmoney));
			startActivity(intent);

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_update);
		ButterKnife.bind(this);
		initview();
	}

	private void initview() {
		midtitle.setText("会员升级");
		left_btn.setOnClickListener(this);
		righttitle.setVisibility(View.INVISIBLE);
		loaddata();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}
	private void loaddata(){
		if (!BaseApplication.getInstance().isNetworkAvailable()) {
			Toast.makeText(this, getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.put("ucode", BaseApplication.getUserdata().getUcode());
			RequestClient.getIns().get(this,APIMannager.vipmoney,params,new SimpleHttpHandler(this,getString(R.string.loading)){
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					if (response != null) {
						VipMoney result = JsonUtils.parseJson(VipMoney.class, response.toString());
						if (result != null) {
							BaseRespData.Status status = result.getStatus();
							// Only code 0 fills the prices and button labels; other codes, a null
							// parse or no network leave the buttons as the layout defines them.
							if (status.getCode() == 0) {
								vipmoney = result.getData().getVip_money();
								diamondvipmoney = result.getData().getVip_diamond_money();
								normalvip.setText("￥" + vipmoney);
								diamondvip.setText("￥"+diamondvipmoney);
							}
						}
					}
				}
			});
		}
	}
}
