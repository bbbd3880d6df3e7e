/*
 * Checks that usage events recorded through TotalUsaAgent and Mob517NaAgent are queued as started
 * services, and that running those services delivers the logs to the stub server. Each test
 * records events and pulls the matching intent from the application shadow's started-service
 * queue. It then runs that service by hand and polls the stub's received logs until the expected
 * text turns up. Na517Init.init must succeed before any event is recorded, so setUp runs it for
 * every test. The @After methods silence the stub and release the InstanceLogService worker
 * between tests.
 */
package com.na517.uas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.na517.Na517Init;
import com.na517.log.Mob517NaAgent;
import com.na517.log.service.InstanceLogService;
import com.na517.util.config.Appconfig;
import com.solrivex.tools.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.FlightCoreApi;
import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {

    /**
     * A single stub server serves every test in the class, and FlightCoreApi reads back what it
     * received.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The address is assigned before Na517Init.init, so init already sees it in place.
        Appconfig.ADDRESS = Config.addres;
        assertTrue(Na517Init.init(app, app, Config.nMode, Config.pid, "10001", null));
    }

    /** Runs the next service the app started, which must be of the given class. */
    private Intent runNextService(Class<? extends android.app.Service> type) {
        Intent intent;
        // Intents of other service classes are dropped until one for type appears. If the queue
        // runs dry first, intent is null and the assert below fails.
        do {
            intent = Shadows.shadowOf(app).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertTrue(type.getSimpleName() + " started", intent != null);
        // Robolectric does not run started services itself, so the service is built, created and
        // given one start command (flags 0, start id 1) here.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        return intent;
    }

    private static boolean usageLogWith(String text) {
        // Returns true as soon as any received usage log contains the text as a substring, and
        // false when none do or none have arrived yet.
        for (String log : FlightCoreApi.usageLogs()) {
            if (log.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void clicksAndPageStaysReachUPostLog() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TotalUsaAgent.onClick(page, "34", "payType", "5");
        Intent click = runNextService(LogService.class);
        // The click intent must carry LogType 4. The default 0 makes a missing extra fail.
        assertEquals(4, click.getIntExtra("LogType", 0));
        // Both the event id and the click's label must reach the stub. The condition is retried
        // through ServerRule.waitFor rather than checked once.
        assertTrue(ServerRule.waitFor(() -> usageLogWith("\"EventId\":\"34\"") && usageLogWith("payType")));

        // A resume followed by a pause records one stay on the page, which queues a second
        // LogService start, this one with LogType 5.
        TotalUsaAgent.onResume(page);
        TotalUsaAgent.onPause(page);
        Intent stay = runNextService(LogService.class);
        assertEquals(5, stay.getIntExtra("LogType", 0));
        assertTrue(ServerRule.waitFor(() -> usageLogWith("activityInfo")));
    }

    @Test
    public void agentErrorUploadsCachedLogsToStats() {
        // nanoTime makes the error text unique, so a log left over from another test cannot
        // satisfy the check.
        String marker = "boom-" + System.nanoTime();
        Mob517NaAgent.onClick(app, "77");
        Mob517NaAgent.onError(app, marker);
        runNextService(InstanceLogService.class);
        assertTrue(ServerRule.waitFor(() -> {
            boolean error = false;
            boolean click = false;
            // The flags are ORed over every stats log, so the error and the earlier click may
            // arrive in separate entries.
            for (String log : FlightCoreApi.statsLogs()) {
                error |= log.contains(marker);
                click |= log.contains("\"eventId\":\"77\"");
            }
            return error && click;
        }));
    }

    /** The upload's answer dies with the test's main looper: release the service's waiting worker. */
    @After
    public void releaseWorker() throws Exception {
        // The field is private and static, so it is opened by reflection and set with a null
        // receiver.
        java.lang.reflect.Field done = InstanceLogService.class.getDeclaredField("uploadDone");
        done.setAccessible(true);
        done.setBoolean(null, true);
    }
}
