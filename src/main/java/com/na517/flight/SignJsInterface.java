/*
 * JavaScript bridge whose show method only writes the received HTML to the debug log under the tag
 * "WebSignActivity".
 */
package com.na517.flight;

import android.webkit.JavascriptInterface;

import com.na517.util.LogUtils;

/**
 * JavaScript bridge "handle" of the sign page: each finished page hands its body over.
 */
final class SignJsInterface {

	final WebSignActivity activity;

	SignJsInterface(WebSignActivity context) {
		this.activity = context;
	}

	@JavascriptInterface
	public void show(String html) {
		LogUtils.d("WebSignActivity", "page: " + html);
	}
}
