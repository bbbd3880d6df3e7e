/*
 * Serializable settings holder: version 1, an unset label and a timeout of 30.
 */
package com.na517.device;

import java.io.Serializable;

public final class ConnectConfig implements Serializable {

	public int version = Integer.parseInt("1");

	public String label = null;

	public int timeoutSeconds = 30;
}
