/*
 * Backs a city search list whose rows come only from filteredCities, which starts empty and is
 * replaced by CitySearchFilter. The filter reads the full cities list and writes its matches back
 * through the package-private fields. Each row shows the city's cname and, after it, its jpy in
 * parentheses.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.na517.model.response.City;
import com.na517.util.Na517Resource;

import java.util.ArrayList;
import java.util.List;

public final class CitySearchAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private LayoutInflater inflater;
    List<City> cities;
    List<City> filteredCities;

    public CitySearchAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
        // Because the list starts empty, getCount is 0 and no rows show until a filter result is
        // published.
        this.filteredCities = new ArrayList<City>();
        this.inflater = LayoutInflater.from(this.context);
    }

    public final City getCity(int position) {
        return (City)this.filteredCities.get(position);
    }

    public final int getCount() {
        return this.filteredCities.size();
    }

    public final Filter getFilter() {
        // Each call makes a new filter, and every one reads and writes this adapter's lists.
        return new CitySearchFilter(this);
    }

    public final Object getItem(int position) {
        return this.getCity(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View localView = convertView;
        if (convertView == null) {
            // Only a missing row is inflated; both text views are rewritten below, so a recycled
            // row keeps no old text.
            localView = this.inflater.inflate(Na517Resource.getIdByName(this.context, "layout", "search_city_item"), null);
        }
        ((TextView)localView.findViewById(Na517Resource.getIdByName(this.context, "id", "search_province"))).setText(((City)this.filteredCities.get(position)).cname);
        ((TextView)localView.findViewById(Na517Resource.getIdByName(this.context, "id", "column_title"))).setText("(" + ((City)this.filteredCities.get(position)).jpy + ")");
        return localView;
    }
}
