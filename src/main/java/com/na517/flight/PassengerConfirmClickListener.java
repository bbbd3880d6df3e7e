/*
 * Confirm-button listener for ChoicePassengersActivity that checks the chosen passengers and, only
 * if every check passes, sends them to CreateOrderActivity. The checks run in this order: at least
 * one passenger chosen, no non-adults, at most nine passengers, then for each passenger an ID-card
 * check when idType is 1 and a name check. The first failing check ends the click and nothing is
 * sent.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.model.Passenger;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.IdCardValidator;
import com.na517.util.PassengerListUtils;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;

import java.io.Serializable;

final class PassengerConfirmClickListener implements View.OnClickListener {

    final ChoicePassengersActivity activity;

    PassengerConfirmClickListener(ChoicePassengersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // selectedPassengers is rebuilt on every click, so the checks below always see the current
        // choice.
        activity.selectedPassengers = PassengerListUtils.getSelectedPassengers(activity.passengers);

        if (activity.selectedPassengers == null || activity.selectedPassengers.size() == 0) {
            ToastUtils.showToast(activity.activity, "您还未选择乘机人!");
            return;
        }

        // Any chosen passenger not counted as an adult blocks the order. For example, 3 chosen
        // with 2 adults leaves 1, so the click stops here.
        if (activity.selectedPassengers.size() - PassengerListUtils.countAdults(activity.selectedPassengers) > 0) {
            ToastUtils.showToast(activity.activity, "暂时不支持儿童票，请重新选择");
            return;
        }

        // Nine passengers pass. Ten reach the else branch, which reports 1 extra passenger.
        if (activity.selectedPassengers.size() <= 9) {
            for (Object item : activity.selectedPassengers) {
                Passenger p = (Passenger) item;
                // Only idType 1 gets the ID-number check; other ID types go straight to the name
                // check.
                if (p.idType == 1) {// 判断身份证号码
                    boolean isCorrectID = IdCardValidator.isValidCertiCode(p.idNumber);
                    if (!isCorrectID) {
                        ToastUtils.showToast(activity.activity, "乘机人" + p.name + "身份证号码不正确.");
                        return;
                    }
                }
                // a non-zero result means the name check failed
                int nameCheckResult = StringUtils2.checkPassengerName(activity.activity, p.name);
                if (nameCheckResult != 0) {
                    return;
                }
            }
        } else {
            ToastUtils.showToast(activity.activity, "乘机人最多选择9人，您多选择了" + (activity.selectedPassengers.size() - 9) + "人");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("passengerLists", (Serializable) activity.selectedPassengers);// 把设置过状态的乘机人集合返回创建订单页面
        intent.setClass(activity.activity, CreateOrderActivity.class);// 跳转返回创建订单页面
        intent.putExtra("EntrTye", 0);
        // Finishing removes the selection screen, so pressing back from the order screen skips it.
        activity.startActivity(intent);
        activity.finish();
        TotalUsaAgent.onClick(activity.activity, "37", null);
    }
}
