/*
 * Builds a WeChat PayReq from the server's prepay JSON, sends it through an IWXAPI registered
 * under that JSON's appid, and handles the reply in onResp. The result may be toasted, and a
 * successful payment posts refresh events.
 */
package com.solrivex.pay;

import android.app.Activity;
import android.widget.Toast;

import com.solrivex.personcenter.EventBusType;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class W_pay implements IWXAPIEventHandler {
	private Activity activity;
	private boolean showResult;
	private IWXAPI msgApi;

	public W_pay(Activity activity, boolean showResult) {
		this.activity = activity;
		this.showResult = showResult;
	}

	/** data: 服务器返回的微信预支付参数 */
	public void genPayReq(String data) {
		try {
			// optString gives an empty string for a missing key, so only malformed JSON reaches
			// the catch.
			JSONObject json = new JSONObject(data);
			PayReq req = new PayReq();
			req.appId = json.optString("appid");
			req.partnerId = json.optString("partnerid");
			req.prepayId = json.optString("prepayid");
			req.packageValue = json.optString("package");
			req.nonceStr = json.optString("noncestr");
			req.timeStamp = json.optString("timestamp");
			req.sign = json.optString("sign");
			// A new API object is made on every call, registered with the appid from the data, and
			// given this object as its event handler.
			msgApi = WXAPIFactory.createWXAPI(activity, req.appId);
			msgApi.registerApp(req.appId);
			msgApi.setEventHandler(this);
			msgApi.sendReq(req);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "支付参数错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String msg;
		if (resp.errCode == BaseResp.ERR_OK) {
			// Success posts the same two refresh events as the UnionPay handler.
			msg = "支付成功";
			EventBus.getDefault().post(new EventBusType("tag_fresh"));
			EventBus.getDefault().post(new EventBusType("recharege_refresh"));
		} else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
			msg = "用户取消了支付";
		} else {
			msg = "支付失败";
		}
		// The events are posted whatever showResult is. showResult only decides whether the
		// message is shown.
		if (showResult) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
