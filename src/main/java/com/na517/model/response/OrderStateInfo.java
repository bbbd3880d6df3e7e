/*
 * Pairs an order id, oId, with its state code, oState.
 */
package com.na517.model.response;


/**
 * 一个订单的状态
 */
public class OrderStateInfo {
	public String oId;
	public int oState;
}
