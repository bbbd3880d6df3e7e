/*
 * Looks up airline names and rows in the airline table through AppDbHelper, and builds a map from
 * two-character airline codes to drawable ids. A single instance is cached in a static field that
 * the first getInstance call creates. Each query opens a readable database, walks the cursor,
 * closes the cursor and then the database, so no connection stays open between calls.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.AirLine;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public final class AirlineDatabase {
	/**
	 * Created lazily and keeps the context it was first built with.
	 */
	private static AirlineDatabase instance = null;
	private AppDbHelper dbHelper;
	private Context context;

	private AirlineDatabase(Context context) {
		dbHelper = new AppDbHelper(context);
		this.context = context;
	}

	/**
	 * Builds the instance on the first call only; later calls return the same object and ignore
	 * the context they pass.
	 */
	public static AirlineDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new AirlineDatabase(context);
		}
		return instance;
	}

	/**
	 * Builds a new map on each call, resolving each drawable by name through Na517Resource. The
	 * codes VD, XO and YF map to the literal 1 instead of a looked-up id.
	 */
	public static HashMap<String, Integer> getAirlineLogoIds(Context context) {
		HashMap<String, Integer> airlineLogoIds = new HashMap<String, Integer>();
		airlineLogoIds.put("3U",
				Na517Resource.getIdByName(context, "drawable", "cd"));
		airlineLogoIds.put("8L",
				Na517Resource.getIdByName(context, "drawable", "xp"));
		airlineLogoIds.put("BK",
				Na517Resource.getIdByName(context, "drawable", "bk"));
		airlineLogoIds.put("CA",
				Na517Resource.getIdByName(context, "drawable", "ca"));
		airlineLogoIds.put("CN",
				Na517Resource.getIdByName(context, "drawable", "cn"));
		airlineLogoIds.put("CZ",
				Na517Resource.getIdByName(context, "drawable", "cz"));
		airlineLogoIds.put("EU",
				Na517Resource.getIdByName(context, "drawable", "eu"));
		airlineLogoIds.put("FM",
				Na517Resource.getIdByName(context, "drawable", "fm"));
		airlineLogoIds.put("G5",
				Na517Resource.getIdByName(context, "drawable", "g5"));
		airlineLogoIds.put("GJ",
				Na517Resource.getIdByName(context, "drawable", "gj"));
		airlineLogoIds.put("GS",
				Na517Resource.getIdByName(context, "drawable", "gs"));
		airlineLogoIds.put("HO",
				Na517Resource.getIdByName(context, "drawable", "ho"));
		airlineLogoIds.put("HU",
				Na517Resource.getIdByName(context, "drawable", "hu"));
		airlineLogoIds.put("JD",
				Na517Resource.getIdByName(context, "drawable", "jd"));
		airlineLogoIds.put("JR",
				Na517Resource.getIdByName(context, "drawable", "jr"));
		airlineLogoIds.put("KN",
				Na517Resource.getIdByName(context, "drawable", "kn"));
		airlineLogoIds.put("KY",
				Na517Resource.getIdByName(context, "drawable", "ky"));
		airlineLogoIds.put("MF",
				Na517Resource.getIdByName(context, "drawable", "mf"));
		airlineLogoIds.put("MU",
				Na517Resource.getIdByName(context, "drawable", "mu"));
		airlineLogoIds.put("NS",
				Na517Resource.getIdByName(context, "drawable", "ns"));
		airlineLogoIds.put("PN",
				Na517Resource.getIdByName(context, "drawable", "pn"));
		airlineLogoIds.put("SC",
				Na517Resource.getIdByName(context, "drawable", "sc"));
		airlineLogoIds.put("TV",
				Na517Resource.getIdByName(context, "drawable", "tv"));
		airlineLogoIds.put("VD", 1);
		airlineLogoIds.put("XO", 1);
		airlineLogoIds.put("YI",
				Na517Resource.getIdByName(context, "drawable", "yi"));
		airlineLogoIds.put("YF", 1);
		airlineLogoIds.put("ZH",
				Na517Resource.getIdByName(context, "drawable", "zh"));

		airlineLogoIds.put("DZ",
				Na517Resource.getIdByName(context, "drawable", "dz"));
		airlineLogoIds.put("DR",
				Na517Resource.getIdByName(context, "drawable", "dr"));

		airlineLogoIds.put("QW",
				Na517Resource.getIdByName(context, "drawable", "qw"));

		return airlineLogoIds;
	}

	/**
	 * A blank code returns "" without touching the database. Otherwise every row with a matching
	 * aircode is read and each overwrites the last, so with duplicate codes the last row's airname
	 * wins, and with no match the result stays "".
	 */
	public final String getAirName(String aircode) {
		if (StringUtils2.isBlank(aircode)) {
			return "";
		}
		String airName = "";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from airline where aircode=?",
				new String[] { aircode });
		if (cursor != null) {

			while (cursor.moveToNext()) {
				// Looking the column up by name keeps this independent of the table's column
				// order.
				int apos = cursor.getColumnIndex("airname");
				airName = cursor.getString(apos);
			}
			cursor.close();
		}
		db.close();

		return airName;
	}

	/**
	 * Returns one AirLine per table row in cursor order, with name, code and image copied as
	 * strings. An empty table gives an empty list, not null.
	 */
	public final ArrayList<AirLine> getAllAirLines() {
		ArrayList<AirLine> airLines = new ArrayList<AirLine>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from airline", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int apos = cursor.getColumnIndex("airname");
				int cpos = cursor.getColumnIndex("aircode");
				int ipos = cursor.getColumnIndex("airimg");
				AirLine airline = new AirLine();
				// 获取Java对象
				airline.setAirName(cursor.getString(apos));
				airline.setAirCode(cursor.getString(cpos));
				airline.setAirImg(cursor.getString(ipos));

				airLines.add(airline);
			}
			cursor.close();
		}
		// The cursor is closed first, and closing the database leaves nothing open for the next
		// call.
		db.close();
		return airLines;
	}
}
