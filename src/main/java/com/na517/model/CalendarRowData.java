/*
 * One seven-cell calendar row. Under the encoding, month index 2, day 5 is stored as 205.
 */
package com.na517.model;

import android.text.SpannableStringBuilder;

/**
 * 日历的一行：标题行或一周七天
 */
public class CalendarRowData {
	/** -3 标题行(文字在 dayText[0]), -1 空白, -2 不可选, -4 选中, 其他 = 月序号*100+日 */
	public int[] dayValue = new int[7];
	public SpannableStringBuilder[] dayText = new SpannableStringBuilder[7];

	/**
	 * Every cell starts as an empty builder, so callers can append without null checks.
	 */
	public CalendarRowData() {
		for (int i = 0; i < dayText.length; i++) {
			dayText[i] = new SpannableStringBuilder();
		}
	}
}
