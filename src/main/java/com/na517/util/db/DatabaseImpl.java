/*
 * Reads and writes cities in the fcitys and hotcitys tables through AppDbHelper, and reads up to
 * three recent cities from shared preferences. fcitys rows are split by the integer country
 * column, and CityCursorMapper builds each City from them. Each method opens its own database
 * handle and closes it before returning. deleteHotCities empties hotcitys and insertHotCities
 * appends a batch, so replacing the hot list means calling both, in that order.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.response.City;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class DatabaseImpl implements CityRepository {

	/**
	 * Values stored in the fcitys country column.
	 */
	private static final int FOREIGN = 0;
	private static final int INTERNAL = 1;
	private static final int ALL = 3;
	private AppDbHelper mDbHelper;
	private Context mContext;

	public DatabaseImpl(Context context) {
		mDbHelper = new AppDbHelper(context);
		this.mContext = context;
	}

	/**
	 * Returns every fcitys row whose country equals the given value, in cursor order; a value with
	 * no rows gives an empty list.
	 */
	private ArrayList<City> getCities(int country) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from fcitys where country = ?", new String[] { String.valueOf(country) });
		ArrayList<City> cities = new ArrayList<City>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				City city = CityCursorMapper.toCity(cursor);
				cities.add(city);
			}

			cursor.close();
		}
		db.close();
		return cities;
	}



	/**
	 * Deletes every hotcitys row. It locks this object, but no other method here takes that lock.
	 */
	public synchronized void deleteHotCities() {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.delete("hotcitys", null, null);
		db.close();
	}

	/**
	 * @return 所有的城市
	 */
	public ArrayList<City> getAllCities() {
		// Returns the foreign rows followed by the internal rows.
		ArrayList<City> cities = getCities(FOREIGN);
		cities.addAll(getCities(INTERNAL));
		return cities;
	}


	/**
	 * Returns null for a blank name or when no row matches. The loop stops after the first match,
	 * so with duplicate names the first row in cursor order wins. Any exception is printed, and
	 * whatever city had been found by then is returned.
	 */
	@Override
	public City getCity(String cname) {
		City city = null;
		try {
			if (StringUtils2.isBlank(cname)) {
				return city;
			}
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from fcitys where cname = ?", new String[] { String.valueOf(cname) });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					city = CityCursorMapper.toCity(cursor);
					break;
				}
				cursor.close();
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return city;
	}

	/**
	 * @return 国外所有城市
	 */
	public ArrayList<City> getForeignCities() {
		return getCities(FOREIGN);

	}

	/**
	 * Builds up to three cities from the history_city preference file, in first, second, third
	 * order, with only cname and code set. A slot whose name is empty is skipped, so if only the
	 * second slot is stored the list has one entry. A new City is made before each slot so entries
	 * never share an object.
	 */
	@Override
	public ArrayList<City> getHistoryCities() {
		
		SPUtils sputil = new SPUtils(mContext, "history_city");
		ArrayList<City> cities =new ArrayList<City>();
		
		
		String firstcity=sputil.getValue("firstcity", "");
		String firstcode=sputil.getValue("firstcode", "");
		City city =new City();
		if(!firstcity.equals("")){
			city.cname = firstcity;
			city.code=firstcode;
			cities.add(city);
		}
		city =new City();
		String secondcity=sputil.getValue("secondcity", "");
		String secondcode=sputil.getValue("secondcode", "");
		if(!secondcity.equals("")){
			city.cname = secondcity;
			city.code=secondcode;
			cities.add(city);
		}
		city =new City();
		String thirdcity=sputil.getValue("thirdcity", "");
		String thirdcode=sputil.getValue("thirdcode", "");
		if(!thirdcity.equals("")){
			city.cname = thirdcity;
			city.code=thirdcode;
			
			cities.add(city);
		}
		
		
		return cities;
		
	}

	/**
	 * @return 热门城市
	 */
	@Override
	public ArrayList<City> getHotCities() {
		// Only cname and code are filled; the other City fields keep their defaults.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from hotcitys", null);
		ArrayList<City> cities = new ArrayList<City>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// 读取数据.
				int cnamepos = cursor.getColumnIndex("cname");
				int codepos = cursor.getColumnIndex("code");
				City city = new City();
				city.cname = cursor.getString(cnamepos);
				city.code = cursor.getString(codepos);
				cities.add(city);
			}
			cursor.close();
		}
		db.close();
		return cities;
	}

	/**
	 * @return 国内所有城市
	 */
	@Override
	public ArrayList<City> getInternalCities() {
		return getCities(INTERNAL);
	}

	// 插入一批热门城市
	public void insertHotCities(final List<City> cities) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			int count = cities.size();
			for (int i = 0; i < count; i++) {
				City city = cities.get(i);
				// 插入所有的data
				ContentValues citymap = new ContentValues();
				citymap.put("cname", city.cname);
				citymap.put("code", city.code);
				db.insert("hotcitys", null, citymap);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran, and it must come before
			// close.
			db.endTransaction();
			db.close();
		}
	}

}
