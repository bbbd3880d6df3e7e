/*
 * Read operations for cities: lookup by name, recent history, the internal list and the hot list.
 */
package com.na517.util.db;

import com.na517.model.response.City;

import java.util.ArrayList;

public interface CityRepository {

	public City getCity(String cname);
	
	public ArrayList<City> getHistoryCities();

	public ArrayList<City> getInternalCities();

	public ArrayList<City> getHotCities();

}
