/*
 * Checks NetworkManager.request against the stub server through a Recorder that captures the
 * callbacks. The first request of a session performs one "UOnline" handshake that stores a token,
 * the user name and the online configuration; later requests reuse the token. Server-side errors
 * and failed connections both arrive at onError with a code and message. setUp resets the address
 * and the online flag so each test begins a new session.
 */
package com.na517.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.na517.Na517Init;
import com.na517.util.ConfigUtils;
import com.na517.util.ConfigValues;
import com.na517.util.StringUtils2;
import com.na517.util.config.Appconfig;
import com.solrivex.tools.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.FlightCoreApi;
import stubserver.FlightEnvelope;
import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    private Application app;

    /**
     * send asserts started right after request returns, so onStart must fire before the request
     * completes; done is true once a result or any error arrives.
     */
    static class Recorder implements NetCallback {
        boolean started;
        String result;
        final List<NAError> errors = new ArrayList<NAError>();

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(String result) {
            this.result = result;
        }

        @Override
        public void onError(NAError error) {
            errors.add(error);
        }

        boolean done() {
            return result != null || !errors.isEmpty();
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Restores the stub address, which the error test points elsewhere.
        Appconfig.ADDRESS = Config.addres;
        NetworkManager.online = true; // a fresh session: earlier tests in this JVM handshook already
        // User "10001" is the owner of the "N-mine" notice pushed below.
        assertTrue(Na517Init.init(app, app, Config.nMode, Config.pid, "10001", null));
    }

    private Recorder send(String param, String action) {
        Recorder r = new Recorder();
        NetworkManager.request(app, param, action, r);
        assertTrue(r.started);
        assertTrue(action + " answered", ServerRule.waitFor(r::done));
        return r;
    }

    private static int handshakes() {
        // Counts calls over the whole envelope log, so tests compare before and after values.
        return Collections.frequency(FlightEnvelope.calls(), "UOnline");
    }

    @Test
    public void firstRequestHandshakesOnceAndGetsDecodedAnswer() {
        // One notice for this user and one for another; the server answers IsNeedNotify 1 for the
        // first and 0 for the second.
        FlightCoreApi.pushNotice("N-mine", "10001");
        FlightCoreApi.pushNotice("N-other", "20002");
        int before = handshakes();

        Recorder first = send("{\"NotifyID\":\"N-mine\"}", "CheckNotifyBelong");
        assertEquals(1, JSON.parseObject(first.result).getIntValue("IsNeedNotify"));
        String token = ConfigUtils.getToken(app);
        assertFalse(StringUtils2.isBlank(token));
        assertEquals("10001", ConfigUtils.getUserName(app));
        // the handshake asked for the online configuration, which is now stored
        assertTrue(ServerRule.waitFor(() -> ConfigValues.getAirLineInfo(app).contains("CA")));

        Recorder second = send("{\"NotifyID\":\"N-other\"}", "CheckNotifyBelong");
        assertEquals(0, JSON.parseObject(second.result).getIntValue("IsNeedNotify"));
        // Two requests, one handshake, and the same token throughout.
        assertEquals(before + 1, handshakes());
        assertEquals(token, ConfigUtils.getToken(app));
    }

    @Test
    public void serverErrorAndDroppedConnectionReachOnError() {
        // Without NotifyID, the server's error arrives as code 2 with its message, and a toast is
        // shown.
        Recorder bad = send("{}", "CheckNotifyBelong");
        assertNull(bad.result);
        assertEquals(2, bad.errors.get(0).code);
        assertEquals("缺少NotifyID", bad.errors.get(0).message);
        assertEquals("服务器参数错误", ShadowToast.getTextOfLatestToast());

        // Points requests at an address the test expects to fail to connect; the finally block
        // restores the stub address for later tests.
        Appconfig.ADDRESS = "http://127.0.0.1:9/OpenPlatService.ashx/";
        try {
            Recorder dropped = send("{\"NotifyID\":\"N-mine\"}", "CheckNotifyBelong");
            assertNull(dropped.result);
            // A failed connection arrives as code 1002.
            assertEquals(1002, dropped.errors.get(0).code);
            assertEquals("网络连接失败，请稍后再试", dropped.errors.get(0).message);
        } finally {
            Appconfig.ADDRESS = Config.addres;
        }
    }
}
