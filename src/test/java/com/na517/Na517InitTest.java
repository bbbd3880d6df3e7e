/*
 * Checks the flight module's startup under Robolectric. Na517Init.init must return true, write
 * config.txt and set the service path, the device id and the request parameters. It must also
 * leave the bundled database readable through the app's own helpers. A second test shows that a
 * repeated init keeps changes made to that database.
 */
package com.na517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.na517.model.response.City;
import com.na517.net.NetworkClient;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;
import com.na517.util.config.Appconfig;
import com.na517.util.db.AirlineDatabase;
import com.na517.util.db.DatabaseImpl;
import com.solrivex.tools.Config;

import java.io.File;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class Na517InitTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /** What LoginActivity does after a host login: the module comes up with config, device id and db. */
    @Test
    public void initLeavesModuleReady() {
        Application app = RuntimeEnvironment.getApplication();
        Appconfig.ADDRESS = Config.addres;

        assertTrue(Na517Init.init(app, app, Config.nMode, Config.pid, "10001", null));

        assertTrue(new File(app.getFilesDir(), "config.txt").exists());
        assertEquals("http://api.service.example/OpenPlatService.ashx/", Na517App.configInfo.urlPath);
        assertFalse(StringUtils2.isBlank(ConfigUtils.getDeviceUniqueID(app)));
        assertEquals(ConfigUtils.getDeviceUniqueID(app), Na517App.getDeviceId());
        // The pid and the user id "10001" passed to init end up as NetworkClient's extraParam and
        // userId.
        assertEquals(Config.pid, NetworkClient.extraParam);
        assertEquals("10001", NetworkClient.userId);

        // the asset database was copied where the app's helpers open it
        City beijing = new DatabaseImpl(app).getCity("北京");
        assertEquals("PEK", beijing.code);
        // A lower bound rather than an exact count, so the check holds whatever the exact size of
        // the bundled city list.
        assertTrue(new DatabaseImpl(app).getInternalCities().size() >= 30);
        assertEquals("中国国际航空", AirlineDatabase.getInstance(app).getAirName("CA"));
        assertFalse(TimeUtil.getHolidayInfo(app).isEmpty());
    }

    /** A second login keeps the module working: the database is not copied again over user data. */
    @Test
    public void initTwiceKeepsDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Na517Init.init(app, app, Config.nMode, Config.pid, "10001", null));
        // Deleting the hot cities marks the database: if the second init copied the asset file
        // again, they would come back and the isEmpty check would fail.
        new DatabaseImpl(app).deleteHotCities();
        assertTrue(Na517Init.init(app, app, Config.nMode, Config.pid, "10001", null));
        assertTrue(new DatabaseImpl(app).getHotCities().isEmpty());
    }
}
