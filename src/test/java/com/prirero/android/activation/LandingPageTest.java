package com.prirero.android.activation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.DeviceNetwork;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.NewUser;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.data.ActivationDataModel;
import com.prirero.android.activation.landingpage.LandingPageFragment;
import com.prirero.android.models.ActivationInfo;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.StandInServerRule;
import host.NoGlHost;
import o.ActivationLocalDataSource;
import o.ServiceLocator;

/**
 * The first screen a new user sees, from the launcher past the splash screen: the landing page,
 * full screen and filled from the server's activation info, whose footer links open their targets.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aNewUserSeesTheServersFirstActivationPageAndItsFooterLinks() throws Exception {
        NewUser.forgetStoredEvents();
        DeviceNetwork.online();
        NoGlHost.apply();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity.class.getName());
        PrireRoActivity activity = Robolectric.buildActivity(PrireRoActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_splash, activity.navController.getGraph().getStartDestination());
        ScreenWait.pastSplash(activity);
        assertEquals(R.id.fragment_landing, activity.navController.getCurrentDestination().getId());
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
        assertEquals("Contact", ((TextView) page.findViewById(R.id.right_footer)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.center_footer).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.defaultAppImage).getVisibility());
        // full screen, without the bottom bar; only the splash, sync and event list screens keep to portrait
        assertEquals(View.GONE, activity.findViewById(R.id.flBottomNavigation).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());

        // Help opens its page; Contact writes a mail to its address
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.left_footer).performClick();
        assertEquals(Uri.parse("http://localhost/help"), shadowOf(activity).getNextStartedActivity().getData());
        page.findViewById(R.id.right_footer).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"support@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    // a rotation stops the old activity: its session receiver goes, and only the new one's is registered
    @Test
    public void aRotationLeavesOnlyTheNewActivitysSessionReceiverRegistered() throws Exception {
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        Field sessionReceiver = PrireRoActivity.class.getDeclaredField("sessionReceiver");
        sessionReceiver.setAccessible(true);
        Object oldReceiver = sessionReceiver.get(controller.get());
        controller.recreate();
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        Map<?, ?> registered = (Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(controller.get()));
        assertFalse(registered.containsKey(oldReceiver));
        assertTrue(registered.containsKey(sessionReceiver.get(controller.get())));
        controller.pause().stop().destroy();
    }

    // asked before the activation info has loaded, the model still offers the public app that the loaded info names
    @Test
    public void thePublicAppIsOfferedOnceTheLoadedInfoNamesOne() {
        ActivationDataModel model = new ActivationDataModel(new ActivationLocalDataSource(),
                ServiceLocator.getPreferences(ActivationDataModel.SHARED_PREF_NAME), ServiceLocator.activationRepository());
        assertFalse(model.getCanActivateWithPublicApp().getValue());
        ActivationInfo info = new ActivationInfo();
        info.setPublicApp(true);
        info.setPublicAppUrl("http://localhost/public-app");
        model.setActivationInfo(info);
        assertTrue(model.getCanActivateWithPublicApp().getValue());
    }
}
