/*
 * Holds one goods record as public String fields and has no methods, so callers read and assign
 * the fields directly and must parse prices such as goods_price or vip_price before any
 * arithmetic.
 */
package com.solrivex.vip;

public class GoodsDeatils {

    public String goods_id;
    public String goods_sn;
    public String goods_name;
    public String url;
    public String descriptions;
    public String goods_price;
    public String vip_price;
    public String goods_image;
    public String goods_image1;
    public String goods_image2;
    public String goods_image3;
    public String goods_image4;
    public String goods_image5;
    public String is_recommended;
    public String status;
    public String expend1;
    public String goods_image_banner1;
    public String goods_image_banner2;
    public String goods_image_banner3;
    public String goods_image_banner4;
    public String goods_image_banner5;
    public String tag;
    public String create_time;
}
