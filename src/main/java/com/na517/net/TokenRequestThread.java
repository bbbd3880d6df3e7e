/*
 * Performs the "UOnline" handshake on its own thread for a request that needs a token, then either
 * starts that request or reports why it could not. It sends a fresh UUID and the device id, each
 * passed through CryptoUtils.encrypt, along with the stored config time. On r == 1, nStatus == 1
 * and a non-blank Token, it saves the token and user name, runs the waiting request as an
 * ActionRequestTask and flushes NetworkManager's pending queue. Failures use the same message
 * codes as ActionRequestTask, plus 5000 for a rejected user creation. The exception paths also set
 * online back to true and clear uuid.
 */
package com.na517.net;

import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.response.UOnline;
import com.na517.model.response.UOnlineResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;
import com.na517.util.config.Appconfig;
import com.na517.util.crypto.CryptoUtils;
import com.na517.util.onlineconfig.OnlineConfigParams;
import com.na517.util.onlineconfig.OnlineConfigStorage;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenRequestThread extends Thread {

    /**
     * The request that triggered the handshake. It is started only after a successful handshake,
     * or dispatched again after an I/O failure.
     */
    private final NetRequest request;

    TokenRequestThread(NetRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        LogUtils.e("NetworkUtils", "requestToken start request.action="
                + request.action);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        try {
            JSONObject params = new JSONObject();
            // The plain value stays in NetworkManager.uuid while only its encrypted form is sent.
            // Every exception path below sets it back to null.
            NetworkManager.uuid = UUID.randomUUID().toString();
            params.put("UUID", CryptoUtils.encrypt(NetworkManager.uuid));
            params.put("mkey", CryptoUtils.encrypt(Na517App.getDeviceId()));
            params.put("ConfigDataTime",
                    OnlineConfigStorage.getConfigDataTime(NetworkManager.context));

            // Uses an 8-second connect timeout for the handshake, against 40 seconds for action
            // requests.
            NetworkClient.setConnectTimeout(8000);
            LogUtils.e("NetworkUtils", "requestToken Connection start");
            String result = NetworkClient.send(NetworkManager.context,
                    params.toString(), "UOnline");
            LogUtils.e("NetworkUtils", "requestToken result=" + result);

            // Gives this thread a Looper before the ActionRequestTask below is created and
            // executed from it.
            Looper.prepare();

            if (StringUtils2.isBlank(result)) {
                LogUtils.e("NetworkUtils", "requestToken result为空 ");
                NetworkManager.handler.obtainMessage(1003, request)
                        .sendToTarget();
            } else {
                UOnlineResult mLoginResponse = JSON.parseObject(result,
                        UOnlineResult.class);
                // A reply with r != 1 is reported as in ActionRequestTask: a what-0 message with
                // err in arg1 and the raw reply in responseJson.
                if (mLoginResponse == null || mLoginResponse.r != 1) {
                    request.responseJson = result;
                    Message message = NetworkManager.handler
                            .obtainMessage(0, request);
                    message.arg1 = mLoginResponse.err;
                    message.sendToTarget();
                    return;
                }

                UOnline mUOnline = mLoginResponse.d;

                // A status of 1 with a blank Token is reported the same way as a failed creation.
                if (mUOnline.nStatus == 1 && !StringUtils2.isBlank(mUOnline.Token)) {
                    String token = mUOnline.Token;
                    if (!StringUtils2.isBlank(token)) {// 创建游客用戶成功首先之前不再是online狀態
                        NetworkManager.online = false;
                        // Resetting the counter gives the next I/O failure a fresh set of retries.
                        NetworkManager.retryCount = 0;
                        ConfigUtils.setToken(NetworkManager.context, token, true);
                        // 设置登录标识为true
                        ConfigUtils.setUserLogin(NetworkManager.context, true);
                        ConfigUtils.setUserName(NetworkManager.context, mUOnline.UName);

                        // The triggering request starts before the pending queue is flushed. It is
                        // tracked in NetworkManager.tasks like the others.
                        ActionRequestTask task = new ActionRequestTask(request);
                        NetworkManager.tasks.add(task);
                        task.execute();
                        // Holds 1 after a successful handshake and 2 after a rejected creation.
                        Appconfig.UONLINE_IS_SUCCESS = 1;

                        NetworkManager.flushPending(); // 清空等待在线的队列重新开始执行

                        // The online config is fetched only when the server sets configFlag to 1,
                        // and only after the token is saved.
                        if (mUOnline.configFlag == 1) {
                            OnlineConfigParams.requestOnlineConfig(NetworkManager.context);
                        }
                    }
                } else {
                    // A rejected creation sends what 5000 with the server's err in arg1 and leaves
                    // online and uuid unchanged.
                    LogUtils.e("NetworkUtils", "requestToken 创建用户失败! ");
                    Appconfig.UONLINE_IS_SUCCESS = 2;
                    Message message = NetworkManager.handler
                            .obtainMessage(5000, request);
                    message.arg1 = mLoginResponse.err;
                    message.sendToTarget();
                }

            }
        } catch (JSONException e) {
            LogUtils.e("NetworkUtils", "requestToken JSONException ");
            if (Appconfig.DEBUG) {
                e.printStackTrace();
            }
            // A malformed request body or reply sends 1005 and is not retried.
            NetworkManager.online = true;
            NetworkManager.uuid = null;
            NetworkManager.handler.obtainMessage(1005,
                    request).sendToTarget();
            TotalUsaAgent.onError(NetworkManager.context,
                    "StringRequest.class  JSONException: " + request.action
                            + "Infomation:"
                            + TotalUsaAgent.getExceptionTrace(e));
        } catch (IOException e) {
            LogUtils.e("NetworkUtils", "requestToken IOException ");
            if (Appconfig.DEBUG) {
                e.printStackTrace();
            }
            // An I/O failure reports 1002 and then dispatches the same request again, at most 3
            // times until a handshake succeeds (which resets retryCount).
            NetworkManager.handler.obtainMessage(1002, request).sendToTarget();
            NetworkManager.online = true;
            NetworkManager.uuid = null;
            LogUtils.e("NetworkUtils", "requestToken IOException 发起重试requestToken");
            // retryCount is compared before it is incremented. The values 0, 1 and 2 pass, so a
            // fourth failure in a row sees 3 and does not dispatch, while the counter still rises
            // to 4.
            if (NetworkManager.retryCount++ < 3) {
                NetworkManager.dispatch(request);
            }
            TotalUsaAgent.onError(NetworkManager.context,
                    "StringRequest.class  IOException: " + request.action
                            + "Infomation:"
                            + TotalUsaAgent.getExceptionTrace(e));
        } catch (Exception e) {
            LogUtils.e("NetworkUtils", "requestToken Exception");
            if (Appconfig.DEBUG) {
                e.printStackTrace();
            }
            // Any other exception, including one raised while handling the reply, is reported as
            // 1007 and not retried.
            NetworkManager.online = true;
            NetworkManager.uuid = null;
            NetworkManager.handler.obtainMessage(1007,
                    request).sendToTarget();
            TotalUsaAgent.onError(NetworkManager.context,
                    "StringRequest.class  Exception: " + request.action
                            + "Infomation:"
                            + TotalUsaAgent.getExceptionTrace(e));
        }
    }

}
