/*
 * Callback that receives an integer progress value from its caller.
 */
package com.na517.view;

public interface ProgressListener {
	public abstract void onProgress(int progress);
}
