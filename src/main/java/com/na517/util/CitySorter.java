/*
 * Returns a new list of the given cities sorted by qyp, ignoring case; the input list is left
 * unchanged and null input gives an empty list.
 */
package com.na517.util;

import com.na517.model.response.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 城市按全拼排序
 */
public class CitySorter {

	public static List<City> sortCities(List<City> cities) {
		List<City> sorted = new ArrayList<City>();
		if (cities != null) {
			for (City city : cities) {
				// Null cities and cities with a blank qyp are dropped, which also keeps the
				// comparator from meeting a null qyp.
				if (city != null && !StringUtils2.isBlank(city.qyp)) {
					sorted.add(city);
				}
			}
		}
		Collections.sort(sorted, new Comparator<City>() {
			@Override
			public int compare(City left, City right) {
				// Both sides are lower-cased with Locale.US, so the order does not depend on the
				// device locale.
				return left.qyp.toLowerCase(Locale.US).compareTo(right.qyp.toLowerCase(Locale.US));
			}
		});
		return sorted;
	}
}
