/*
 * Read-only goods record with string id, name, price and image. The class never assigns its
 * fields, so they stay null unless set by reflection.
 */
package com.solrivex.vip;

/**
 * One goods row of the goods list (goodslists/lists "data").
 */
public class Goods {
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_image;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }
}
