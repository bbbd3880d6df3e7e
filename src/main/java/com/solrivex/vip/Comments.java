/*
 * Holds one paged response of comment records in three parts: a status with a code and a message,
 * a list of DataEntity rows, and paging counters. Every value, codes and counts included, is a
 * String, so callers compare codes as text and parse paging numbers before doing arithmetic.
 * Setters store what they are given and getters return the same references, with no copying or
 * null checks.
 */
package com.solrivex.vip;

import java.util.List;

public class Comments {

    private StatusEntity status;
    /**
     * Stays null until setData is called; getData returns this same list, so changes made through
     * it alter this object's data.
     */
    private List<DataEntity> data;
    private PagingEntity paging;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setPaging(PagingEntity paging) {
        this.paging = paging;
    }

    /**
     * Returns null if setStatus was never called, so a chained getStatus().getCode() needs a
     * status to be present.
     */
    public StatusEntity getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public PagingEntity getPaging() {
        return paging;
    }

    /**
     * code is text, so comparing it with a number needs equals against a String or an explicit
     * parse.
     */
    public static class StatusEntity {

        private String code;
        private String msg;

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * One comment row; every field, ids and create_time included, is a String, and a field that
     * was never set stays null.
     */
    public static class DataEntity {

        private String evaluation_id;
        private String order_id;
        private String goods_id;
        private String create_time;
        private String content;
        /**
         * Each of the three sevaluation_image fields has its own getter and setter and starts as
         * null.
         */
        private String sevaluation_image3;
        private String sevaluation_image2;
        private String sevaluation_image1;
        private String is_default;
        private String status;
        /**
         * expend1 and expend2 are stored as given; nothing in this class reads or interprets them.
         */
        private String expend1;
        private String expend2;
        private String uid;
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setExpend2(String expend2) {
            this.expend2 = expend2;
        }

        public void setExpend1(String expend1) {
            this.expend1 = expend1;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSevaluation_image3(String sevaluation_image3) {
            this.sevaluation_image3 = sevaluation_image3;
        }

        public void setSevaluation_image1(String sevaluation_image1) {
            this.sevaluation_image1 = sevaluation_image1;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setSevaluation_image2(String sevaluation_image2) {
            this.sevaluation_image2 = sevaluation_image2;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setEvaluation_id(String evaluation_id) {
            this.evaluation_id = evaluation_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUid() {
            return uid;
        }

        public String getExpend2() {
            return expend2;
        }

        public String getExpend1() {
            return expend1;
        }

        public String getStatus() {
            return status;
        }

        public String getSevaluation_image3() {
            return sevaluation_image3;
        }

        public String getSevaluation_image1() {
            return sevaluation_image1;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getSevaluation_image2() {
            return sevaluation_image2;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getEvaluation_id() {
            return evaluation_id;
        }

        public String getContent() {
            return content;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    /**
     * Paging values are Strings: page "2" must go through Integer.parseInt before arithmetic such
     * as page + 1, and parseInt throws NumberFormatException on null or non-numeric text.
     */
    public static class PagingEntity {

        private String totalcount;
        private String page;
        private String numberofpage;

        public void setTotalcount(String totalcount) {
            this.totalcount = totalcount;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setNumberofpage(String numberofpage) {
            this.numberofpage = numberofpage;
        }

        public String getTotalcount() {
            return totalcount;
        }

        public String getPage() {
            return page;
        }

        public String getNumberofpage() {
            return numberofpage;
        }
    }
}
