/*
 * Handles the server's reply to a client id upload. Only a reply whose result field is 1 stores
 * the uploaded id together with the current token as the bound pair. An error is only logged, and
 * any other result does nothing.
 */
package com.na517.util.receiver;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.Result;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;

/**
 * 功能描述：上送ClientId的结果回调
 */

final class ClientIdUploadCallback implements NetCallback {

    private final Context context;
    private final String clientId;

    /**
     * 构造函数
     */
    ClientIdUploadCallback(Context context, String clientId) {
        this.context = context;
        this.clientId = clientId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(NAError error) {
        LogUtils.e("ljz", "sendClientIdToServer onError " + error.message);
    }

    @Override
    public void onSuccess(String s) {
        try {
            if (!StringUtils2.isBlank(s)) {
                Result result = JSON.parseObject(s, Result.class);
                switch (result.result) {
                    case 1:
                        // Storing the token with the id lets PushMsgReceiver skip the next upload
                        // while both still match.
                        ConfigUtils.setPushClientId(context, clientId);
                        ConfigUtils.setPushToken(context, ConfigUtils.getToken(context));
                        break;
                }
            }
        } catch (Exception ex) {
            // A blank reply skips parsing. A parse failure is reported here instead of reaching
            // the network layer.
            TotalUsaAgent.onException(context, ex);
            ex.printStackTrace();
        }
    }
}
