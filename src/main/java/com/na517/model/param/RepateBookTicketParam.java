/*
 * Pairs a booking request with its order id, user name and local creation time; the strings
 * default to empty and the time to 0.
 */
package com.na517.model.param;

import java.io.Serializable;

public class RepateBookTicketParam implements Serializable{
	private static final long serialVersionUID = 1L;
	public long createLocalTime = 0;
	public String orderId = "";
	public BookTicketParam bookParam;
	public String userName="";
}
