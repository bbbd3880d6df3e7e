package com.na517.log.request;

/**
 * Implementations get exactly one of these calls per upload attempt.
 */
public interface RequestCallback {

	/**
	 * Data submission success callback
	 */
	abstract void onSuccess(String jObject);
	
	
	/**
	 *  Data submission failure callback 
	 */
	abstract void onFailure();
}
