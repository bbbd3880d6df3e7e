package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 申请退款返回
 */
public class RefundOrder extends BaseRespData {
}
