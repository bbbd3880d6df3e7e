// Stand-in for a push SDK helper (com.igexin.sdk.a): c() tells whether the service should stop.
package com.igexin.sdk;

public class a {

    private final SdkMainService service;

    public a(SdkMainService service) {
        this.service = service;
    }

    public boolean c() {
        return service == null;
    }
}
