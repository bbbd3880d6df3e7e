/*
 * Launches HomeActivity under Robolectric with the server rule running and pauses so early answers
 * can arrive. It then prints the visible view tree and draws the decor view into a PNG. The pause
 * must come first, or the dump and image show the screen before any answers were applied. The
 * qualifiers fix a 360x640 dp xhdpi screen, which also sets the fallback bitmap size.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivex.HomeActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ServerRule;

/**
 * The program's start under Robolectric: stand-in server up, HomeActivity launched, the shown views
 * printed and the screen saved as target/home-screen.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /** Starts the stand-in server (StubServer.get().start()) once for the JVM. */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // let the first answers (banners) come in
        final long end = System.currentTimeMillis() + 3000;
        // The condition turns true only 3000 ms after this point, so the call acts as a timed
        // pause rather than a wait on any particular answer.
        ServerRule.waitFor(() -> System.currentTimeMillis() > end);

        View decor = activity.getWindow().getDecorView();
        print(decor, 0);

        // A decor that is not laid out reports 0; the fallback matches the configured screen: 360
        // dp x 2 = 720 px wide and 640 dp x 2 = 1280 px high at xhdpi.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/home-screen.png");
        // Creates target/ if needed so the FileOutputStream below does not fail on a missing
        // directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen saved: " + out.getAbsolutePath());
    }

    /**
     * Depth-first dump with two spaces of indent per level; an invisible or gone view is skipped
     * together with its whole subtree.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            String name = String.valueOf(view.getId());
            // Only ids with a nonzero top byte, such as 0x7f0a0012, come from a resource package
            // and can be named; an id like 5 is printed as its number.
            if ((view.getId() >>> 24) != 0) {
                try {
                    name = view.getResources().getResourceEntryName(view.getId());
                } catch (Exception e) {
                    // an id made in code
                }
            }
            line.append(" #").append(name);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
