/*
 * Holds one delivery address and recipient contact for an order, each field bound by fastjson to a
 * capitalized JSON key; MailingFee has no annotation, so its key is its own field name.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeliveryInfoParam implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name="Address")
	public String address;

	@JSONField(name="DeliveryType")
	public int type;

	@JSONField(name="Mobile")
	public String mobile;

	@JSONField(name="Name")
	public String name;

	@JSONField(name="PostCode")
	public String postCode;
	
	public double MailingFee;	
}
