package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 订单评价返回
 */
public class EvalateOrder extends BaseRespData {
}
