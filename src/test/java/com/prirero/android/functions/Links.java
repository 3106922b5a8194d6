package com.prirero.android.functions;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.prirero.android.PrireRoActivity;
import com.samsara.beyond23.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.prirero.android.NewUser;
import host.NoGlHost;
import o.ServiceLocator;

/** The running PrireRoActivity, and prirero:// links handed to it as Android hands one in. */
final class Links {
    final ActivityController<PrireRoActivity> controller;
    final PrireRoActivity activity;

    private Links(ActivityController<PrireRoActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    private static Links current;

    static Links launch() throws Exception {
        // as a new user: no events that earlier tests stored or opened (the app's store lives for the whole run)
        NewUser.forgetStoredEvents();
        ServiceLocator.eventHolder().setEvent(null);
        NoGlHost.apply();
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).setup();
        current = new Links(controller);
        // the splash screen goes on by itself once it has looked for stored events; links are handed in after
        // that where it comes soon (a screen that a link opens takes the splash's place, which then opens nothing)
        current.await(() -> current.destination() != R.id.fragment_splash, 3_000);
        return current;
    }

    /** Ends the activity that the test launched, so that its receivers leave the app's local broadcasts. */
    static void close() {
        if (current != null) {
            current.controller.pause().stop().destroy();
            current = null;
        }
    }

    /** prirero://{method}?{json, URL-encoded}, handed to the running activity as a new intent. */
    void open(String method, String json) {
        openUrl("prirero://" + method + "?" + URLEncoder.encode(json, StandardCharsets.UTF_8));
    }

    void openUrl(String url) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until [done] holds (work that hops to a background thread comes back to it), for at most 10 s. */
    void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        await(done, 10_000);
    }

    void await(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The screen that the nav host shows now. */
    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    int destination() {
        return activity.navController.getCurrentDestination().getId();
    }
}
