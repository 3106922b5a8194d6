package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.activation.accountlogin.landing.ActivationAccountLoginLandingFragment;
import com.prirero.android.activation.emaillogin.ActivationEmailLoginFragment;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.Injector;
import app.StandInServerRule;
import o.ServiceLocator;

/**
 * A brand whose first activation page is the account login (the seed's MEETUP27, kept as the app's
 * brand as the universal login keeps it): its landing page, and the e-mail page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginLandingTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void forgetTheBrandCode() {
        // An empty code keeps MEETUP27 from carrying over into later tests of the run.
        Injector.applyBrandCode("");
    }

    private static String translated(String key) {
        return ServiceLocator.translations().translate(key);
    }

    @Test
    public void theAccountLoginLandingOpensTheEmailPageAsTheAccountsPage() throws Exception {
        Injector.applyBrandCode("MEETUP27");
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        Fragment accountLanding = NewUserLaunch.tapLandingButton(activity);
        assertEquals(ActivationAccountLoginLandingFragment.class, accountLanding.getClass());
        View page = accountLanding.requireView();
        assertEquals("Meetup 27: sign in with your account", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Sign in with a password", ((TextView) page.findViewById(R.id.loginManually)).getText().toString());

        page.findViewById(R.id.button).performClick();
        // Running the main looper lets the navigation started by the click happen before the
        // current screen is read.
        ShadowLooper.idleMainLooper();
        Fragment email = NewUserLaunch.currentScreen(activity);
        assertEquals(ActivationEmailLoginFragment.class, email.getClass());
        // The hint is compared with the key's translation rather than with fixed text, so it
        // follows whatever the localization holds.
        assertEquals(translated("activation.account_login_screen.email_placeholder"),
                ((TextInputLayout) email.requireView().findViewById(R.id.emailTextInput)).getHint().toString());
        // Ends the activity's lifecycle before the next test launches its own.
        controller.pause().stop().destroy();
    }
}
