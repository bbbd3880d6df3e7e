/*
 * Shared helpers for the flight tests. initSdk configures the host and the flight module before
 * any screen opens. The view helpers find widgets by resource name, so tests need no generated
 * ids.
 */
package com.na517.flight;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.na517.Na517Init;
import com.na517.util.Na517Resource;
import com.na517.util.config.Appconfig;
import com.solrivex.tools.Config;

import org.robolectric.RuntimeEnvironment;

/** What the flight screens need from the host before they open, as LoginActivity sets it up. */
final class FlightTestSupport {

    private FlightTestSupport() {
    }

    /**
     * Appconfig fields are set before init runs. A false result from init throws, so the test
     * stops before any screen opens.
     */
    static void initSdk() {
        Appconfig.ADDRESS = Config.addres;
        Appconfig.DEBUG = false;
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (!Na517Init.init(app, app, Config.nMode, Config.pid, "10001", null)) {
            throw new IllegalStateException("Na517Init failed");
        }
    }

    /**
     * Goes through Na517Resource so names resolve with the same lookup the screens use.
     */
    static int id(Activity a, String name) {
        return Na517Resource.getIdByName(a, "id", name);
    }

    static View view(Activity a, String name) {
        return a.findViewById(id(a, name));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The centre text of one of the search form's ItemLayoutView rows. */
    static String item(Activity a, String rowId) {
        return text(view(a, rowId).findViewById(id(a, "item_center_iv")));
    }
}
