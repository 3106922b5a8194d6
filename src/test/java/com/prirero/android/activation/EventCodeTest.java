/*
 * Types an event code instead of an e-mail on the e-mail page and follows where activation leads.
 * A plain code passes the sync screen and reaches home. A personal code first shows a policy
 * dialog that can be refused or accepted. An unknown code stops on the sync screen with an error
 * dialog. typeOnTheEmailPage launches the app, opens the e-mail page, attaches a listener that
 * fills visited with destination ids, and sends the code. Each test then waits on the nav
 * controller or on dialogs found in the nav host's child fragment manager, and ends the lifecycle
 * through the controller field.
 */
package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.emaillogin.ActivationEmailLoginFragment;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.StandInServerRule;
import o.ServiceLocator;

/**
 * An event's code typed on the e-mail page (no '@' in it) opens that event through the sync
 * screen, once the brand and the code ask for no policy.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCodeTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Destination ids in the order navigation reached them; JUnit makes a new test instance per
     * test, so it starts empty each time.
     */
    private final List<Integer> visited = new ArrayList<>();
    /**
     * Set by typeOnTheEmailPage and used by each test to end the activity's lifecycle.
     */
    private ActivityController<PrireRoActivity> controller;

    /**
     * Screens and dialogs shown by navigation sit in the nav host fragment's child manager, not
     * the activity's, so tag lookups go there.
     */
    private static FragmentManager screens(PrireRoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
    }

    /** The e-mail page that the landing page's button opens, with [code] typed and sent. */
    private PrireRoActivity typeOnTheEmailPage(String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        Fragment page = NewUserLaunch.tapLandingButton(activity);
        assertEquals(ActivationEmailLoginFragment.class, page.getClass());
        // Added after the landing page is passed, so visited records only destinations reached
        // once the code is sent.
        activity.navController.addOnDestinationChangedListener((nav, destination, args) -> visited.add(destination.getId()));
        ((TextInputLayout) page.requireView().findViewById(R.id.emailTextInput)).getEditText().setText(code);
        page.requireView().findViewById(R.id.button).performClick();
        return activity;
    }

    @Test
    public void aRightEventCodeOpensTheEventThroughTheSyncScreen() throws Exception {
        PrireRoActivity activity = typeOnTheEmailPage("ADA-SUMMIT");

        ScreenWait.until(() -> activity.navController.getCurrentDestination().getId() == R.id.fragment_home);
        // Passing visited as the message makes a failure show the route actually taken.
        assertTrue(visited.toString(), visited.contains(R.id.fragment_sync));
        controller.pause().stop().destroy();
    }

    // A personal code asks for its event's policy (with the brand's terms) by the event's part of the
    // code: refused, the page stays and nothing is activated; all accepted, the event opens through the sync screen
    @Test
    public void aPersonalCodeOpensItsEventOnlyOnceTheEventsPolicyIsAccepted() throws Exception {
        PrireRoActivity activity = typeOnTheEmailPage("MEETUP27-ROSALIND");
        // The page is kept so that, after a refusal, the test can check it is still the current
        // screen.
        Fragment page = NewUserLaunch.currentScreen(activity);

        // Waits for both the fragment and its view, since requireView throws while the dialog is
        // attached but its view is not yet created.
        ScreenWait.until(() -> policy(activity) != null && policy(activity).getView() != null);
        policy(activity).requireView().findViewById(R.id.cancel_button).performClick();
        // Cancelling removes the dialog; policy turns null once its fragment is gone.
        ScreenWait.until(() -> policy(activity) == null);
        assertEquals(page, NewUserLaunch.currentScreen(activity));
        assertFalse(visited.toString(), visited.contains(R.id.fragment_sync));

        // Sending the same code again asks for the policy a second time.
        page.requireView().findViewById(R.id.button).performClick();
        ScreenWait.until(() -> policy(activity) != null && policy(activity).getView() != null);
        View dialog = policy(activity).requireView();
        ViewGroup rows = dialog.findViewById(R.id.spp_main_layout);
        // Every row that holds a checkbox gets it clicked; rows without one, such as the bottom
        // bar, give null and are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View box = rows.getChildAt(i).findViewById(R.id.spp_checkbox); // the last row is the bottom bar
            if (box != null) box.performClick();
        }
        dialog.findViewById(R.id.ok_button).performClick();
        ScreenWait.until(() -> activity.navController.getCurrentDestination().getId() == R.id.fragment_home);
        assertTrue(visited.toString(), visited.contains(R.id.fragment_sync));
        // The held event is the one named by the event's part of the personal code.
        assertEquals("ev-meetup", ServiceLocator.eventHolder().getEvent().getEid());
        controller.pause().stop().destroy();
    }

    private static Fragment policy(PrireRoActivity activity) {
        // Returns null while no fragment with this tag is attached, which the waits above rely on.
        return screens(activity).findFragmentByTag("event_policy_dialog");
    }

    @Test
    public void aWrongEventCodeIsRefusedOnTheSyncScreen() throws Exception {
        PrireRoActivity activity = typeOnTheEmailPage("NO-SUCH-CODE");

        // With an unknown code, the sync screen shows its error dialog and stays the current
        // destination.
        ScreenWait.until(() -> screens(activity).findFragmentByTag("sync_error_dialog") != null);
        assertEquals(R.id.fragment_sync, activity.navController.getCurrentDestination().getId());
        controller.pause().stop().destroy();
    }
}
