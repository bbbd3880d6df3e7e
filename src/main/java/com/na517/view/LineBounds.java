/*
 * Mutable top, bottom, left and right values tied to one AutoLineFeedLayout; the byte constructor
 * argument is ignored.
 */
package com.na517.view;

final class LineBounds {
	int top;
	int bottom;
	int left;
	int right;
	final AutoLineFeedLayout layout;

	private LineBounds(AutoLineFeedLayout layout) {
		this.layout = layout;
	}

	LineBounds(AutoLineFeedLayout layout, byte unused) {
		this(layout);
	}
}
