/*
 * Handles the server's answer to whether a pushed message belongs to the current user. Only a
 * result of 1 shows the notification, which opens targetClass. For message types 3 and 5 it also
 * raises the stored unread count and the badge. Errors are ignored.
 */
package com.na517.util.receiver;

import com.alibaba.fastjson.JSON;
import com.na517.model.BaseMsg;
import com.na517.model.response.Result;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.NotificationUtils;

/**
* 功能描述：判断消息是否是当前用户通知
*/

final class NotifyBelongCallback implements NetCallback {

    final PushMsgReceiver owner;

    private final BaseMsg msg;

    private final Class targetClass;


    NotifyBelongCallback(PushMsgReceiver owner, BaseMsg msg, Class targetClass) {
        this.owner = owner;

        this.msg = msg;
        this.targetClass = targetClass;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(NAError error) {

    }

    @Override
    public void onSuccess(String s) {

        LogUtils.d("ljz", "reslut: " + s);
        // Parsing is not wrapped in a try block, so a malformed reply throws out of onSuccess.
        Result result = JSON.parseObject(s, Result.class);

        if (result.result == 1) {
            NotificationUtils.showNotification(owner.context, msg, targetClass);
            LogUtils.d("ljz", "显示通知");

            // 出票、退票通知累加未读数
            if (msg.notifyMsgType == 3 || msg.notifyMsgType == 5) {
                // For example, a stored count of 4 becomes 5, and the badge shows 5.
                int count = ConfigUtils.getNotifyMsgSum(owner.context);
                ConfigUtils.setNotifyMsgSum(owner.context, count + 1);
                NotificationUtils.updateBadge(count + 1);
            }
        }
    }
}
