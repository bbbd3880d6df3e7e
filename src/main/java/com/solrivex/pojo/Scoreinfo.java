/*
 * Holds a paged list response: paging counters plus a list of entries, added to whatever
 * BaseRespData contributes. Every value in both nested types is a string.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

import java.util.List;

public class Scoreinfo extends BaseRespData {

    private PagingEntity paging;
    /**
     * A data list that was never set is null, which is not the same as an empty list, so code that
     * iterates it has to handle both.
     */
    private List<DataEntity> data;

    public void setPaging(PagingEntity paging) {
        this.paging = paging;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public PagingEntity getPaging() {
        return paging;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * The three paging values are strings, so comparing them needs parsing first: compared as text
     * "10" sorts before "2", but as numbers 2 is less than 10.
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

    /**
     * Each entry holds its own ui_id with a uid, a type, a title, a ui_integral value and
     * create_time, all strings, so any arithmetic on ui_integral needs parsing first.
     */
    public static class DataEntity {
        private String uid;
        private String ui_type;
        private String create_time;
        private String ui_title;
        private String ui_integral;
        private String ui_id;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUi_type(String ui_type) {
            this.ui_type = ui_type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUi_title(String ui_title) {
            this.ui_title = ui_title;
        }

        public void setUi_integral(String ui_integral) {
            this.ui_integral = ui_integral;
        }

        public void setUi_id(String ui_id) {
            this.ui_id = ui_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUi_type() {
            return ui_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUi_title() {
            return ui_title;
        }

        public String getUi_integral() {
            return ui_integral;
        }

        public String getUi_id() {
            return ui_id;
        }
    }
}
