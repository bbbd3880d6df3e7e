/*
 * Turns ButterKnife's click debounce back on by hand: enable sets the static enabled field through
 * reflection, and a missing field or denied access surfaces as an IllegalStateException.
 */
package com.solrivex.hotelactivity;

import java.lang.reflect.Field;

/**
 * ButterKnife's @OnClick listeners ignore every tap after one until a runnable posted on the main
 * looper turns them on again. Robolectric drops that runnable when a test ends, so a test that ends
 * right after such a tap would leave the taps of every later test in the same sandbox ignored.
 */
final class ButterKnifeClicks {

    private ButterKnifeClicks() {
    }

    static void enable() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the null receiver and the new value apply to every listener
            // at once.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
