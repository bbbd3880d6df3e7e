/*
 * Response carrying a list of order records, each describing one purchased goods item with its
 * identifiers, price, quantity, creation time and several status fields. Every record field is a
 * String with a plain getter and setter, so readers convert numbers themselves and compare codes
 * with equals.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

import java.util.List;

/**
 * 商品订单列表返回
 */
public class Orderinfo extends BaseRespData {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {
		/**
		 * order_id and order_number are separate identifiers; the setters store each one
		 * independently and keep no link between them.
		 */
		private String order_id;
		private String order_number;
		private String goods_id;
		private String goods_name;
		private String goods_image;
		/**
		 * buy_price and buy_num arrive as text, e.g. "9.90" and "2". Multiplying them needs
		 * parsing, and a field never set is null, which parsing would reject.
		 */
		private String buy_price;
		private String buy_num;
		private String create_time;
		/**
		 * These five status and flag values are strings, so tests must use equals against string
		 * codes rather than ==, which compares references.
		 */
		private String pay_status;
		private String apply_status;
		private String hav_status;
		private String is_contents;
		private String is_over;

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

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_image() {
			return goods_image;
		}

		public void setGoods_image(String goods_image) {
			this.goods_image = goods_image;
		}

		public String getBuy_price() {
			return buy_price;
		}

		public void setBuy_price(String buy_price) {
			this.buy_price = buy_price;
		}

		public String getBuy_num() {
			return buy_num;
		}

		public void setBuy_num(String buy_num) {
			this.buy_num = buy_num;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getPay_status() {
			return pay_status;
		}

		public void setPay_status(String pay_status) {
			this.pay_status = pay_status;
		}

		public String getApply_status() {
			return apply_status;
		}

		public void setApply_status(String apply_status) {
			this.apply_status = apply_status;
		}

		public String getHav_status() {
			return hav_status;
		}

		public void setHav_status(String hav_status) {
			this.hav_status = hav_status;
		}

		public String getIs_contents() {
			return is_contents;
		}

		public void setIs_contents(String is_contents) {
			this.is_contents = is_contents;
		}

		public String getIs_over() {
			return is_over;
		}

		public void setIs_over(String is_over) {
			this.is_over = is_over;
		}
	}
}
