package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 取消/删除订单返回
 */
public class CancelOrder extends BaseRespData {
}
