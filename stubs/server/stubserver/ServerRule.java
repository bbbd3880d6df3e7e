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
