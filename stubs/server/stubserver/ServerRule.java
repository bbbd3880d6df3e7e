// The shared JUnit rule of the tests: starts the stand-in server once per JVM and waits for async answers.
package stubserver;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

public class ServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        StubServer.get().start();
    }

    /**
     * Called after each test: waits until the server has had nothing to serve for a while, so that
     * the app's answers to this test are posted before Robolectric clears the main looper, and none
     * reaches the next test.
     */
    public static void quiet() {
        long end = System.currentTimeMillis() + 5000;
        long idleSince = System.currentTimeMillis();
        try {
            while (System.currentTimeMillis() < end) {
                if (StubServer.inFlight().get() > 0) {
                    idleSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - idleSince >= 150) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s); returns whether it did. */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }
}
