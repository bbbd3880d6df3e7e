/*
 * Receives push broadcasts and acts on the action code in the extras. Code 10001 carries a JSON
 * payload that is sorted by NotifyMsgType, filtered by user settings and shown. Code 10002 carries
 * a client id, which is uploaded unless it is already bound to the current token. System messages
 * are shown and saved at once. Ticket and flight-change messages first pass a quiet-hours check
 * and a server ownership check through NotifyBelongCallback. The context field is set at the start
 * of each onReceive and then read by the helpers and the callbacks.
 */
package com.na517.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.flight.FlightChangeDetailActivity;
import com.na517.flight.OrderDetailActivity;
import com.na517.flight.OtherMsgActivity;
import com.na517.model.BaseMsg;
import com.na517.model.FlightChangeMsg;
import com.na517.model.OtherMsg;
import com.na517.model.response.TicketMsg;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.NotificationUtils;
import com.na517.util.StringUtils2;
import com.na517.util.db.OtherMsgStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class PushMsgReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance in the process. Only the latest payload
     * is remembered, so the sequence A, B, A shows A twice.
     */
    private static String lastPayload = "";

    Context context = null;

    /**
     * 在接收通知时间内向服务器检测推送消息是否属于当前用户，属于则弹出通知
     *
     * @param msg
     */
    private void showNotification(final BaseMsg msg, final Class<?> targetClass) {

        try {
            // Outside the allowed time window nothing is sent and no notification appears.
            if (isInNotifyTime(context)) {
                LogUtils.d("ljz", "正在检测是否当前用户通知");
                JSONObject object = new JSONObject();
                object.put("NotifyID", msg.notifyID);

                // Only NotifyID is sent. The notification is shown later, in NotifyBelongCallback,
                // if the server answers 1.
                NetworkManager.request(context, object.toString(), "CheckNotifyBelong", new NotifyBelongCallback(this, msg, targetClass));
            }
        } catch (Exception ex) {
            TotalUsaAgent.onException(context, ex);
            ex.printStackTrace();
        }


    }

    /**
     * 根据参数判断是否可以弹出通知
     *
     * @param type
     */
    private boolean isNotifyTypeEnabled(int type) {
        // For example, tag 1 with type 1 is enabled, and tag 1 with type 2 is not. Tag 3 with type
        // 0 is enabled, and tag 2 with type 0 is not.
        int tag = ConfigUtils.getNotifyOrderType(context);
        boolean isEnabled = true;

        // 3 接收全部类型，0 不接收，其余只接收与设置相同的类型
        if (tag != 3) {
            if (tag == 0) {
                isEnabled = false;
            } else if (tag != type || type == 0) {
                isEnabled = false;
            }
        }


        return isEnabled;
    }

    /**
     * 判断本次接收的推送信息是否在设置好的接收推送时间内
     *
     * @return 接收返回值为true,反之
     */
    private static boolean isInNotifyTime(Context context) {
        boolean isInNotifyTime = false;
        // With the master switch off, the stored times are not read and the result is false.
        boolean isReceiceNotify = ConfigUtils.getIsReceiceNotify(context);
        if (isReceiceNotify) {
            try {
                String setTimeStart = ConfigUtils.getNotifyTimeStart(context);
                String setTimeEnd = ConfigUtils.getNotifyTimeEnd(context);
                // Uses 24-hour format, so the current hour can be compared numerically with the
                // stored hours.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm",
                        Locale.getDefault());
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String currentTime = formatter.format(curDate);

                // Stored times must look like "HH:mm". A missing or non-numeric part throws, is
                // reported below, and leaves the result false.
                String[] setTimeStartTime = setTimeStart.split(":");
                int setTimeStartHour = Integer.parseInt(setTimeStartTime[0]);
                int setTimeStartMinutes = Integer.parseInt(setTimeStartTime[1]);

                String[] setTimeStartEnd = setTimeEnd.split(":");
                int setTimeEndHour = Integer.parseInt(setTimeStartEnd[0]);
                int setTimeEndMinutes = Integer.parseInt(setTimeStartEnd[1]);

                String[] currentTimes = currentTime.split(":");
                int currentHour = Integer.parseInt(currentTimes[0]);
                int currentMinute = Integer.parseInt(currentTimes[1]);
                // 开始时间的小时大于结束时间的小时，时间段跨越零点
                if (setTimeStartHour > setTimeEndHour) {
                    // Both bounds are inclusive. For 22:30 to 07:00, the times 22:40, 23:10, 06:59
                    // and 07:00 are inside, while 07:01 and 12:00 are outside.
                    if (currentHour > setTimeStartHour
                            || (currentHour == setTimeStartHour && currentMinute >= setTimeStartMinutes)) {
                        isInNotifyTime = true;
                    } else if (currentHour < setTimeEndHour) {
                        isInNotifyTime = true;
                    } else if (currentHour == setTimeEndHour
                            && currentMinute <= setTimeEndMinutes) {
                        isInNotifyTime = true;
                    }
                }
                // 开始时间的小时小于结束时间的小时
                else if (setTimeStartHour < setTimeEndHour) {
                    // For 08:30 to 18:15, the times 08:45, 12:00 and 18:15 are inside, while 08:10
                    // and 18:20 are outside.
                    if (currentHour > setTimeStartHour
                            && currentHour < setTimeEndHour) {
                        isInNotifyTime = true;
                    } else if (currentHour == setTimeStartHour
                            && currentHour < setTimeEndHour
                            && currentMinute >= setTimeStartMinutes) {
                        isInNotifyTime = true;
                    } else if (currentHour == setTimeEndHour
                            && currentHour > setTimeStartHour
                            && currentMinute <= setTimeEndMinutes) {
                        isInNotifyTime = true;
                    }
                }
                // 开始与结束在同一小时内
                else {
                    // Both minutes are inclusive. For 09:10 to 09:50, 09:30 is inside and 10:00 is
                    // outside.
                    if (currentHour == setTimeStartHour
                            && currentMinute >= setTimeStartMinutes
                            && currentMinute <= setTimeEndMinutes) {
                        isInNotifyTime = true;
                    }
                }
            } catch (Exception ex) {
                TotalUsaAgent.onException(context, ex);
                ex.printStackTrace();
            }
        }
        return isInNotifyTime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Stored first so that the helper methods and callbacks created below see this call's
            // context.
            this.context = context;
            Bundle bundle = intent.getExtras();

            // Missing extras cause an exception, which the outer catch reports.
            switch (bundle.getInt("action")) {
                case 10001:
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        // Decoded with the platform default charset.
                        String data = new String(payload);
                        LogUtils.e("ljz", "Got Payload msg:" + data);
                        // lastPayload is updated before parsing, so a payload that fails to parse
                        // is still treated as seen and dropped if it arrives again.
                        if (!data.equals(lastPayload)) {
                            lastPayload = data;
                            JSONObject json = null;
                            if (!StringUtils2.isBlank(data)) {
                                json = new JSONObject(data);
                                int notifyType = json.optInt("NotifyMsgType");   //消息类型：1 = 其它通知,2 = 系统消息提醒,3 = 出票提醒,4 = 航变提醒,5 = 退票提醒
                                switch (notifyType) {
                                    case 1:
                                        LogUtils.d("ljz", "其它通知");
                                        break;
                                    case 2:
                                        LogUtils.d("ljz", "系统通知");
                                        OtherMsg sysMsg = JSON.parseObject(data, OtherMsg.class);

                                        // Shown directly, with no time window, type filter or
                                        // ownership check. The message is saved even when its
                                        // content is blank.
                                        if (!StringUtils2.isBlank(sysMsg.msgContent)) {
                                            NotificationUtils.showNotification(this.context, sysMsg, OtherMsgActivity.class);
                                        }

                                        OtherMsgStore sysStore = new OtherMsgStore(this.context);
                                        sysStore.save(sysMsg);
                                        break;
                                    case 3:
                                        LogUtils.d("ljz", "出票通知");
                                        TicketMsg ticketMsg = JSON.parseObject(data, TicketMsg.class);
                                        // Filters on the message's own type field, not on
                                        // NotifyMsgType.
                                        if (ticketMsg != null && isNotifyTypeEnabled(ticketMsg.type)) {
                                            ticketMsg.title = "出票通知";
                                            // Builds the text from voyage and takeoffTime. A null
                                            // field appears as "null".
                                            ticketMsg.msgDesc = "您" + ticketMsg.voyage + ",起飞时间:" + ticketMsg.takeoffTime + "的订单，已经出票.";

                                            showNotification(ticketMsg, OrderDetailActivity.class);
                                        }

                                        break;
                                    case 4:
                                        LogUtils.d("ljz", "航变通知");

                                        // Flight changes skip the type filter but still go through
                                        // the time window and the ownership check.
                                        FlightChangeMsg change = JSON.parseObject(data, FlightChangeMsg.class);

                                        change.title = "航班改变通知";
                                        change.msgDesc = FlightChangeMsg.getMsgDesc(change);
                                        showNotification(change, FlightChangeDetailActivity.class);
                                        break;
                                    case 5:
                                        LogUtils.d("ljz", "退票通知");
                                        TicketMsg ticketMsg2 = JSON.parseObject(data, TicketMsg.class);
                                        if (ticketMsg2 != null && isNotifyTypeEnabled(ticketMsg2.type)) {
                                            ticketMsg2.title = "退票通知";
                                            ticketMsg2.msgDesc = "您" + ticketMsg2.voyage + ",起飞时间:" + ticketMsg2.takeoffTime + "的订单，已经退票.";

                                            showNotification(ticketMsg2, OrderDetailActivity.class);
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                // Reported for every new, non-blank payload that parses, including
                                // type 1 and unknown types.
                                TotalUsaAgent.onClick(context, "132", null);
                            }
                        }
                    }
                    break;
                case 10002:
                    String cid = bundle.getString("clientid");
                    boolean needSendId = true;

                    Context localContext = this.context;
                    if (localContext == null) {
                        LogUtils.e("ljz", "checkIsNeedSendId error1");
                        needSendId = false;
                    } else {
                        // The upload is skipped only when the cached id equals cid and the cached
                        // push token equals the current token. The same id under a new login token
                        // is uploaded again.
                        String cachedid = ConfigUtils.getPushClientId(localContext);
                        if (!StringUtils2.isBlank(cachedid)
                                && cachedid.equals(cid)) {
                            String token = ConfigUtils.getToken(localContext);
                            String pushToken = ConfigUtils.getPushToken(localContext);
                            if (!StringUtils2.isBlank(pushToken) && pushToken.equals(token)) {
                                // 说明该设备已经是绑定该用户，不需要再次绑定
                                needSendId = false;
                            }
                        }
                    }

                    if (!StringUtils2.isBlank(cid) && needSendId) {
                        Context context2 = this.context;
                        try {
                            String token = ConfigUtils.getToken(context2);
                            // With no usable token, nothing is sent, so a device without a login
                            // token never uploads its id.
                            if (StringUtils2.isBlank(cid)
                                    || context2 == null
                                    || StringUtils2.isBlank(token)
                                    || StringUtils2.isBlank(token.trim())) {
                            } else {
                                JSONObject object = new JSONObject();
                                object.put("ClientID", cid);
                                // ClientIdUploadCallback records the id and token after a
                                // successful reply.
                                NetworkManager.request(context2, object.toString(), "RelevanceIGetui", new ClientIdUploadCallback(context2, cid));
                            }
                        } catch (Exception ex) {
                            TotalUsaAgent.onException(context2, ex);
                            ex.printStackTrace();
                        }

                        LogUtils.d("ljz", "cid: " + cid);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // Catches failures from anywhere in the dispatch, including missing extras and
            // malformed JSON, so the broadcast does not throw.
            TotalUsaAgent.onException(context, ex);
            ex.printStackTrace();
        }
    }

}
