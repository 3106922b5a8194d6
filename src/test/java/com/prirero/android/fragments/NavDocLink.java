package com.prirero.android.fragments;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.prirero.android.PrireRoActivity;
import com.samsara.beyond23.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

import host.NoGlHost;

/** Opens a nav doc the way a link does: prirero://opennav with the doc as its parameters, handed to the running activity. */
public final class NavDocLink {
    private NavDocLink() {
    }

    /** The screen shown after the link: the nav host's current fragment. */
    public static Fragment open(String navDocJson) throws Exception {
        NoGlHost.apply();
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).setup();
        ShadowLooper.idleMainLooper();
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("prirero://opennav?" + URLEncoder.encode(navDocJson, "UTF-8"))));
        ShadowLooper.idleMainLooper();
        return current(controller.get());
    }

    public static Fragment current(PrireRoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
