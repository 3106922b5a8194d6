package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prirero.android.activation.landingpage.LandingPageFragment;
import com.samsara.beyond23.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import host.NoGlHost;
import o.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class PrireRoActivityTest {

    private static PrireRoActivity launch(Intent intent) throws Exception {
        NewUser.forgetStoredEvents();
        NoGlHost.apply();
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity.class.getName());
    }

    @Test
    public void theLauncherTakesANewUserFromTheSplashScreenToTheLandingPage() throws Exception {
        PrireRoActivity activity = launch(launcherIntent());
        assertEquals(R.id.fragment_splash, activity.navController.getGraph().getStartDestination());
        ScreenWait.pastSplash(activity);

        assertSame(MainApplication.instance, activity.getApplication());
        assertEquals(R.id.fragment_landing, activity.navController.getCurrentDestination().getId());
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertNotNull(host);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(LandingPageFragment.class, shown.getClass());
    }

    @Test
    public void theLandingPageIsFullScreenAndTurnsWithTheDevice() throws Exception {
        PrireRoActivity activity = launch(launcherIntent());
        ScreenWait.pastSplash(activity);

        assertEquals(View.GONE, activity.findViewById(R.id.flBottomNavigation).getVisibility());
        // only the splash, sync and event list screens keep to portrait
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
    }
}
