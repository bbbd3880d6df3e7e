package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 确认使用订单返回
 */
public class UseOrder extends BaseRespData {
}
