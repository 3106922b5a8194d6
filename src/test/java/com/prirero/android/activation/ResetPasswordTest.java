package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.accountlogin.resetpassword.ActivationAccountResetPasswordFragment;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.StandInServerRule;
import o.ServiceLocator;

/** The page that a password-reset link opens: the new password is rated by the server as it is typed. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * Each test gets its own server, and the test reaches it through getClient() without going
     * through the app.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The token of the reset mail that the server sends to [email]. */
    private String resetToken(String email) {
        // Only the mail that this request produces matters, so the response is closed at once to
        // release its connection.
        server.getClient().call("POST", "/account/password/reset", Map.of("email", email), Map.of()).close();
        // Captures the run of non-space characters after "token: " in the latest mail sent to that
        // address.
        Matcher token = Pattern.compile("token: (\\S+)").matcher(server.getClient().getServer().state().lastMail(email));
        // Stops the test here if the mail has no token line, rather than building a link from a
        // missing value.
        assertTrue(token.find());
        // Group 1 holds the token alone, without the "token: " prefix.
        return token.group(1);
    }

    @Test
    public void aWeakNewPasswordIsRefusedOnThePageTheResetLinkOpens() throws Exception {
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();

        String token = resetToken("ada@example.org");
        // The activity is already running, so the link arrives through newIntent, as it would on
        // the device, and not as a fresh launch.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("prirero://password-reset?resetPasswordToken=" + token)));
        // Runs the navigation that the intent posted, so the reset page is on screen before it is
        // looked up.
        ShadowLooper.idleMainLooper();

        // The shown page is the primary navigation fragment of the nav host's child fragment
        // manager.
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(ActivationAccountResetPasswordFragment.class, screen.getClass());
        View page = screen.requireView();
        assertEquals(ServiceLocator.translations().translate("account.account_reset_password.title"),
                ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());

        // a confirmation that differs: the button stays disabled
        ((TextInputLayout) page.findViewById(R.id.passwordTextInput)).getEditText().setText("Difference-Engine-1822");
        ((TextInputLayout) page.findViewById(R.id.passwordConfirmTextInput)).getEditText().setText("Difference-Engine-1823");
        // The page shows a disabled button at half opacity; a delta of 0 makes the match exact.
        assertEquals(0.5f, page.findViewById(R.id.button).getAlpha(), 0f);
        assertEquals(ServiceLocator.translations().translate("activation.account_login_screen.hint_password_match"),
                ((TextView) page.findViewById(R.id.passwordConfirmDescriptionTextView)).getText().toString());
        TextView strength = page.findViewById(R.id.passwordDescriptionTextView);
        int veryStrong = ContextCompat.getColor(activity, com.prirero.android.R.color.password_very_strong);
        // The rating comes back from the server asynchronously, so the test waits for the colour
        // instead of reading it at once.
        ScreenWait.until(() -> strength.getCurrentTextColor() == veryStrong);

        // a short password, confirmed: the server rates it low, and the button keeps it from being sent
        ((TextInputLayout) page.findViewById(R.id.passwordTextInput)).getEditText().setText("abc");
        ((TextInputLayout) page.findViewById(R.id.passwordConfirmTextInput)).getEditText().setText("abc");
        int low = ContextCompat.getColor(activity, com.prirero.android.R.color.password_low);
        // "abc" has to fall to the low colour before the click, so the click happens while the
        // server's low rating is in force.
        ScreenWait.until(() -> strength.getCurrentTextColor() == low);
        page.findViewById(R.id.button).performClick();
        // Lets any work that the click posted run before the page's state is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, page.findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        // No dialog, a visible button and a hidden progress bar together show that no reset
        // request started.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // the link's token was not used: the account's password is the old one
        try (okhttp3.Response signIn = server.getClient().call("POST", "/account/signin",
                Map.of("email", "ada@example.org", "password", "Analytical-Engine-1843"), Map.of())) {
            // A 200 for the old password means the account's password is unchanged.
            assertEquals(200, signIn.code());
        }
        // Runs the activity through the rest of its lifecycle in order, so no activity outlives
        // the test.
        controller.pause().stop().destroy();
    }
}
