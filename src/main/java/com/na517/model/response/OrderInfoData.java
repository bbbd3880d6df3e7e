/*
 * The full detail of one order as read from a response. It nests the base summary, delivery,
 * contact, passenger list and voyages next to the money totals, and fastjson fills each nested
 * object through its annotated key. No methods are defined, so every field is read and written
 * directly.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Passenger;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.DeliveryInfoParam;
import com.na517.model.param.OrderBaseInfoParam;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfoData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@JSONField(name="NotifyType")
	public int notifyType;
	
	@JSONField(name="OrderBase")
	public OrderBaseInfoParam orderBase;
	
	@JSONField(name="DeliveryInfo")
	public DeliveryInfoParam delivery;	
	
	@JSONField(name="Contact")
	public BaseContactsParam contact;
	
	@JSONField(name="PassagerList")
	public ArrayList<Passenger> listPassengers;
	
	/**
	 * OrderMoney and OldMoney are the same keys that OrderBaseInfoParam binds, so the top level
	 * and orderBase each read their own copies of these amounts.
	 */
	@JSONField(name="OrderMoney")
	public double priceSum; // 订单金额
	
	@JSONField(name="OldMoney")
	public double oldMoney;			// 原订单金额

	@JSONField(name="RefundMoney")
	public double refundMoney; // 已退款金额
	
	@JSONField(name="PrintMoney")
	public double printMoney;

	@JSONField(name="FreeMoney")
	public double freeMoney;

	@JSONField(name="HandlingSum")
	public double handlingSum;
	
	
	
	@JSONField(name="InvalidTicketTime")
	public String invalidTicketTime;
	

	@JSONField(name="Voyage")
	public ArrayList<VoyageResult> listVoyage;
	
	/**
	 * Like the matching fields in OrderBaseInfoParam, these unannotated fields use their own names
	 * as JSON keys.
	 */
	public double OrderFeeMoney;			//手续费	
	public double OilFee;				//油价	
	public double BuildTax;				//机建费	
	public double SellPrice;			//销售票价	
	public double ReturnMoney;			//公司返款	
	public boolean OrderFlag;
	public int ReceiveAccountFlag;
}
