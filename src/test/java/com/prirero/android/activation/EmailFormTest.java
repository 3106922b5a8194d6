/*
 * Drives a new user from the e-mail page through a form page to the PIN page, then checks that the
 * form's value ended up in the server's stored form for that account. NewUserLaunch starts the
 * activity and reports the current screen. ScreenWait polls between steps because each server
 * reply arrives asynchronously. The server rule's state is read only at the end.
 */
package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.emaillogin.ActivationEmailSuccessFragment;
import com.prirero.android.activation.emaillogin.form.ActivationEmailFormFragment;
import com.prirero.android.eventlist.EventListFragment;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import app.StandInServerRule;

/** An e-mail whose account asks for form values before its PIN: the form page comes between the e-mail page and the PIN page. */
@RunWith(RobolectricTestRunner.class)
public class EmailFormTest {

    /**
     * As an instance field, JUnit builds this rule anew for each test method.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theFormsValuesGoWithTheMailedPin() throws Exception {
        ActivityController<PrireRoActivity> controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        View emailPage = NewUserLaunch.tapLandingButton(activity).requireView();
        ((TextInputLayout) emailPage.findViewById(R.id.emailTextInput)).getEditText().setText("katherine@example.org");
        emailPage.findViewById(R.id.button).performClick();
        // Sending the e-mail needs a server reply, so the test polls for the form page rather than
        // asserting at once.
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof ActivationEmailFormFragment);
        Fragment formPage = NewUserLaunch.currentScreen(activity);
        View form = formPage.requireView();
        // The form's field is found by its tag, not by a layout id.
        EditText company = form.findViewWithTag("company");

        // the mandatory field is empty: the button goes nowhere
        form.findViewById(R.id.button).performClick();
        // Idling the main looper runs the work posted by the click, so the check below sees the
        // screen after the click was handled, not before.
        ShadowLooper.idleMainLooper();
        // The same fragment instance is still current, so the empty field kept navigation from
        // happening.
        assertEquals(formPage, NewUserLaunch.currentScreen(activity));

        company.setText("Langley Research Center");
        form.findViewById(R.id.button).performClick();
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof ActivationEmailSuccessFragment);
        ((EditText) NewUserLaunch.currentScreen(activity).requireView().findViewById(R.id.pinEditText)).setText("271828");
        ScreenWait.until(() -> NewUserLaunch.currentScreen(activity) instanceof EventListFragment);
        @SuppressWarnings("unchecked")
        Map<String, Object> kept = (Map<String, Object>) server.getClient().getServer().state().accountForm("katherine@example.org");
        assertEquals("Langley Research Center", kept.get("company"));
        // Ending the lifecycle through pause, stop and destroy tears the activity down before the
        // next test.
        controller.pause().stop().destroy();
    }
}
