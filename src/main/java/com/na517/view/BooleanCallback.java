/*
 * Callback interface that passes one boolean result to its implementer.
 */
package com.na517.view;

/**
 * 布尔值回调
 */
public interface BooleanCallback {
	public abstract void onResult(boolean state);
}
