/*
 * Extracts a key of type K from a value of type V.
 */
package com.solrivex.definewidget;

public interface KeySort<K, V> {
	public K getKey(V value);
}
