/*
 * Holds a response whose data is one order record, with a string status code and message
 * alongside. Its status has the same shape as Viporderinfo's, but its data is a single DataEntity,
 * not a list, and carries create_time where Viporderinfo has pay_time. ViporderlistActivity parses
 * Viporderinfo, not this class.
 */
package com.solrivex.pojo;

public class Viporder {

    private StatusEntity status;
    private DataEntity data;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * code is a string, so a success test compares text, as the list screen does with equals("0").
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
     * Seven string fields with a setter and getter each; vo_money and create_time are text, so a
     * price or a time needs parsing by the caller.
     */
    public static class DataEntity {
        private String vo_money;
        private String pay_type;
        private String vo_number;
        private String vo_type;
        private String create_time;
        private String vo_describe;
        private String vo_uid;

        public void setVo_money(String vo_money) {
            this.vo_money = vo_money;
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

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setVo_describe(String vo_describe) {
            this.vo_describe = vo_describe;
        }

        public void setVo_uid(String vo_uid) {
            this.vo_uid = vo_uid;
        }

        public String getVo_money() {
            return vo_money;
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

        public String getCreate_time() {
            return create_time;
        }

        public String getVo_describe() {
            return vo_describe;
        }

        public String getVo_uid() {
            return vo_uid;
        }
    }
}
