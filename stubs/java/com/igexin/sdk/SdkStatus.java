// Stand-in for the push SDK's connection state (SdkMainService.x()).
package com.igexin.sdk;

public class SdkStatus {

    /** Time of the last heartbeat. */
    public long a_4;

    /** Sends a heartbeat; -2 = not connected. */
    public int a(String name, sdk.a.a.a.a.a.c request) {
        return -2;
    }
}
