package com.prirero.android.activation;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.prirero.android.DeviceNetwork;
import com.prirero.android.NewUser;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.fragments.NavDocLink;
import com.samsara.beyond23.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


/** The app launched for a new user who is online, once its splash is left for the landing page. */
final class NewUserLaunch {

    private NewUserLaunch() {
    }

    static ActivityController<PrireRoActivity> launch() throws Exception {
        DeviceNetwork.online();
        return NewUser.launch();
    }

    static Fragment currentScreen(PrireRoActivity activity) {
        return NavDocLink.current(activity);
    }

    /** Taps the landing page's button once the page shows it (its activation info loaded); answers the screen it opens. */
    static Fragment tapLandingButton(PrireRoActivity activity) throws InterruptedException {
        View landing = currentScreen(activity).requireView();
        ScreenWait.until(() -> landing.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        landing.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        return currentScreen(activity);
    }
}
