/*
 * Builds the signed order string for an Alipay mobile payment and starts the payment.
 * buildOrderParam joins key="value" pairs with & from the order, a deduction and the merchant
 * settings in Na517App.configInfo. pay signs that exact string with RSA, appends the sign and
 * sign_type pairs, and hands the result to an AlipayPayTask on a new thread, which reports back
 * through the given Handler.
 */
package com.na517.util;

import android.app.Activity;
import android.os.Handler;

import com.na517.Na517App;
import com.na517.model.response.OrderInfoData;
import com.na517.util.rsa.RsaSignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝
 */
public final class AlipayUtils
{

    public static String buildOrderParam(OrderInfoData data, double value)
    {
        // Without delivery the fee is zero; otherwise MailingFee is truncated to whole units.
        int mailingFee = 0;
        if (null != data.delivery)
        {
            mailingFee = (int) data.delivery.MailingFee;
        }

        String info = "";

        info += "partner=" + "\"" + Na517App.configInfo.alipyId + "\"";
        info += "&seller_id=" + "\"" + Na517App.configInfo.alipySeller + "\"";
        info += "&out_trade_no=" + "\"" + data.orderBase.id + "\"";
        info += "&subject=" + "\"" + "国内机票" + "\"";
        info += "&body=" + "\"从" + data.orderBase.takeofftCity + "到" + data.orderBase.arrCity + "\"";
        // Charged amount is priceSum plus fee minus value, printed as a double: priceSum 1000,
        // MailingFee 20.5 (taken as 20) and value 50 give "970.0".
        info += "&total_fee=" + "\"" + (data.priceSum + mailingFee - value) + "\"";
        String url = Na517App.configInfo.notifyPath;
        info += "&notify_url=" + "\"" + url + "\"";

        // 接口名称， 固定值
        info += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        info += "&payment_type=\"1\"";

        // 参数编码， 固定值
        info += "&_input_charset=\"utf-8\"";

        // 未付款交易的超时时间
        info += "&it_b_pay=\"60m\"";

        info += "&show_url=\"m.alipay.com\"";

        LogUtils.e("PAY", "======" + info);

        return info;
    }

    public static void pay(final Activity activity, String info, Handler mHandler)
    {
        String signType = "RSA";
        // 对订单做RSA 签名
        String sign = RsaSignUtil.sign(info, Na517App.configInfo.alipyRSA);
        // The signature covers info as it stands before the sign pairs are added, so appending
        // must come after signing; UTF-8 is always supported by Java, so the catch is not expected
        // to run.
        try
        {
            // 对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        info = info + "&sign=\"" + sign + "\"&" + "sign_type=\"" + signType + "\"";

        // 构造PayTask 对象
        AlipayPayTask payTask = new AlipayPayTask(activity, info, mHandler);
        // Payment runs off the calling thread, and its outcome arrives only through mHandler.
        Thread payThread = new Thread(payTask);
        payThread.start();
    }
}
