/*
 * Handles the network reply to an order-creation request. onStart shows progress, and onError logs
 * an event and then picks a toast or a dialog from the error. onSuccess parses an OrderBaseResult
 * into the activity and fills its summary from the activity's flight and passenger state. For
 * users who are not logged in it also stores that summary locally. It then compares the price the
 * screen computed with the server's: an equal price goes straight to pay confirmation, and a
 * different one opens a dialog whose buttons lead back to flight selection or on to payment.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.OrderBaseResult;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtils;

final class CreateOrderCallback implements NetCallback {

    /**
     * Order screen whose fields the handlers read and write; onSuccess stores the parsed result
     * back into it.
     */
    final CreateOrderActivity activity;

    CreateOrderCallback(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        NetworkManager.showProgress(Na517Resource.getIdByName(this.activity.activity, "string", "loading"));
    }

    @Override
    public void onError(NAError error) {
        // Any exception in the branches below is reported to the analytics agent and printed
        // instead of leaving this method.
        try {
            TotalUsaAgent.onClick(this.activity.activity, "163", null);
            // Branch order: a missing error object gives the generic failure toast. Code 69 gives
            // an alert with the no-seat text, whose button opens flight selection. A non-blank
            // server message is shown after the fixed prefix. Any other error looks its message up
            // from the code.
            if (error == null) {
                ToastUtils.showToastResource(this.activity.activity, Na517Resource.getIdByName(this.activity.activity, "string", "create_order_error"));
                return;
            } else if (error.code == 69) {
                DialogUtils.showPostiveAlert(this.activity.activity, Na517Resource.getIdByName(
                        this.activity.activity, "string", "hint"), Na517Resource.getIdByName(this.activity.activity, "string", "create_order_error_no_seat"), Na517Resource.getIdByName(this.activity.activity, "string", "isee"), new FlightSelectDialogListener(this));
                return;
            } else if (!StringUtils2.isBlank(error.message)) {
                ToastUtils.showToast(this.activity.activity, "创单失败：" + error.message);
                return;
            } else {
                String str = NetErrorMessages.getErrorMessage(this.activity.activity, error.code);
                // Codes of 13 or more other than 9999 show the looked-up text after the prefix;
                // for example 9999 or 5 fall back to the generic resource message.
                if (error.code >= 13 && error.code != 9999) {
                    ToastUtils.showToast(this.activity.activity, "创单失败：" + str);
                    return;
                } else {
                    ToastUtils.showToastResource(this.activity.activity, Na517Resource.getIdByName(this.activity.activity, "string", "create_order_error"));
                    return;
                }
            }
        } catch (Exception e) {
            TotalUsaAgent.onException(this.activity.activity, e);
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            LogUtils.e("CreateOrderActivity", "createOrder onSuccess result=" + result);
            // A blank body only cancels pending requests: no result is stored and no screen opens.
            if (StringUtils2.isBlank(result)) {
                NetworkManager.cancelRequests();
                return;
            }
            // Stored on the activity before saveLocalOrderInfo runs; a null parse skips to the
            // error log at the end.
            this.activity.orderBaseResult = JSON.parseObject(result, OrderBaseResult.class);
            if (this.activity.orderBaseResult != null) {
                this.activity.saveLocalOrderInfo();
                // Route, times, carrier, flight number and discount come from the order info and
                // the first voyage. voyageInfos needs at least one entry; otherwise get(0) throws
                // and control lands in the catch below.
                this.activity.orderBaseResult.oBaseInfoParam.takeofftCity = this.activity.orderInfo.orgChCity;
                this.activity.orderBaseResult.oBaseInfoParam.arrCity = this.activity.orderInfo.dstChCity;
                String takeoffTime = ((VoyageInfoParam) this.activity.voyageInfos.get(0)).takeOffTime;
                // A time shorter than 17 characters gets ":00" appended in the summary, so
                // "2015-03-01 08:30" becomes "2015-03-01 08:30:00"; the voyage parameter keeps its
                // text, so a repeated submit still matches the saved order.
                if (takeoffTime.length() < 17) {
                    takeoffTime = String.valueOf(takeoffTime) + ":00";
                }
                this.activity.orderBaseResult.oBaseInfoParam.takeoffTime = takeoffTime;
                this.activity.orderBaseResult.oBaseInfoParam.arrTime = ((VoyageInfoParam) this.activity.voyageInfos.get(0)).arrTime;
                this.activity.orderBaseResult.oBaseInfoParam.carrier = this.activity.orderInfo.airLineName;
                this.activity.orderBaseResult.oBaseInfoParam.flightNum = ((VoyageInfoParam) this.activity.voyageInfos.get(0)).flightNo;
                this.activity.orderBaseResult.oBaseInfoParam.classRemark = this.activity.orderInfo.seatMsg;
                this.activity.orderBaseResult.oBaseInfoParam.discount = new StringBuilder(String.valueOf(((VoyageInfoParam) this.activity.voyageInfos.get(0)).discount)).toString();
                this.activity.orderBaseResult.oBaseInfoParam.localCreateTime = System.currentTimeMillis();
                this.activity.orderBaseResult.oBaseInfoParam.createTime = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm");
                this.activity.orderBaseResult.oBaseInfoParam.passagerNames = "";
                // Passenger names are joined with commas and no trailing comma, so A, B, C yield
                // "A,B,C"; an empty list leaves the empty string set above.
                for (int i = 0; i < this.activity.bookTicketParam.pnrInfos.listPassengers.size(); i++) {
                    Passenger passenger = this.activity.bookTicketParam.pnrInfos.listPassengers.get(i);
                    OrderBaseInfoParam orderBaseInfoParam = this.activity.orderBaseResult.oBaseInfoParam;
                    orderBaseInfoParam.passagerNames = String.valueOf(orderBaseInfoParam.passagerNames) + passenger.name;
                    if (i != this.activity.bookTicketParam.pnrInfos.listPassengers.size() - 1) {
                        orderBaseInfoParam = this.activity.orderBaseResult.oBaseInfoParam;
                        orderBaseInfoParam.passagerNames = String.valueOf(orderBaseInfoParam.passagerNames) + ",";
                    }
                }
                // The summary is added to the local order list only when no user is logged in.
                if (!ConfigUtils.isUserLogin(this.activity.activity)) {
                    ConfigUtils.addLocalOrderList(this.activity.activity, this.activity.orderBaseResult.oBaseInfoParam);
                }
                // Compare the locally computed price with the one returned by the server
                double oldPrice;
                double newTotal;
                double newPrice;
                double oldTotal;
                // Without delivery: newPrice = priceSum - OrderFeeMoney + insurance, oldPrice =
                // totalPrice + insurance, and each total equals its price. With delivery, the
                // mailing fee is taken out of the local totalPrice for oldPrice and added back to
                // both totals.
                if (this.activity.bookTicketParam.delivery == null) {
                    double d4 = this.activity.orderBaseResult.oBaseInfoParam.priceSum - this.activity.orderBaseResult.oBaseInfoParam.OrderFeeMoney;
                    newTotal = d4 + this.activity.getInsuranceBuyerPrice();
                    oldPrice = this.activity.bookTicketParam.totalPrice + this.activity.getInsuranceBuyerPrice();
                    newPrice = newTotal;
                    oldTotal = oldPrice;
                } else {
                    newPrice = (this.activity.orderBaseResult.oBaseInfoParam.priceSum - this.activity.orderBaseResult.oBaseInfoParam.OrderFeeMoney) + this.activity.getInsuranceBuyerPrice();
                    oldPrice = (this.activity.bookTicketParam.totalPrice - this.activity.bookTicketParam.delivery.MailingFee) + this.activity.getInsuranceBuyerPrice();
                    newTotal = newPrice + this.activity.bookTicketParam.delivery.MailingFee;
                    oldTotal = this.activity.bookTicketParam.delivery.MailingFee + oldPrice;
                }
                NetworkManager.cancelRequests();
                // Exact double comparison, so any difference at all, however small, shows the
                // dialog.
                if (oldPrice != newPrice) {
                    String str;
                    // difference = oldTotal - newTotal, so a positive value means the new total is
                    // lower. Old 1000 and new 950 give "低50.0元"; old 950 and new 1000 give
                    // "高50.0元". Only the two totals pass through trimTrailingZeros.
                    double difference = oldTotal - newTotal;
                    if (difference > 0.0d) {
                        str = "低" + difference + "元";
                    } else {
                        str = "高" + Math.abs(difference) + "元";
                    }
                    String str2 = "您的订单价格存在变化(从" + InsuranceUtils.trimTrailingZeros(new StringBuilder(String.valueOf(oldTotal)).toString()) + "元变化到" + InsuranceUtils.trimTrailingZeros(new StringBuilder(String.valueOf(newTotal)).toString()) + "元,变" + str + ")，请您确认是否继续预订？";
                    // The left button returns to flight selection and finishes this screen; the
                    // right button continues to pay confirmation.
                    DialogUtils.showAlert(this.activity.activity, Na517Resource.getIdByName(this.activity.activity, "string", "hint"), str2, Na517Resource.getIdByName(this.activity.activity, "string", "create_order_check_order_goflight"), new ReturnToFlightSelectListener(this), Na517Resource.getIdByName(this.activity.activity, "string", "create_order_check_order_gopay"), new ContinueOrderListener(this));
                    return;
                }
                this.activity.openPayConfirm();
                return;
            }
            LogUtils.e("CreateOrderActivity", "createOrder onSuccess result error");
            NetworkManager.cancelRequests();
        } catch (Exception e) {
            // On any failure the exception is reported, requests are cancelled and the same event
            // as in onError is logged.
            e.printStackTrace();
            TotalUsaAgent.onException(this.activity.activity, e);
            NetworkManager.cancelRequests();
            TotalUsaAgent.onClick(this.activity.activity, "163", null);
        }
    }
}
