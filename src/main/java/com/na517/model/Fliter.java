/*
 * Represents one option in a flight-list filter group, with its group type, display text and
 * selection flags. Factory methods each build a new list for one group, where the first entry,
 * "不限", is preselected. Each call creates fresh objects, so a caller can change isSelected without
 * affecting lists returned elsewhere.
 */
package com.na517.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Fliter implements Serializable {

    /**
     * 起飞时间 2、 舱位 3
     */
    public int type;

    public String value;

    /**
     * 是否可以多选
     */
    public boolean isMultSelect;

    /**
     * 是否选中
     */
    public boolean isSelected;

    private static final long serialVersionUID = 1L;

    /**
     * Two single-select options: no limit (preselected) and direct flights only.
     */
    public static ArrayList<Fliter> getJinList(){

        ArrayList<Fliter> list = new ArrayList<Fliter>();

        Fliter fliterNo = new Fliter();
        fliterNo.type = 1;
        fliterNo.value = "不限";
        fliterNo.isMultSelect = false;
        fliterNo.isSelected = true;
        list.add(fliterNo);

        Fliter fliterZhi = new Fliter();
        fliterZhi.type = 1;
        fliterZhi.value = "仅直达";
        fliterZhi.isMultSelect = false;
        fliterZhi.isSelected = false;
        list.add(fliterZhi);

        return list;
    }

    /**
     * Only the four time slots are multi-select, so several slots can be ticked together while
     * "不限" stays single-select. The slots run from 06:00 to 23:59.
     */
    public static ArrayList<Fliter> getTakeOffList(){

        ArrayList<Fliter> list = new ArrayList<Fliter>();

        Fliter fliterNo = new Fliter();
        fliterNo.type = 2;
        fliterNo.value = "不限";
        fliterNo.isMultSelect = false;
        fliterNo.isSelected = true;
        list.add(fliterNo);

        Fliter fliterMor = new Fliter();
        fliterMor.type = 2;
        fliterMor.value = "上午(06:00-11:59)";
        fliterMor.isMultSelect = true;
        fliterMor.isSelected = false;
        list.add(fliterMor);

        Fliter fliterNoon = new Fliter();
        fliterNoon.type = 2;
        fliterNoon.value = "中午(12:00-12:59)";
        fliterNoon.isMultSelect = true;
        fliterNoon.isSelected = false;
        list.add(fliterNoon);

        Fliter fliterAf = new Fliter();
        fliterAf.type = 2;
        fliterAf.value = "下午(13:00-18:59)";
        fliterAf.isMultSelect = true;
        fliterAf.isSelected = false;
        list.add(fliterAf);

        Fliter fliterNig = new Fliter();
        fliterNig.type = 2;
        fliterNig.value = "晚上(19:00-23:59)";
        fliterNig.isMultSelect = true;
        fliterNig.isSelected = false;
        list.add(fliterNig);

        return list;
    }

    /**
     * All three cabin options are single-select, so exactly one choice stands at a time.
     */
    public static ArrayList<Fliter> getSpaceList(){

        ArrayList<Fliter> list = new ArrayList<Fliter>();

        Fliter fliterNo = new Fliter();
        fliterNo.type = 3;
        fliterNo.value = "不限";
        fliterNo.isMultSelect = false;
        fliterNo.isSelected = true;
        list.add(fliterNo);

        Fliter fliterTo = new Fliter();
        fliterTo.type = 3;
        fliterTo.value = "头等/商务舱";
        fliterTo.isMultSelect = false;
        fliterTo.isSelected = false;
        list.add(fliterTo);

        Fliter fliterFr = new Fliter();
        fliterFr.type = 3;
        fliterFr.value = "经济舱";
        fliterFr.isMultSelect = false;
        fliterFr.isSelected = false;
        list.add(fliterFr);

        return list;
    }
}
