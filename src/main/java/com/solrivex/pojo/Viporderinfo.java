/*
 * Maps the response of the order-list request: a status with a string code and message, and a list
 * of order rows. ViporderlistActivity reads getStatus().getCode(), and only when it equals "0"
 * does it append getData() to its adapter's backing list.
 */
package com.solrivex.pojo;

import java.util.List;

public class Viporderinfo {

    private StatusEntity status;
    /**
     * A list, unlike Viporder's single record; each element becomes one row in the activity's
     * ListView.
     */
    private List<DataEntity> data;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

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
     * Of these eleven fields the list row reads four: vo_number, pay_time, vo_describe and
     * vo_money. The rest are carried but not shown on the list screen.
     */
    public static class DataEntity {
        private String is_over;
        private String vo_money;
        /**
         * This row-level status string is separate from the response-level StatusEntity.
         */
        private String status;
        private String pay_type;
        private String vo_number;
        private String vo_type;
        /**
         * The adapter passes pay_time to Long.parseLong, so it must hold only digits; "1234"
         * becomes 1234L, and non-numeric text throws NumberFormatException, while a null value
         * skips the time cell.
         */
        private String pay_time;
        private String vo_id;
        private String vo_describe;
        private String vo_uid;
        private String pay_status;

        public void setIs_over(String is_over) {
            this.is_over = is_over;
        }

        public void setVo_money(String vo_money) {
            this.vo_money = vo_money;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setVo_number(String vo_number) {
            this.vo_number = vo_number;
        }

        public void setVo_type(String vo_type) {
            this.vo_type = vo_type;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setVo_id(String vo_id) {
            this.vo_id = vo_id;
        }

        public void setVo_describe(String vo_describe) {
            this.vo_describe = vo_describe;
        }

        public void setVo_uid(String vo_uid) {
            this.vo_uid = vo_uid;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getIs_over() {
            return is_over;
        }

        public String getVo_money() {
            return vo_money;
        }

        public String getStatus() {
            return status;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getVo_number() {
            return vo_number;
        }

        public String getVo_type() {
            return vo_type;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getVo_id() {
            return vo_id;
        }

        public String getVo_describe() {
            return vo_describe;
        }

        public String getVo_uid() {
            return vo_uid;
        }

        public String getPay_status() {
            return pay_status;
        }
    }
}
