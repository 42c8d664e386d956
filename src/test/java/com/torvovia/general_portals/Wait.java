/*
 * Polls a condition every 20 ms for up to 60 seconds of wall-clock time. It idles the main looper
 * before each sleep so that work posted to it runs, and fails with an AssertionError when the time
 * is up.
 */
package com.torvovia.general_portals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for what the app does on other threads (network replies, timers), running the main
 * looper meanwhile.
 */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        // Wall-clock time is used because replies come from real threads, not from the looper's
        // clock.
        long end = System.currentTimeMillis() + 60_000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle lets whatever the awaited event posted run before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A condition that reads the stand-in's data can meet a list that its thread is filling. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (java.util.ConcurrentModificationException e) {
            // A collection changed mid-read counts as not yet true, so the next round reads it
            // again.
            return false;
        }
    }
}
