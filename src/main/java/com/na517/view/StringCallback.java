/*
 * Single-method callback that delivers one string result.
 */
package com.na517.view;

/**
 * 返回字符串的简单回调
 */
public interface StringCallback {
	public abstract void onString(String result);
}
