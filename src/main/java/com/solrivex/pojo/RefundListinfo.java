/*
 * Response carrying a list of refund records; MyAccountAdapter renders each record as one row, so
 * this list is the adapter's data source.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

import java.util.List;

/**
 * 退款列表返回
 */
public class RefundListinfo extends BaseRespData {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * MyAccountAdapter reads goods_name, order_number, create_time, buy_price and apply_status
	 * from each record; order_id is not read there. apply_status is matched against "2", "3" and
	 * "4", and any other value shows an empty status.
	 */
	public static class Data {
		private String order_id;
		private String order_number;
		private String goods_name;
		private String buy_price;
		private String apply_status;
		private String create_time;

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getOrder_number() {
			return order_number;
		}

		public void setOrder_number(String order_number) {
			this.order_number = order_number;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getBuy_price() {
			return buy_price;
		}

		public void setBuy_price(String buy_price) {
			this.buy_price = buy_price;
		}

		public String getApply_status() {
			return apply_status;
		}

		public void setApply_status(String apply_status) {
			this.apply_status = apply_status;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
	}
}
