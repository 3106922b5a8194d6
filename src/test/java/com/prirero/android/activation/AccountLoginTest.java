package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.accountlogin.create.ActivationAccountCreateFragment;
import com.prirero.android.activation.accountlogin.login.ActivationAccountLoginFragment;
import com.prirero.android.activation.accountlogin.password.ActivationAccountPasswordFragment;
import com.prirero.android.activation.accountlogin.recover.ActivationAccountRecoverPasswordFragment;
import com.prirero.android.activation.emaillogin.ActivationEmailSuccessFragment;
import com.prirero.android.eventlist.EventListFragment;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import app.Injector;
import app.StandInServerRule;
import o.ServiceLocator;

/** The account login page that the account-login landing page's "Login manually" opens: an account's e-mail, then its password or a new account. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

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

    /** The account login page, through the landing page and the account-login landing page's "Login manually". */
    private Fragment accountLoginPage(PrireRoActivity activity) throws InterruptedException {
        Fragment accountLanding = NewUserLaunch.tapLandingButton(activity);
        // The landing page's "Login manually" link leads to the account login page; its main
        // button leads to the e-mail page instead.
        accountLanding.requireView().findViewById(R.id.loginManually).performClick();
        ShadowLooper.idleMainLooper();
        Fragment page = NewUserLaunch.currentScreen(activity);
        assertEquals(ActivationAccountLoginFragment.class, page.getClass());
        return page;
    }

    /** Types [email] on the account login page and sends it; answers the page that the server's answer opens. */
    private Fragment sendEmail(PrireRoActivity activity, Fragment page, String email) throws InterruptedException {
        ((TextInputLayout) page.requireView().findViewById(R.id.emailTextInput)).getEditText().setText(email);
        page.requireView().findViewById(R.id.button).performClick();
        // The next page appears only once the server's answer comes back to the main thread, so
        // the looper is run until the current screen is no longer the given page.
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) != page);
        return NewUserLaunch.currentScreen(activity);
    }

    /** The app with the seed's MEETUP27 as its brand (as the universal login keeps it), whose first page is the account login. */
    private ActivityController<PrireRoActivity> launchAccountLoginBrand() throws Exception {
        Injector.applyBrandCode("MEETUP27");
        return NewUserLaunch.launch();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheAccountsEvents() throws Exception {
        ActivityController<PrireRoActivity> controller = launchAccountLoginBrand();
        PrireRoActivity activity = controller.get();
        Fragment passwordPage = sendEmail(activity, accountLoginPage(activity), "ada@example.org");
        assertEquals(ActivationAccountPasswordFragment.class, passwordPage.getClass());
        View page = passwordPage.requireView();
        TextInputLayout password = page.findViewById(R.id.password);

        // no password yet: the button sends nothing
        page.findViewById(R.id.nextButton).performClick();
        ShadowLooper.idleMainLooper();
        // The empty field gets no error either, so the click is ignored rather than refused.
        assertEquals(null, password.getError());
        assertEquals(passwordPage, NewUserLaunch.currentScreen(activity));

        password.getEditText().setText("Difference-Engine-1822");
        page.findViewById(R.id.nextButton).performClick();
        // The refusal needs the server's answer, so the wait is for the field's error and not for
        // a page change.
        ScreenWait.until(() -> password.getError() != null);
        assertEquals(translated("activation.account_login_screen.wrong_password"), password.getError().toString());
        assertEquals(passwordPage, NewUserLaunch.currentScreen(activity));

        password.getEditText().setText("Analytical-Engine-1843");
        page.findViewById(R.id.nextButton).performClick();
        // The correct password ends on the event list once the server has answered.
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof EventListFragment);
        controller.pause().stop().destroy();
    }

    @Test
    public void theForgottenPasswordLinkMailsAResetLink() throws Exception {
        ActivityController<PrireRoActivity> controller = launchAccountLoginBrand();
        PrireRoActivity activity = controller.get();
        Fragment passwordPage = sendEmail(activity, accountLoginPage(activity), "grace@example.org");
        // A single run of the main looper is enough for the recovery page to show.
        passwordPage.requireView().findViewById(R.id.forgot_password).performClick();
        ShadowLooper.idleMainLooper();
        Fragment recoverPage = NewUserLaunch.currentScreen(activity);
        assertEquals(ActivationAccountRecoverPasswordFragment.class, recoverPage.getClass());
        TextInputLayout email = recoverPage.requireView().findViewById(R.id.emailTextInput);
        // The address typed on the login page is carried over to the recovery page.
        assertEquals("grace@example.org", email.getEditText().getText().toString());

        recoverPage.requireView().findViewById(R.id.button).performClick();
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof ActivationEmailSuccessFragment);
        assertTrue(server.getClient().getServer().state().lastMail("grace@example.org").startsWith("Password reset token: "));
        controller.pause().stop().destroy();
    }

    @Test
    public void aResetLinkSentToAnEditedAddressIsSentThereAgain() throws Exception {
        ActivityController<PrireRoActivity> controller = launchAccountLoginBrand();
        PrireRoActivity activity = controller.get();
        Fragment passwordPage = sendEmail(activity, accountLoginPage(activity), "grace@example.org");
        passwordPage.requireView().findViewById(R.id.forgot_password).performClick();
        ShadowLooper.idleMainLooper();
        // The recovery page opens with grace's address, which is replaced with ada's before
        // sending, so the link goes to ada.
        Fragment recoverPage = NewUserLaunch.currentScreen(activity);
        ((TextInputLayout) recoverPage.requireView().findViewById(R.id.emailTextInput)).getEditText().setText("ada@example.org");
        recoverPage.requireView().findViewById(R.id.button).performClick();
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof ActivationEmailSuccessFragment);
        // The first mail's text is kept so that the wait below can tell when a second mail
        // arrives.
        String first = server.getClient().getServer().state().lastMail("ada@example.org");

        // "Send again" mails the address that the link went to, not the one the page opened with
        NewUserLaunch.currentScreen(activity).requireView().findViewById(R.id.resend).performClick();
        // The wait ends on a new mail to ada or on any mail to grace, so if the resend went to the
        // old address the assertion below fails at once.
        ScreenWait.until(() -> !first.equals(server.getClient().getServer().state().lastMail("ada@example.org"))
                || server.getClient().getServer().state().lastMail("grace@example.org") != null);
        assertNull(server.getClient().getServer().state().lastMail("grace@example.org"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aMalformedEmailIsToldInItsFieldAndNotSent() throws Exception {
        ActivityController<PrireRoActivity> controller = launchAccountLoginBrand();
        PrireRoActivity activity = controller.get();
        Fragment page = accountLoginPage(activity);
        TextInputLayout email = page.requireView().findViewById(R.id.emailTextInput);
        // With no @, the address is refused on the page itself: one looper run shows the error,
        // and the page stays.
        email.getEditText().setText("ada-at-example.org");
        page.requireView().findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(translated("account.email.invalid"), email.getError().toString());
        assertEquals(page, NewUserLaunch.currentScreen(activity));
        controller.pause().stop().destroy();
    }

    @Test
    public void signUpRefusesAWeakPasswordAndCreatesTheAccountWithAGoodOne() throws Exception {
        // the app's own brand (prirero, whose terms the seed holds), its first page an account login that asks for consent
        server.getClient().getServer().state().activationInfo(null).put("pages", List.of(Map.of("type", "account_login", "require_legal_consent", true)));
        // No brand code is applied, so the launch uses the app's own brand, whose activation info
        // (under a null code) was just given a single account_login page that asks for legal
        // consent.
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        String email = "hedy@example.org";
        Fragment loginPage = accountLoginPage(activity);
        // The checkbox may not be there when the page first shows, so the looper is run until it
        // is.
        ScreenWait.until(() -> loginPage.requireView().findViewById(R.id.spp_checkbox) != null);
        loginPage.requireView().findViewById(R.id.spp_checkbox).performClick();
        Fragment createPage = sendEmail(activity, loginPage, email);
        assertEquals(ActivationAccountCreateFragment.class, createPage.getClass());
        View page = createPage.requireView();
        TextInputLayout password = page.findViewById(R.id.passwordTextInput);
        TextInputLayout confirmation = page.findViewById(R.id.passwordConfirmTextInput);

        // the brand's terms show once; unticked, a matching strong password sends nothing
        ScreenWait.until(() -> page.findViewById(R.id.spp_checkbox) != null);
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.prireRoPolicyContainer)).getChildCount());
        password.getEditText().setText("Frequency-Hopping-1942");
        confirmation.getEditText().setText("Frequency-Hopping-1942");
        page.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        // The button stays at half alpha while the box is unticked, and the comparison allows no
        // tolerance.
        assertEquals(0.5f, page.findViewById(R.id.button).getAlpha(), 0f);
        // The server's exists check answers with a map holding a Boolean under "exists"; false
        // shows that nothing was created.
        assertFalse((Boolean) server.getClient().getServer().state().exists(Map.of("email", email)).get("exists"));
        // With the box ticked now, only the mismatching confirmation stands in the way of the next
        // click.
        page.findViewById(R.id.spp_checkbox).performClick();

        // a confirmation that differs: the button sends nothing
        confirmation.getEditText().setText("Frequency-Hopping-1943");
        page.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(createPage, NewUserLaunch.currentScreen(activity));
        assertFalse((Boolean) server.getClient().getServer().state().exists(Map.of("email", email)).get("exists"));

        // A short password that matches its confirmation is answered with a showing AlertDialog
        // instead of a page change.
        password.getEditText().setText("hedy");
        confirmation.getEditText().setText("hedy");
        page.findViewById(R.id.button).performClick();
        ScreenWait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the dialog leaves the create page in place for the last try.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(createPage, NewUserLaunch.currentScreen(activity));
        assertFalse((Boolean) server.getClient().getServer().state().exists(Map.of("email", email)).get("exists"));

        password.getEditText().setText("Frequency-Hopping-1942");
        confirmation.getEditText().setText("Frequency-Hopping-1942");
        page.findViewById(R.id.button).performClick();
        // With the box ticked and a strong, matching password, the account is created and the
        // e-mail success page follows.
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof ActivationEmailSuccessFragment);
        // The server now reports an account for the address.
        assertTrue((Boolean) server.getClient().getServer().state().exists(Map.of("email", email)).get("exists"));
        controller.pause().stop().destroy();
    }
}
