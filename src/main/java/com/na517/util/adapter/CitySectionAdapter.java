/*
 * Drives a sectioned city list with a pinned group header. A flat position is resolved in two
 * steps: a binary search of sectionPositions, which holds the first flat position of each group,
 * finds its section. The offset from that start then indexes the group that citiesByGroup holds
 * under the section's name. getView, getItem and the ItemPositioner methods share these lookups,
 * and onScroll passes the first visible position to a PinnedHeaderListView.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.na517.model.response.City;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;
import com.na517.view.ItemPositioner;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class CitySectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, ItemPositioner {
    /**
     * Only its size is read, as getCount, so the groups together must hold that many cities in
     * section order.
     */
    private List<City> cities;
    private Context context;
    private LayoutInflater inflater;
    private Map<String, List<City>> citiesByGroup;
    private List<String> sections;
    /**
     * Must be ascending, start at 0 and have one entry per section; a position before the first
     * entry maps to section -1.
     */
    private List<Integer> sectionPositions;
    /**
     * Compared with each row's cname to show the check image; setting it does not refresh the rows
     * by itself.
     */
    private String selectedCityName = null;

    public CitySectionAdapter(Context context, List<City> cities, Map<String, List<City>> paramMap, List<String> paramList1, List<Integer> paramList2) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
        this.citiesByGroup = paramMap;
        this.sections = paramList1;
        this.sectionPositions = paramList2;
    }

    public final City getCity(int paramInt) {
        int sectionIndex = this.getSectionForPosition(paramInt);
        String key = this.sections.get(sectionIndex);
        List<City> citylist = this.citiesByGroup.get(key);
        // With starts [0, 3, 7], position 5 lies in section 1 and is item 5 - 3 = 2 of that group.
        City city = citylist.get(paramInt - this.getPositionForSection(sectionIndex));
        return city;
    }

    public final void placeView(View paramView, int position) {
        int sectionIndex = this.getSectionForPosition(position);
        // Fills group_title of the header view that the caller passes in.
        String title = (String)this.getSections()[sectionIndex];
        TextView groupTitle = (TextView)paramView.findViewById(Na517Resource.getIdByName(this.context, "id", "group_title"));
        groupTitle.setText(title);
    }

    public final void setSelectedCityName(String cityName) {
        this.selectedCityName = cityName;
    }

    // 0: 位置无效, 2: 该分组的最后一项, 1: 其他
    public final int positionOf(int paramInt) {
        int state = 1;
        if ((paramInt < 0) || (paramInt >= getCount()))
            return 0;
        // The row just before the next section's start is the last row of its group. With starts
        // [0, 3, 7], position 2 gives 2 and position 4 gives 1. In the last section the next start
        // is -1, so its last row also gives 1.
        int sectionPosition = this.getPositionForSection(1 + this.getSectionForPosition(paramInt));
        if (sectionPosition != -1)
            state = paramInt == sectionPosition - 1 ? 2 : 1;

        return state;
    }

    public final int getCount() {
        return this.cities.size();
    }

    public final Object getItem(int paramInt) {
        return this.getCity(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final int getPositionForSection(int section) {
        int pos = section >= 0 && section < this.sectionPositions.size() ? this.sectionPositions.get(section) : -1;
        return pos;
    }

    public final int getSectionForPosition(int position) {
        int realPosition;
        int section;
        if ((position < 0) || (position >= this.getCount())) {
            section = -1;
        }
        else {
            // A miss returns -(insertion point) - 1, and -r - 2 gives the section before that
            // point: with starts [0, 3, 7], position 5 yields r = -3 and section 1.
            realPosition = Arrays.binarySearch(this.sectionPositions.toArray(), position);
            section = realPosition;
            if (realPosition < 0)
                section = -realPosition - 2;
        }

        return section;
    }

    public final Object[] getSections() {
        return this.sections.toArray();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            int sectionIndex = this.getSectionForPosition(position);
            if (convertView == null) {
                convertView = this.inflater.inflate(Na517Resource.getIdByName(this.context, "layout", "select_city_item"), null);
            }

            TextView groupTitle = (TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "group_title"));
            TextView title = (TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "column_title"));
            ImageView imageView = (ImageView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "column_title_imgview"));
            int sectionPos = this.getPositionForSection(sectionIndex);

            // Only a section's first row shows the group title; GONE lets the other rows take no
            // space for it.
            if (sectionPos == position) {
                groupTitle.setVisibility(View.VISIBLE);
                groupTitle.setText((String)this.sections.get(sectionIndex));
            } else {
                groupTitle.setVisibility(View.GONE);
            }

            String sectionName = this.sections.get(sectionIndex);
            List<City> cityList = this.citiesByGroup.get(sectionName);
            int cusPosition = position - this.getPositionForSection(sectionIndex);
            City city = cityList.get(cusPosition);

            title.setText(city.cname);
            // Only the row whose cname equals a non-blank selected name shows the check image.
            if (!StringUtils2.isBlank(this.selectedCityName) && this.selectedCityName.equals(city.cname)) {
                imageView.setVisibility(View.VISIBLE);
            }
            else
                imageView.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure while binding returns the row as far as it was filled.
            return convertView;
        }

        return convertView;
    }

    /**
     * 滚动监听，更新固定的分组标题
     * @param absListView          当前滚动的ListView对象
     * @param paramInt1            第一个可见的Item
     * @param paramInt2            当前可见的Item的总数
     * @param paramInt3            Item的总数
     */
    public final void onScroll(AbsListView absListView, int paramInt1, int paramInt2, int paramInt3) {
        // Other list types get no header update.
        if ((absListView instanceof PinnedHeaderListView))
            ((PinnedHeaderListView)absListView).updatePinnedHeader(paramInt1);
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
