/*
 * Holds one insurance product on an order: prices, department and remark, mapped by fastjson from
 * keys that match the field names. It also provides a lookup from a numeric status code to its
 * display text.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Insurance implements Serializable{
	private static final long serialVersionUID = 1L;

	@JSONField(name="KeyID") public String KeyID;
	@JSONField(name="ProductName")public String ProductName = "";
	@JSONField(name="InsuranceOrderId") public String InsuranceOrderId;
	@JSONField(name="SalePrice") public double SalePrice;//销售价(人民币)
	@JSONField(name="BuyerPrice") public double BuyerPrice;//买断价(人民币)
	@JSONField(name="DeptID") public int DeptID;//公司ID
	@JSONField(name="Remark") public String Remark;//备注
	@JSONField(name="RealPrice") public double RealPrice;//实际售价
	//是否选中 1 是，0否
	public int isselect;

	/**
	 * 获取保险退保状态
	 */
	public static String getInsuranceStatus(int state){

		// Codes 1000 to 1003 give the refund states, and 2 and 3 give the other listed texts.
		// Codes 0, 1 and any unlisted code return "". For example, 1001 gives 退保中.
		String text = "";
		switch (state) {
		case 0:
			text = "";
			break;
		case 1000:
			text = "未退保";
			break;
		case 1001:
			text = "退保中";
			break;
		case 1002:
			text = "退保失败";
			break;
		case 1003:
			text = "已退保";
			break;
		case 1:
			text = "";
			break;
		case 2:
			text = "保险公司拒绝，退款中";
			break;
		case 3:
			text = "已投保";
			break;

		default:
			break;
		}
		return text;

	}


}
