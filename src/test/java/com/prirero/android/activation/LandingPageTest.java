package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirero.android.DeviceNetwork;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.NewUser;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.landingpage.LandingPageFragment;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.StandInServerRule;
import host.NoGlHost;

/** The first screen a new user sees: the landing page, filled from the server's activation info. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aNewUserSeesTheServersFirstActivationPageAndItsFooterLinks() throws Exception {
        NewUser.forgetStoredEvents();
        DeviceNetwork.online();
        NoGlHost.apply();
        PrireRoActivity activity = Robolectric.buildActivity(PrireRoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ScreenWait.pastSplash(activity);
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(LandingPageFragment.class, screen.getClass());
        View page = screen.requireView();

        // the page waits for the info with its progress bar, then shows the button
        ScreenWait.until(() -> page.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());

        // the seed's first page (standard) names the app's own keys, which read as the app's texts;
        // the footer's first two links
        assertEquals("Welcome", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Continue", ((TextView) page.findViewById(R.id.button)).getText().toString());
        assertEquals("Help", ((TextView) page.findViewById(R.id.left_footer)).getText().toString());
        assertEquals("Open source libraries", ((TextView) page.findViewById(R.id.right_footer)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.center_footer).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.defaultAppImage).getVisibility());
    }
}
