/*
 * Checks the e-mail page's validation on one page in three steps: an empty field, a malformed
 * address, and a well-formed address the server does not know. The client-side cases are checked
 * right after idling the main looper, reading the button's alpha, the field's error and the
 * progress bar. The server refusal is awaited until an error dialog appears. The server state then
 * shows that no mail was recorded.
 */
package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.emaillogin.ActivationEmailLoginFragment;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.StandInServerRule;
import o.ServiceLocator;

/** The e-mail page that the landing page's button opens (the seed's first page is of type standard). */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void anEmptyEmailIsNotSentAndAnUnknownOneIsRefusedByTheServer() throws Exception {
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        Fragment screen = NewUserLaunch.tapLandingButton(activity);
        // Asserting the class first guards the view lookups below, which assume the e-mail page's
        // layout.
        assertEquals(ActivationEmailLoginFragment.class, screen.getClass());
        View page = screen.requireView();
        TextInputLayout email = page.findViewById(R.id.emailTextInput);
        View button = page.findViewById(R.id.button);
        // The hint comes from the translation table, so the expected text is looked up by the same
        // key rather than written out.
        assertEquals(ServiceLocator.translations().translate("activation.email_login_screen.placeholder"),
                email.getHint().toString());

        // nothing typed: the button stays disabled and sends nothing
        button.performClick();
        ShadowLooper.idleMainLooper();
        // An alpha of 0.5 is how the disabled button shows; a delta of 0 demands that exact value.
        assertEquals(0.5f, button.getAlpha(), 0f);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A hidden progress bar shows that no request was started by the click.
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());

        // a malformed e-mail: the field tells so, and nothing is sent
        email.getEditText().setText("ada@");
        button.performClick();
        ShadowLooper.idleMainLooper();
        // The field's error is compared with the translated text for the same key the page uses.
        assertEquals(ServiceLocator.translations().translate("account.email.invalid"), email.getError().toString());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());

        // an e-mail that no account has: the server refuses it and the page shows the error
        email.getEditText().setText("nobody@example.org");
        // A well-formed address brings the alpha back to 1 before any click.
        assertEquals(1f, button.getAlpha(), 0f);
        button.performClick();
        // The error dialog is a child of the e-mail page's own fragment manager, so the lookup
        // goes there and not to the activity.
        ScreenWait.until(() -> screen.getChildFragmentManager().findFragmentByTag("ErrorDialog") != null);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        // No recorded mail for that address confirms the server sent nothing.
        assertNull(server.getClient().getServer().state().lastMail("nobody@example.org"));
        controller.pause().stop().destroy();
    }
}
