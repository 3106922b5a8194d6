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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import app.StandInServerRule;
import o.ServiceLocator;

/** A brand whose first activation page is the account login: its landing page, and the e-mail page it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginLandingTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static String translated(String key) {
        return ServiceLocator.translations().translate(key);
    }

    @Test
    public void theAccountLoginLandingOpensTheEmailPageAsTheAccountsPage() throws Exception {
        @SuppressWarnings("unchecked")
        List<Object> pages = (List<Object>) server.getClient().getServer().state().activationInfo().get("pages");
        pages.add(0, Map.of("type", "account_login"));
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        Fragment accountLanding = NewUserLaunch.tapLandingButton(activity);
        assertEquals(ActivationAccountLoginLandingFragment.class, accountLanding.getClass());
        View page = accountLanding.requireView();
        assertEquals(translated("activation.account_login_screen.title"),
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(translated("activation.account_login_screen.manual_login"),
                ((TextView) page.findViewById(R.id.loginManually)).getText().toString());

        page.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        Fragment email = NewUserLaunch.currentScreen(activity);
        assertEquals(ActivationEmailLoginFragment.class, email.getClass());
        assertEquals(translated("activation.account_login_screen.email_placeholder"),
                ((TextInputLayout) email.requireView().findViewById(R.id.emailTextInput)).getHint().toString());
        controller.pause().stop().destroy();
    }
}
