/*
 * Runs one NetRequest on an AsyncTask and turns the outcome into either a callback or a handler
 * message. doInBackground sends request.param under request.action through NetworkClient.
 * onPostExecute then reads the reply. The message field links the two halves: a failed send in
 * doRequest sends 1005, 1002 or 1007 and stores that message, so onPostExecute does not add its
 * own 1003. Replies with r == 1 reach request.callback.onSuccess. Other replies, and exceptions
 * while handling a reply, go to NetworkManager.handler with what 0. Every failure is also reported
 * through TotalUsaAgent.onError with the action, addresses and user name.
 */
package com.na517.net;

import android.os.AsyncTask;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.BaseResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.NetInfoUtils;
import com.na517.util.StringUtils2;
import com.na517.util.config.Appconfig;

import java.io.IOException;

import org.json.JSONException;

/**
 * 业务请求task
 */
final class ActionRequestTask extends AsyncTask<String, Void, String> {
    /**
     * Written by doRequest on the background thread and read by onPostExecute on the main thread.
     * It tells a failed send apart from an empty reply, and the field is reused for the messages
     * that onPostExecute sends itself.
     */
    private Message message = null;

    /**
     * Supplies the param and action that are sent, and is the object passed in every handler
     * message so the receiver knows which call ended.
     */
    private NetRequest request;

    public ActionRequestTask(NetRequest request) {
        this.request = request;
    }

    @Override
    protected final String doInBackground(String... params) {
        return doRequest();
    }

    /**
     * A null result covers both an empty reply and a failed send. After a failure doRequest has
     * already sent 1002, 1005 or 1007, so 1003 is sent only for an empty reply.
     */
    @Override
    protected final void onPostExecute(String result) {
        try {
            if (StringUtils2.isBlank(result)) {
                if (message == null) {
                    message = NetworkManager.handler.obtainMessage(1003,
                            request);
                    message.sendToTarget();
                }
            } else {
                // A reply fastjson cannot map throws here, and a null parse result throws on the
                // next line; both are handled by the catch below.
                BaseResult mBaseResult = JSON.parseObject(result,
                        BaseResult.class);
                // r == 1 passes only d to the callback. Any other r keeps the raw text in
                // responseJson and puts err into arg1. For example, a reply {"r":0,"err":12}
                // becomes a what-0 message with arg1 12.
                if (mBaseResult.r == 1) {
                    request.callback.onSuccess(mBaseResult.d);
                } else {
                    request.responseJson = result;
                    message = NetworkManager.handler.obtainMessage(
                            0, request);
                    message.arg1 = mBaseResult.err;
                    message.sendToTarget();
                }
            }

        } catch (Exception e) {
            // Also reached when callback.onSuccess throws. This what-0 message sets no err code in
            // arg1 and no responseJson, unlike the r != 1 branch.
            if (Appconfig.DEBUG) {
                e.printStackTrace();
            }
            message = NetworkManager.handler
                    .obtainMessage(0, request);
            message.sendToTarget();
            TotalUsaAgent.onError(
                    NetworkManager.context,
                    "StringRequest.class Exception: action="
                            + request.action
                            + " ip="
                            + NetInfoUtils.getIpAddress(NetworkManager.context)
                            + " dns="
                            + NetInfoUtils.getDnsAddress()
                            + " userName="
                            + ConfigUtils.getUserName(NetworkManager.context)
                            + "  Infomation:"
                            + TotalUsaAgent.getExceptionTrace(e));
        }
    }

    /**
     * Returns the raw reply, or null after a failure message has been sent. JSONException and
     * IOException are caught before the general Exception, so each maps to its own code: 1005,
     * 1002, and 1007 for anything else.
     */
    private String doRequest() {
        try {
            String jsonResult;

            // The shared online flag is cleared before every send. TokenRequestThread sets it back
            // to true when a handshake throws.
            NetworkManager.online = false;
            // The connect timeout is set through a static call on NetworkClient, and
            // TokenRequestThread sets 8000 there. Each sender therefore sets its own value
            // immediately before calling send.
            NetworkClient.setConnectTimeout(40000);
            jsonResult = NetworkClient.send(NetworkManager.context, request.param, request.action);
            return jsonResult;

        } catch (JSONException e) {
            if (Appconfig.DEBUG) {
                e.printStackTrace();
            }
           message = NetworkManager.handler.obtainMessage(1005, request);
           message.sendToTarget();
            TotalUsaAgent.onError(
                    NetworkManager.context,
                    "StringRequest.class JSONException: action="
                            + request.action
                            + " ip="
                            + NetInfoUtils.getLocalIpAddress()
                            + " dns="
                            + NetInfoUtils.getDnsAddress()
                            + " userName="
                            + ConfigUtils.getUserName(NetworkManager.context)
                            + "  Infomation:"
                            + TotalUsaAgent.getExceptionTrace(e));
        } catch (IOException e) {
            if (Appconfig.DEBUG) {
                e.printStackTrace();
            }
           message = NetworkManager.handler.obtainMessage(1002, request);
           message.sendToTarget();
            TotalUsaAgent.onError(
                    NetworkManager.context,
                    "StringRequest.class IOException: action="
                            + request.action
                            + " ip="
                            + NetInfoUtils.getLocalIpAddress()
                            + " dns="
                            + NetInfoUtils.getDnsAddress()
                            + " userName="
                            + ConfigUtils.getUserName(NetworkManager.context)
                            + "  Infomation:"
                            + TotalUsaAgent.getExceptionTrace(e));
        } catch (Exception e) {
            if (Appconfig.DEBUG) {
                e.printStackTrace();
            }
           message = NetworkManager.handler.obtainMessage(1007, request);
           message.sendToTarget();
            TotalUsaAgent.onError(
                    NetworkManager.context,
                    "StringRequest.class Exception: action="
                            + request.action
                            + " ip="
                            + NetInfoUtils.getLocalIpAddress()
                            + " dns="
                            + NetInfoUtils.getDnsAddress()
                            + " userName="
                            + ConfigUtils.getUserName(NetworkManager.context)
                            + "  Infomation:"
                            + TotalUsaAgent.getExceptionTrace(e));
        }
        // Reached only through one of the catches. onPostExecute sees null, finds message already
        // set, and sends nothing more.
        return null;
    }
}
