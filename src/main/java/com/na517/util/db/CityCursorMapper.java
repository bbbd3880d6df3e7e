/*
 * Turns the row a cursor currently points at into a City, finding each column by name so the
 * cursor's column order does not matter. It never moves the cursor, so the caller must have called
 * moveToNext first.
 */
package com.na517.util.db;

import android.database.Cursor;

import com.na517.model.response.City;

public final class CityCursorMapper {
	
	public static  City toCity(Cursor cursor) {
		final int cnamepos = cursor.getColumnIndex("cname");
		final int enamepos = cursor.getColumnIndex("ename");
		final int qpypos = cursor.getColumnIndex("qpy");
		final int jpypos = cursor.getColumnIndex("jpy");
		final int codepos = cursor.getColumnIndex("code");
		final int isappos = cursor.getColumnIndex("isap");
		final int airportpos = cursor.getColumnIndex("airport");
		final int searchKeypos = cursor.getColumnIndex("searchKey");
		final int countrypos = cursor.getColumnIndex("country");
		// 获取表中的值 ，就是配置一个模板
		final City city = new City();
		city.cname = cursor.getString(cnamepos);
		city.ename = cursor.getString(enamepos);
		// The qpy column is stored in the field named qyp.
		city.qyp = cursor.getString(qpypos);
		city.jpy = cursor.getString(jpypos);
		city.code = cursor.getString(codepos);
		// isap and country are read as ints; every other column is read as a string.
		city.isap = cursor.getInt(isappos);
		city.airport = cursor.getString(airportpos);
		city.searchKey = cursor.getString(searchKeypos);
		city.country = cursor.getInt(countrypos);
		return city;
	}
}
