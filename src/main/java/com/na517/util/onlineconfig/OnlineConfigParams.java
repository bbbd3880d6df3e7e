/*
 * Fetches online configuration from the server and stores it locally. The request carries the
 * stored ConfigDataTime, which is empty on first run. A reply whose r is 1 and which has an object
 * d is handed to OnlineConfigStorage.save, and any exception is only logged.
 */
package com.na517.util.onlineconfig;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NetworkClient;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;

/**
 * 在线配置参数：服务端上线结果ConfigFlag为1时拉取并保存
 */
public class OnlineConfigParams {

	/** 拉取在线配置的接口 */
	static final String ACTION = "GetOnlineConfig";

	/**
	 * 拉取在线配置并保存（在调用线程上同步执行，调用方为上线线程）
	 */
	public static void requestOnlineConfig(Context context) {
		try {
			JSONObject param = new JSONObject();
			param.put(OnlineConfigStorage.CONFIG_DATA_TIME, OnlineConfigStorage.getConfigDataTime(context));
			String result = NetworkClient.send(context, param.toJSONString(), ACTION);
			if (StringUtils2.isBlank(result)) {
				return;
			}
			JSONObject response = JSON.parseObject(result);
			// A blank reply, any other r or a missing d leaves stored config untouched. Because
			// save writes every key of d, the next request sends whatever ConfigDataTime the last
			// saved d carried.
			if (response != null && response.getIntValue("r") == 1 && response.getJSONObject("d") != null) {
				OnlineConfigStorage.save(context, response.getJSONObject("d"));
			}
		} catch (Exception e) {
			LogUtils.e("OnlineConfigParams", "requestOnlineConfig " + e);
		}
	}
}
