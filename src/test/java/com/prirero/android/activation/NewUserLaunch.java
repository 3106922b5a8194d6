package com.prirero.android.activation;

import androidx.fragment.app.Fragment;

import com.prirero.android.DeviceNetwork;
import com.prirero.android.NewUser;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.fragments.NavDocLink;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import host.NoGlHost;
import o.ServiceLocator;

/** The app launched for a new user who is online, once its splash is left for the landing page. */
final class NewUserLaunch {

    private NewUserLaunch() {
    }

    static ActivityController<PrireRoActivity> launch() throws Exception {
        NewUser.forgetStoredEvents();
        ServiceLocator.eventHolder().setEvent(null);
        DeviceNetwork.online();
        NoGlHost.apply();
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).setup();
        ScreenWait.pastSplash(controller.get());
        return controller;
    }

    static Fragment currentScreen(PrireRoActivity activity) {
        return NavDocLink.current(activity);
    }
}
