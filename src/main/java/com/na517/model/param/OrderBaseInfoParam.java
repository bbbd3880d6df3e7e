/*
 * Describes one order's summary and gives static helpers that turn order data into display values
 * and keep a locally stored order list in step. parseOrderInfo builds a list of these objects from
 * JSON array text. getOrderStatusColor and getOrderStatusString map a status code to a color
 * resource and a text. changeLocalOrderStatus edits the list that ConfigUtils stores for users who
 * are not logged in. All three status helpers share the STATUS_ constants, but each handles a
 * different set of codes.
 */
package com.na517.model.param;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBaseInfoParam implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int STATUS_WAIT_PAY = 1;
	public static final int STATUS_PAYED = 2;
	public static final int STATUS_TICKETING = 3;
	public static final int STATUS_TICKETED = 4;
	public static final int STATUS_REFUNDING = 5;
	
	public static final int STATUS_CANCEL = 6;	
	
	/**
	 * Codes 107 and 108 get fixed texts only in getOrderStatusString; getOrderStatusColor has no
	 * case for them, so they get its default color.
	 */
	public static final int STATUS_THIRTY_ONE = 107;
	public static final int STATUS_THIRTY = 108;
	public static final int STATUS_7 = 6;
	public static final int STATUS_8 = 6;
	public static final int STATUS_9 = 6;

	// 乘机人姓名
	@JSONField(name = "PassagerName")
	public String passagerNames;
	// 出发机场
	@JSONField(name = "DepCity")
	public String takeofftCity;
	// 抵达机场
	@JSONField(name = "ArrCity")
	public String arrCity;
	// 起飞时间
	@JSONField(name = "TakeOffTime")
	public String takeoffTime;
	// 到达时间
	@JSONField(name = "ArrTime")
	public String arrTime;
	// 机舱
	@JSONField(name = "ClassRemark")
	public String classRemark;
	// 订单号
	@JSONField(name = "OrderId")
	public String id;
	// 订单状态
	@JSONField(name = "OrderStatus")
	public int orderStatus;
	// 订单价格
	@JSONField(name = "OrderMoney")
	public double priceSum;
	/**
	 * These money and flag fields have no annotation, so fastjson reads and writes them under JSON
	 * keys identical to their names.
	 */
	public double OrderPayMoney;
	public double OrderFeeMoney;
	public double OilFee;
	public double BuildTax;
	public double SellPrice;
	public double ReturnMoney;
	public boolean OrderFlag;
	public int ReceiveAccountFlag;
	
	@JSONField(name = "FlightNo")
	public String flightNum;
	
	@JSONField(name = "OldMoney")
	public double oldMoney;
	
	@JSONField(name = "Carrier")
	public String carrier;
	
	
	@JSONField(name = "Discount")
	public String discount;
	
	@JSONField(name = "FreeMoney")
	public double freeMoney;
	
	@JSONField(name = "PrintMoney")
	public double printMoney;
	
	@JSONField(name = "PnrCode")
	public String pnrCode;
	
	//创建时间
	@JSONField(name = "CreateTime")
	public String createTime;

	public long localCreateTime;

	public OrderBaseInfoParam(){
	}

	
	/**
	 * Returns null for blank input or when the typed parse fails. The text is parsed twice: first
	 * into a generic JSONArray, then that array's string is parsed again into OrderBaseInfoParam
	 * objects. Only the second parse is inside the try, so an exception from the first one reaches
	 * the caller.
	 */
	public static ArrayList<OrderBaseInfoParam> parseOrderInfo(String orderString) {
		ArrayList<OrderBaseInfoParam> listOrder = null;
		if (!StringUtils2.isBlank(orderString)) {
			Log.e("ConfigUtils", "orderString=" + orderString);
			JSONArray josnResult = JSON.parseArray(orderString);
			try {
				// The cast expects the returned List to be an ArrayList; if that or the binding
				// throws, the catch below turns the result into null.
				listOrder = (ArrayList<OrderBaseInfoParam>) JSON.parseArray(josnResult.toString(), OrderBaseInfoParam.class);
			} catch (Exception e) {
				listOrder = null;
				e.printStackTrace();
			}
		}
		return listOrder;
	}
	

	/**
	 * Looks up a color resource by name through Na517Resource and returns the resolved color
	 * value. Statuses 1 to 6 each have their own resource, and every other code falls to
	 * font_major_color. For example, status 4 reads the resource spelled "order_ticheted".
	 */
	public static int getOrderStatusColor(Context context, int orderStatus) {
		int colorId = 0;
		switch (orderStatus) {
		case STATUS_WAIT_PAY:
			colorId = context.getResources().getColor(
					Na517Resource.getIdByName(context, "color",
							"order_wait_pay"));
			break;
		case STATUS_PAYED:
			colorId = context.getResources().getColor(
					Na517Resource.getIdByName(context, "color", "order_payed"));
			break;
		case STATUS_TICKETING:
			colorId = context.getResources().getColor(
					Na517Resource.getIdByName(context, "color",
							"order_ticketing"));
			break;
		case STATUS_TICKETED:
			colorId = context.getResources().getColor(
					Na517Resource.getIdByName(context, "color",
							"order_ticheted"));
			break;
		case STATUS_REFUNDING:
			colorId = context.getResources().getColor(
					Na517Resource.getIdByName(context, "color",
							"order_refunding"));
			break;
		case STATUS_CANCEL:
			colorId = context.getResources().getColor(
					Na517Resource.getIdByName(context, "color", "order_cancel"));
			break;
		default:
			colorId = context.getResources().getColor(
					Na517Resource.getIdByName(context, "color",
							"font_major_color"));
			break;
		}
		return colorId;
	}


	/**
	 * Does nothing for a null context or a blank id. When no user is logged in, it loads the
	 * stored order list, sets the new status on the order with a matching id and saves the whole
	 * list back. For example, id "A1" with status 6 changes only the stored order whose id is
	 * "A1".
	 */
	public static void changeLocalOrderStatus(Context context, String orderId, int orderStatus) {
		LogUtils.e("ConfigUtils", "changeLocalOrderStatus start");
		if(context == null || StringUtils2.isBlank(orderId)){
			LogUtils.e("ConfigUtils", "changeLocalOrderStatus null");
			return ;
		}
		
		// For a logged-in user the stored list is neither read nor written.
		boolean isUserLogin = ConfigUtils.isUserLogin(context);
		if (!isUserLogin) {
			LogUtils.e("ConfigUtils", "isUserLogin");

			ArrayList<OrderBaseInfoParam> listOrder = ConfigUtils
					.getLocalOrderList(context);
						boolean isNeedSave = false;
						if (listOrder != null && listOrder.size() > 0) {
							for (OrderBaseInfoParam orderInfo : listOrder) {
								if (orderId.equals(orderInfo.id)) {
									LogUtils.e("ConfigUtils", "find orderId="
											+ orderId);
									isNeedSave = true;
									orderInfo.orderStatus = orderStatus;
									// Stops at the first match, so if several stored orders share
									// an id only the first one changes.
									break;
								}
							}
						}
			

			// Saves only when a match was found. Orders are changed in place, so the list that was
			// loaded is the one passed back for storage.
			if (isNeedSave) {
				LogUtils.e("ConfigUtils", "changeLocalOrderStatus write");
				ConfigUtils.addLocalOrderList(context, listOrder);
			}
		}
		LogUtils.e("ConfigUtils", "changeLocalOrderStatus end");
	}

	/**
	 * Statuses 1 to 6, 107 and 108 get fixed texts. Any other code picks an entry from the
	 * order_status_list array, or else its own number as text. The array is fetched on every call,
	 * even when a fixed case returns without using it.
	 */
	public static String getOrderStatusString(Context context, int orderStatus) {
		String orderStatusStr = "";
		String[] status_strs = context.getResources().getStringArray(
				Na517Resource.getIdByName(context, "array", "order_status_list"));

		switch (orderStatus) {
		case STATUS_WAIT_PAY:
			orderStatusStr = "新订单，等待支付";
			break;
		case STATUS_PAYED:
			orderStatusStr = "已经付款，等待出票";
			break;
		case STATUS_TICKETING:
			orderStatusStr = "已经出票，交易结束";
			break;
		case STATUS_TICKETED:
			orderStatusStr = "取消出票，等待退款";
			break;
		case STATUS_REFUNDING:
			orderStatusStr = "已经退款，交易结束";
			break;

		case STATUS_CANCEL:
			orderStatusStr = "订单已取消";
			break;

		case STATUS_THIRTY_ONE:
			orderStatusStr = "代付失败";
			break;
		case STATUS_THIRTY:
			orderStatusStr = "代付失败，余额不足";
			break;

		default:
			// 其他状态按下标取资源数组中的文字
			int status_r = orderStatus - 1;
			// Status 7 gives index 6, which is used only if the array has at least seven entries.
			// Codes 0 and below give a negative index and go to the else branch.
			if (status_strs != null && status_r >= 0
					&& status_r < status_strs.length) {
				orderStatusStr = status_strs[status_r];
			} else {
				// Appending the int to the empty string gives its decimal text, for example 200
				// becomes "200".
				orderStatusStr += orderStatus;
			}
			break;
		}
		return orderStatusStr;
	}
}
