package com.prirero.android;

import com.samsara.beyond23.R;

import org.robolectric.shadows.ShadowLooper;

/**
 * The splash screen asks the event store (Room, on its own threads) whether an event is stored and
 * moves on when the answer comes back to the main thread: tests that hand the running activity
 * something for the screen after the splash wait for it here.
 */
public final class ScreenWait {

    private ScreenWait() {
    }

    /** Runs the main looper until the splash screen has been left; fails after ten seconds. */
    public static void pastSplash(PrireRoActivity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (activity.navController.getCurrentDestination().getId() != R.id.fragment_splash) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the splash screen was not left");
    }

    /** Runs the main looper until [done] holds (work that went to another thread comes back to it); fails after twenty seconds. */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the screen did not get there");
    }
}
