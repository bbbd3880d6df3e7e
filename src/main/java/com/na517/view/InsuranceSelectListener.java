/*
 * Callback that reports either a chosen Insurance or a cancellation.
 */
package com.na517.view;

import com.na517.model.Insurance;

public interface InsuranceSelectListener {
	public abstract void onSelect(Insurance insurance);

	public abstract void onCancel();
}
