package com.prirero.android.functions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.NewUser;
import com.prirero.android.ScreenWait;
import com.prirero.android.fragments.AlertDialogFragment;
import com.samsara.beyond23.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

import host.NoGlHost;

/** A prirero:// link handed to the running activity, as Android hands one in, runs its function on the current screen. */
@RunWith(RobolectricTestRunner.class)
public class LinkFunctionTest {

    @Test
    public void anAlertLinkShowsItsDialogOnTheCurrentScreen() throws Exception {
        NewUser.forgetStoredEvents();
        NoGlHost.apply();
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).setup();
        ShadowLooper.idleMainLooper();
        PrireRoActivity activity = controller.get();
        // The link comes once the splash screen has opened the next screen (else the dialog
        // would stand on the splash screen that the landing page then replaces).
        ScreenWait.pastSplash(activity);

        String params = URLEncoder.encode("{\"title\":\"Doors open\",\"message\":\"Hall B at nine\"}", "UTF-8");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("prirero://alert?" + params)));
        ShadowLooper.idleMainLooper();

        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        AlertDialogFragment alert = (AlertDialogFragment) screen.getChildFragmentManager().findFragmentByTag("alert_dialog");
        assertNotNull(alert);
        assertTrue(alert.getDialog().isShowing());
    }
}
