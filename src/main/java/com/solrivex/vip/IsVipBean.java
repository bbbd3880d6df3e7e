/*
 * Gson model for the goods-info reply read by infoVip, holding a data object and a status object.
 * Field names must match the JSON keys exactly, and all values are Strings, so numbers arrive as
 * text.
 */
package com.solrivex.vip;

public class IsVipBean {

    public DataBean data;
    public StatusBean status;

    public static class DataBean {

        public String goods_name;
        public String goods_image;
        public String goods_price;
        public String vip_price;
        public String url;
        public String tag;
        public String status;
        public String goods_image1;
        public String goods_image2;
        public String goods_image3;
        public String goods_image4;
        public String goods_image5;
        /**
         * The only field read in the shown code; infoVip compares it with "3".
         */
        public String is_vip;
        public String goods_id;
        public String goods_image_banner1;
        public String goods_image_banner2;
        public String goods_image_banner3;
        public String goods_image_banner4;
        public String goods_image_banner5;
        public String expend1;
        public String is_recommended;
    }

    public static class StatusBean {

        public String code;
        public String msg;
    }
}
