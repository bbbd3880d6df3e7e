/*
 * Holds one response made of a status (code and message strings) and a single data record, not a
 * list. The record carries an id plus six numbered slots, each made of an image, a type and a
 * goods id string, and every field has its own setter and getter.
 */
package com.solrivex.pojo;

public class HomeBanner {

    /**
     * Both parts are private and stay null until their setters run.
     */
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
     * code and msg are stored as strings, so a code check compares text, for example
     * "0".equals(getCode()), not numbers.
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
     * The slot fields are declared out of order, and only the suffix 1 to 6 ties ib_imageN,
     * ib_typeN and ib_goods_idN together. There is no array, so code that walks all six slots has
     * to call each numbered getter in turn.
     */
    public static class DataEntity {
        private String ib_image3;
        private String ib_image4;
        private String ib_image1;
        private String ib_image2;
        /**
         * ib_id has no number and belongs to the record as a whole, not to any slot.
         */
        private String ib_id;
        private String ib_goods_id5;
        private String ib_type3;
        private String ib_goods_id4;
        private String ib_type2;
        private String ib_goods_id3;
        private String ib_type1;
        private String ib_goods_id2;
        private String ib_image6;
        private String ib_image5;
        private String ib_type6;
        private String ib_type5;
        private String ib_type4;
        private String ib_goods_id6;
        private String ib_goods_id1;

        /**
         * The setters are grouped apart from the getters and follow the field declaration order,
         * so slot 3's image setter comes first.
         */
        public void setIb_image3(String ib_image3) {
            this.ib_image3 = ib_image3;
        }

        public void setIb_image4(String ib_image4) {
            this.ib_image4 = ib_image4;
        }

        public void setIb_image1(String ib_image1) {
            this.ib_image1 = ib_image1;
        }

        public void setIb_image2(String ib_image2) {
            this.ib_image2 = ib_image2;
        }

        public void setIb_id(String ib_id) {
            this.ib_id = ib_id;
        }

        public void setIb_goods_id5(String ib_goods_id5) {
            this.ib_goods_id5 = ib_goods_id5;
        }

        public void setIb_type3(String ib_type3) {
            this.ib_type3 = ib_type3;
        }

        public void setIb_goods_id4(String ib_goods_id4) {
            this.ib_goods_id4 = ib_goods_id4;
        }

        public void setIb_type2(String ib_type2) {
            this.ib_type2 = ib_type2;
        }

        public void setIb_goods_id3(String ib_goods_id3) {
            this.ib_goods_id3 = ib_goods_id3;
        }

        public void setIb_type1(String ib_type1) {
            this.ib_type1 = ib_type1;
        }

        public void setIb_goods_id2(String ib_goods_id2) {
            this.ib_goods_id2 = ib_goods_id2;
        }

        public void setIb_image6(String ib_image6) {
            this.ib_image6 = ib_image6;
        }

        public void setIb_image5(String ib_image5) {
            this.ib_image5 = ib_image5;
        }

        public void setIb_type6(String ib_type6) {
            this.ib_type6 = ib_type6;
        }

        public void setIb_type5(String ib_type5) {
            this.ib_type5 = ib_type5;
        }

        public void setIb_type4(String ib_type4) {
            this.ib_type4 = ib_type4;
        }

        public void setIb_goods_id6(String ib_goods_id6) {
            this.ib_goods_id6 = ib_goods_id6;
        }

        public void setIb_goods_id1(String ib_goods_id1) {
            this.ib_goods_id1 = ib_goods_id1;
        }

        /**
         * Each getter returns the stored string unchanged, and a field that was never set returns
         * null, so a caller has to check a slot before using it.
         */
        public String getIb_image3() {
            return ib_image3;
        }

        public String getIb_image4() {
            return ib_image4;
        }

        public String getIb_image1() {
            return ib_image1;
        }

        public String getIb_image2() {
            return ib_image2;
        }

        public String getIb_id() {
            return ib_id;
        }

        public String getIb_goods_id5() {
            return ib_goods_id5;
        }

        public String getIb_type3() {
            return ib_type3;
        }

        public String getIb_goods_id4() {
            return ib_goods_id4;
        }

        public String getIb_type2() {
            return ib_type2;
        }

        public String getIb_goods_id3() {
            return ib_goods_id3;
        }

        public String getIb_type1() {
            return ib_type1;
        }

        public String getIb_goods_id2() {
            return ib_goods_id2;
        }

        public String getIb_image6() {
            return ib_image6;
        }

        public String getIb_image5() {
            return ib_image5;
        }

        public String getIb_type6() {
            return ib_type6;
        }

        public String getIb_type5() {
            return ib_type5;
        }

        public String getIb_type4() {
            return ib_type4;
        }

        public String getIb_goods_id6() {
            return ib_goods_id6;
        }

        public String getIb_goods_id1() {
            return ib_goods_id1;
        }
    }
}
