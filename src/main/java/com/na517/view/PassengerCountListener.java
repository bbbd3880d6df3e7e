/*
 * Callback receiving an updated count; TravelerLoadingDialog implements it to refresh its
 * progress.
 */
package com.na517.view;

public interface PassengerCountListener {
	public abstract void onCountChanged(int count);
}
