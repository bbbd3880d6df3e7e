package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 余额支付返回
 */
public class RestPay extends BaseRespData {
}
