/*
 * Searches the adapter's full city list for the typed text and publishes the matches as the
 * adapter's filteredCities. Each city is tested on jpy, qyp, cname and then ename as a
 * case-insensitive prefix. Only when no city matches any of these does a second pass look for the
 * text inside the airport field.
 */
package com.na517.util.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.na517.model.response.City;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

final class CitySearchFilter extends Filter {
    final CitySearchAdapter adapter;

    CitySearchFilter(CitySearchAdapter paramCitySearchAdapter) {
        this.adapter = paramCitySearchAdapter;
    }

    protected final Filter.FilterResults performFiltering(CharSequence paramCharSequence) {
        // The query is upper-cased with the default locale, and each name field below is
        // upper-cased the same way, so "bj" and "BJ" match alike.
        String numOrstr = paramCharSequence.toString().toUpperCase(Locale.getDefault());
        FilterResults result = new FilterResults();
        ArrayList<City> selectList = new ArrayList<City>();

        // A null or empty source list skips both passes and yields an empty result with count 0.
        if ((this.adapter.cities != null) && (0 != this.adapter.cities.size())) {
            Iterator<City> itc = this.adapter.cities.iterator();
            while(itc.hasNext()) {
                City city = itc.next();
                boolean flag = false;
                // An empty query leaves every flag false in both passes, so it matches no city
                // rather than all of them.
                if (!TextUtils.isEmpty(city.jpy) && !TextUtils.isEmpty(numOrstr)) {
                    flag = city.jpy.toUpperCase(Locale.getDefault()).startsWith(numOrstr);
                }

                // The else chain stops at the first matching field, so a city that matches on
                // several fields is added only once.
                if (flag)
                    selectList.add(city);
                else {
                    flag = false;
                    if (!TextUtils.isEmpty(city.qyp) && !TextUtils.isEmpty(numOrstr)) {
                        flag = city.qyp.toUpperCase(Locale.getDefault()).startsWith(numOrstr);
                    }

                    if (flag)
                        selectList.add(city);
                    else {
                        flag = false;
                        if (!TextUtils.isEmpty(city.cname) && !TextUtils.isEmpty(numOrstr)) {
                            flag = city.cname.toUpperCase(Locale.getDefault()).startsWith(numOrstr);
                        }

                        if (flag) {
                            selectList.add(city);
                        }
                        else {
                            flag = false;
                            if (!TextUtils.isEmpty(city.ename) && !TextUtils.isEmpty(numOrstr)) {
                                flag = city.ename.toUpperCase(Locale.getDefault()).startsWith(numOrstr);
                            }

                            if (flag) {
                                selectList.add(city);
                            }
                        }
                    }
                }
            }

            // The airport pass runs only when the prefix pass found nothing. The airport text is
            // not upper-cased, so the upper-cased query must appear in it as written: the query
            // "pek" becomes "PEK" and matches only airports containing "PEK".
            if (selectList.size() <= 0) {
                itc = this.adapter.cities.iterator();
                while(itc.hasNext()) {
                    City city = itc.next();
                    boolean flag = false;
                    if ((!TextUtils.isEmpty(city.airport)) && (!TextUtils.isEmpty(numOrstr))) {
                        if (city.airport.indexOf(numOrstr) >= 0) {
                            flag = true;
                        }
                        else {
                            flag = false;
                        }

                        if (flag)
                            selectList.add(city);
                    }
                }
            }
        }

        result.values = selectList;
        result.count = selectList.size();
        return result;
    }

    protected final void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults) {
        // The list is always replaced; an empty result invalidates the data set, which clears the
        // old rows from the screen.
        this.adapter.filteredCities = (ArrayList)paramFilterResults.values;
        if (paramFilterResults.count > 0)
            this.adapter.notifyDataSetChanged();
        else
            this.adapter.notifyDataSetInvalidated();
    }
}
