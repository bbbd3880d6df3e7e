/*
 * Holds the steps shared by the person-centre tests: creating and signing in accounts, building
 * screens from the intents the app starts, tapping and typing, and waiting on asynchronous
 * results. No screen is navigated for real. Each step takes the intent an activity started and
 * builds the next activity from it, so tests chain next() calls in the order the app starts
 * screens. Asynchronous results are awaited through ServerRule.waitFor.
 */
package com.solrivex.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solrivex.HomeActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.pojo.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.PersonApi;
import stubserver.ServerRule;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the person-centre tests: sign in, open screens the way the app does, wait. */
final class PersonScreens {
    /**
     * The start is drawn from the clock in steps of 100: for example, nanoTime % 1000000 = 123456
     * gives 13900000000 + 12345600 = 13912345600, so separate runs seldom begin on the same
     * numbers.
     */
    private static long nextPhone = 13900000000L + (System.nanoTime() % 1000000) * 100;

    private PersonScreens() {
    }

    /** A phone number no account uses yet. */
    static synchronized String newPhone() {
        // Synchronized because the counter is shared; numbers an account already uses are skipped
        // one at a time.
        String phone;
        do {
            phone = String.valueOf(nextPhone++);
        } while (Users.byPhone(phone) != null);
        return phone;
    }

    /** A fresh account with this balance, signed in on the phone as the login screen would. */
    static Users.User signIn(double balance) {
        Users.User u = Users.createWithBalance(newPhone(), "abc123", balance);
        // Gson turns the server's JSON for u into the app's UserInfo.Data, so the app holds the
        // fields the server reports.
        BaseApplication.setUserdata(new Gson().fromJson(PersonApi.userJson(u).toString(), UserInfo.Data.class));
        return u;
    }

    /** Taps a row of the home screen's "mine" panel and opens the screen it starts. */
    static <T extends Activity> T fromMine(int rowId, Class<T> screen) {
        // A new home screen is built on each call, so its queue of started intents holds only this
        // tap's start.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, rowId);
        return next(home, screen);
    }

    /** Opens the screen the activity started last (it must be of this class). */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The intent is removed from the queue, so each call consumes one start; setup() runs
        // create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the activity has asked for a result from this screen and returns that intent.
     * Robolectric lists every start (startActivity too) among the starts for a result, so older
     * entries are skipped.
     */
    static Intent awaitStartedForResult(Activity from, Class<?> screen) {
        // A one-element array lets the lambda store the match.
        Intent[] found = new Intent[1];
        assertTrue("no " + screen.getSimpleName() + " started for a result", ServerRule.waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult f;
            // Each poll drains the start-for-result queue until a start of this class turns up;
            // entries that do not match are dropped for good.
            while (found[0] == null && (f = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (f.intent.getComponent() != null && screen.getName().equals(f.intent.getComponent().getClassName())) {
                    found[0] = f.intent;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** Taps a view; ButterKnife's click listeners take one tap per frame, so the frame is let run. */
    static void tap(android.view.View v) {
        v.performClick();
        settle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Runs what the main looper has due now. */
    static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types key by key, so the field's input filters see each key. */
    static void typeKeys(Activity a, int id, String text) {
        EditText e = (EditText) a.findViewById(id);
        // Cleared first, so the keys do not extend old text.
        e.setText("");
        for (char c : text.toCharArray()) {
            e.getText().append(c);
        }
    }

    /** Waits until a toast with exactly this text is shown. */
    static void awaitToast(String text) {
        assertTrue("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast(),
                ServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    static void clearToasts() {
        ShadowToast.reset();
    }
}
