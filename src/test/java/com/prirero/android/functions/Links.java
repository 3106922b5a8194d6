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
import com.prirero.android.ScreenWait;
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
        // that (its later move would take the place of the screen that a link opens)
        ScreenWait.pastSplash(current.activity);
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

    /** Runs the main looper for [millis], so that work which hops to a background thread and back has been done. */
    void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper.idleMainLooper();
        while (System.currentTimeMillis() < end) {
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
