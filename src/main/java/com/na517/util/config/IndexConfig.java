/*
 * Holds the 27 labels of the index bar, # first and then A to Z, so letter L sits at index L - 'A'
 * + 1.
 */
package com.na517.util.config;

/**
 * Letters of the A-Z index bar beside grouped lists.
 */
public final class IndexConfig {

	public static final String[] SECTIONS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private IndexConfig() {
	}
}
