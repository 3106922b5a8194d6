package com.prirero.android.fragments;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.prirero.android.NewUser;
import com.prirero.android.PrireRoActivity;
import com.samsara.beyond23.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;


/** Opens a nav doc the way a link does: prirero://opennav with the doc as its parameters, handed to the running activity. */
public final class NavDocLink {
    private NavDocLink() {
    }

    /** The screen shown after the link: the nav host's current fragment. */
    public static Fragment open(String navDocJson) throws Exception {
        // as a new user (the app's store lives for the whole run), past the splash, whose later move to the
        // landing page would otherwise take the place of the screen that the link opens
        ActivityController<PrireRoActivity> controller = NewUser.launch();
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
