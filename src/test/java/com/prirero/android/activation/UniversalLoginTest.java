/*
 * Launches a new online user under the brand code MARGARET, whose landing button opens the
 * universal login page. One test types an unknown brand code: a toast with the translated brand
 * error appears, and the page stays current with its button still shown. The other test types
 * MEETUP27 and waits for that brand's account login landing, whose seeded texts and brand code
 * replace the old ones. Because the brand code set through Injector lasts beyond a single test, it
 * is cleared after each one.
 */
package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.accountlogin.landing.ActivationAccountLoginLandingFragment;
import com.prirero.android.activation.universallogin.ActivationUniversalLoginFragment;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.Injector;
import app.StandInServerRule;
import o.ServiceLocator;

/**
 * A brand with no activation page of its own (the seed's MARGARET): the landing page's button opens
 * the universal login, where a brand code is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalLoginTest {

    /**
     * Gives each test a fresh server holding the seed's brands, including MARGARET and MEETUP27.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void forgetTheBrandCode() {
        // the typed brand code is kept for the whole run otherwise, and later requests would name it
        Injector.applyBrandCode("");
    }

    private static String translated(String key) {
        // Expected texts come from the same translations the app reads, so the asserts hold in any
        // language.
        return ServiceLocator.translations().translate(key);
    }

    @Test
    public void theUniversalLoginAsksForABrandCodeAndRefusesAnUnknownOne() throws Exception {
        // Set before launch, so the launch and its activation info already follow MARGARET.
        Injector.applyBrandCode("MARGARET");
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        // Waits until the landing button is visible, taps it and returns the screen that opens.
        Fragment page = NewUserLaunch.tapLandingButton(controller.get());
        assertEquals(ActivationUniversalLoginFragment.class, page.getClass());
        View view = page.requireView();
        TextInputLayout brandCode = view.findViewById(R.id.brandingTextInput);
        assertEquals(translated("rebranding.rebranding_labels.rebrand_placeholder"), brandCode.getHint().toString());
        assertEquals(translated("rebranding.rebranding_labels.rebrand_subtitle"),
                ((TextView) view.findViewById(R.id.brandingDescriptionTextView)).getText().toString());

        brandCode.getEditText().setText("NO-SUCH-BRAND");
        view.findViewById(R.id.button).performClick();
        // The brand check needs a round trip to the server, so the test waits for a toast before
        // reading its text.
        ScreenWait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(translated("rebranding.brand_error_text"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.findViewById(R.id.button).getVisibility());
        // The same fragment instance still being current shows that a refusal does not navigate.
        assertEquals(page, NewUserLaunch.currentScreen(controller.get()));
        controller.pause().stop().destroy();
    }

    @Test
    public void aKnownBrandCodeRebrandsAndOpensTheBrandsOwnLandingPage() throws Exception {
        Injector.applyBrandCode("MARGARET");
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        // The page returned here is the universal login, so R.id.brandingTextInput below is its
        // brand code field.
        View view = NewUserLaunch.tapLandingButton(controller.get()).requireView();
        ((TextInputLayout) view.findViewById(R.id.brandingTextInput)).getEditText().setText("MEETUP27");
        view.findViewById(R.id.button).performClick();

        // the seed gives the brand one page of its own: the account login landing, with the brand's texts
        ScreenWait.until(() -> NewUserLaunch.currentScreen(controller.get()) instanceof ActivationAccountLoginLandingFragment);
        // The typed code is now the app's brand code, which is why the cleanup after each test
        // resets it.
        assertEquals("MEETUP27", Injector.brandCodeSource().brandCode());
        View landing = NewUserLaunch.currentScreen(controller.get()).requireView();
        // Literal seed texts rather than translations: they come from the brand's own activation
        // info.
        assertEquals("Meetup 27: sign in with your account", ((TextView) landing.findViewById(R.id.title)).getText().toString());
        assertEquals("Sign in with a password", ((TextView) landing.findViewById(R.id.loginManually)).getText().toString());
        // Tears the activity down in lifecycle order once the landing page has been checked.
        controller.pause().stop().destroy();
    }
}
