/*
 * Account setup request whose keys equal the field names, such as Acount and IsSign.
 */
package com.na517.model.param;


/**
 * 设置代扣账户请求
 */
public class DkSetParam {
	public String Acount;
	public int PayType;
	public String Password;
	public boolean IsSign;
	public String TelNo;
	public String IMSINo;
	public String IMEINo;
	public boolean IsBindPhone;
}
