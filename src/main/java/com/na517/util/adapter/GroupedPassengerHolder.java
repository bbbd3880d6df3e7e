package com.na517.util.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * Caches the views of one grouped passenger row, stored as the row's tag so that PassengerAdapter
 * can rebind a reused row without repeated lookups.
 */
final class GroupedPassengerHolder {
	View container;
	TextView groupTitle;
	TextView nameText;
	TextView pTypeText;
	TextView idTypeText;
	TextView idNumText;
	TextView phoneTitleText;
	TextView phoneNumText;
	View divider;
	CheckedTextView checkBox;

}
