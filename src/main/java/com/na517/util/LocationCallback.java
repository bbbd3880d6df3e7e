/*
 * Receives the outcome of a location request: a BDLocation on success, or a call with no arguments
 * on failure.
 */
package com.na517.util;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调
 */
public interface LocationCallback {
	public void onLocationReceived(BDLocation location);

	public void onLocationFailed();
}
