/*
 * Caches a row's single TextView together with the ParentAdapter that owns it.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class ContentViewHolder
{
	final ParentAdapter owner;
	TextView textView;

	ContentViewHolder(ParentAdapter parent) {
		owner = parent;
	}
}
