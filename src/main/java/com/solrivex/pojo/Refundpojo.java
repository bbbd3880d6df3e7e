/*
 * Holds three string values for one refund entry, each as a public field with a getter and setter;
 * the amount is a string, so arithmetic on it needs parsing first.
 */
package com.solrivex.pojo;

public class Refundpojo {
    public String refundorder; //退款 提交数据
    public String refundtime; //退款时间
    public String refundmuch;  //退款数额

    public String getRefundorder() {
        return refundorder;
    }

    public void setRefundorder(String refundorder) {
        this.refundorder = refundorder;
    }

    public String getRefundtime() {
        return refundtime;
    }

    public void setRefundtime(String refundtime) {
        this.refundtime = refundtime;
    }

    public String getRefundmuch() {
        return refundmuch;
    }

    public void setRefundmuch(String refundmuch) {
        this.refundmuch = refundmuch;
    }
}
