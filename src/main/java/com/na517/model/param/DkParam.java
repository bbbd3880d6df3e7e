/*
 * Payment request with no JSONField names, so its JSON keys equal the field names.
 */
package com.na517.model.param;


/**
 * 代扣支付请求
 */
public class DkParam {
	public String OrderNo;
	public int PayType;
	public String Acount;
	public String Password;
	public String TelNo;
	public String IMSINo;
	public String IMEINo;
	public String IMEINoNEW;
}
