/*
 * Callback through which a chosen City object is handed to the implementer.
 */
package com.na517.view;

import com.na517.model.response.City;

/*
 * 城市选择接口
 */
public interface CitySelectListener {
	public abstract void onCitySelected(City city);
}
