/*
 * Compares upper-cased qpy keys built by key(), so null passengers and null qpy values all
 * collapse to the empty key.
 */
package com.na517.util;

import com.na517.model.Passenger;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders passengers by full pinyin (qpy), case-insensitive; a blank pinyin sorts first.
 */
public final class PassengerNameComparator implements Comparator<Passenger> {

	@Override
	public int compare(Passenger a, Passenger b) {
		return key(a).compareTo(key(b));
	}

	private static String key(Passenger p) {
		// Upper-casing uses the default locale, so the order can vary with the device locale, for
		// example with the Turkish dotted i.
		return p == null || p.qpy == null ? "" : p.qpy.toUpperCase(Locale.getDefault());
	}
}
