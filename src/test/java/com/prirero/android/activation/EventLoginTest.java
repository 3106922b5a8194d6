/*
 * Runs the event login page, where an event's code and an attendee's e-mail are sent together,
 * against the seed's GRACE brand. logIn applies that brand code, launches, checks that the landing
 * button opened the event login page, records destination ids in visited, and submits both fields.
 * The @After method applies an empty brand code so the brand does not carry into later tests. The
 * cases are an invited attendee, an event with a policy, an uninvited attendee, and a reopen
 * question that a rotation drops and a new login asks again.
 */
package com.prirero.android.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.activation.eventlogin.ActivationEventLoginFragment;
import com.prirero.android.dialogs.YesNoDialog;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.Injector;
import app.StandInServerRule;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import o.ServiceLocator;

/** A brand whose first page is the event login: an event's code and the attendee's e-mail, checked by the server on activation. */
@RunWith(RobolectricTestRunner.class)
public class EventLoginTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final List<Integer> visited = new ArrayList<>();
    private ActivityController<PrireRoActivity> controller;

    /**
     * applyBrandCode is a static call, so what logIn applies outlives the test instance unless it
     * is replaced here.
     */
    @After
    public void forgetTheBrandCode() {
        Injector.applyBrandCode("");
    }

    /**
     * The event login page that the landing page's button opens (the seed's GRACE brand, kept as the
     * app's brand as the universal login keeps it), with [email] and [code] typed and sent.
     */
    private PrireRoActivity logIn(String email, String code) throws Exception {
        // Applied before launch so the activity starts under this brand, whose first page the
        // landing button opens.
        Injector.applyBrandCode("GRACE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = NewUserLaunch.launch();
        PrireRoActivity activity = controller.get();
        Fragment page = NewUserLaunch.tapLandingButton(activity);
        assertEquals(ActivationEventLoginFragment.class, page.getClass());
        View view = page.requireView();
        // The listener is added once the login page shows, so visited holds only destinations
        // reached after submitting.
        activity.navController.addOnDestinationChangedListener((nav, destination, args) -> visited.add(destination.getId()));
        ((TextInputLayout) view.findViewById(R.id.emailTextInput)).getEditText().setText(email);
        ((TextInputLayout) view.findViewById(R.id.passwordTextInput)).getEditText().setText(code);
        view.findViewById(R.id.button).performClick();
        return activity;
    }

    @Test
    public void anInvitedAttendeeOpensTheEventThroughTheSyncScreen() throws Exception {
        PrireRoActivity activity = logIn("grace@example.org", "SUMMIT27");

        ScreenWait.until(() -> activity.navController.getCurrentDestination().getId() == R.id.fragment_home);
        // visited is passed as the message so a failure shows the route taken.
        assertTrue(visited.toString(), visited.contains(R.id.fragment_sync));
        controller.pause().stop().destroy();
    }

    // Once accepted, the activation goes on as without a policy: with the attendee's e-mail
    @Test
    public void anEventWithAPolicyAsksForItBeforeItsActivation() throws Exception {
        PrireRoActivity activity = logIn("rosalind@example.org", "MEETUP27");

        // Navigation's dialogs live in the nav host fragment's child manager, so tag lookups go
        // there.
        FragmentManager screens = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        // Both the fragment and its view must exist, since requireView below throws until the view
        // is created.
        ScreenWait.until(() -> screens.findFragmentByTag("event_policy_dialog") != null
                && screens.findFragmentByTag("event_policy_dialog").getView() != null);
        // No sync visit yet: the policy is asked before activation starts.
        assertFalse(visited.toString(), visited.contains(R.id.fragment_sync));
        View dialog = screens.findFragmentByTag("event_policy_dialog").requireView();
        // findViewById returns the first checkbox in the dialog, which the test ticks before
        // confirming.
        dialog.findViewById(R.id.spp_checkbox).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        ScreenWait.until(() -> activity.navController.getCurrentDestination().getId() == R.id.fragment_home);
        // The event held after acceptance is the policy event that the typed code names.
        assertEquals("ev-meetup", ServiceLocator.eventHolder().getEvent().getEid());
        controller.pause().stop().destroy();
    }

    @Test
    public void anAttendeeTheEventDoesNotInviteIsRefusedOnTheSyncScreen() throws Exception {
        PrireRoActivity activity = logIn("rosalind@example.org", "SUMMIT27");

        FragmentManager screens = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        // An uninvited e-mail passes the policy-free event code but is refused by the server
        // during sync, which shows its error dialog.
        ScreenWait.until(() -> screens.findFragmentByTag("sync_error_dialog") != null);
        assertEquals(R.id.fragment_sync, activity.navController.getCurrentDestination().getId());
        controller.pause().stop().destroy();
    }

    /**
     * Searches the current screen's child fragments and returns the first YesNoDialog, or null if
     * none is attached.
     */
    private static YesNoDialog reopenQuestion(PrireRoActivity activity) {
        for (Fragment shown : NewUserLaunch.currentScreen(activity).getChildFragmentManager().getFragments())
            if (shown instanceof YesNoDialog) return (YesNoDialog) shown;
        return null;
    }

    // An event stored already is offered to reopen; a rotation restores that question without the
    // page's answers to it, so it goes, and the login, typed again, asks it again
    @Test
    public void aReopenQuestionThatARotationRestoresGoesAndTheLoginAsksItAgain() throws Exception {
        PrireRoEvent stored = new PrireRoEvent();
        stored.setEid("ev-summit");
        stored.setActCode("SUMMIT27");
        logIn("grace@example.org", "SUMMIT27");
        // runBlocking lets Java call the suspending insertEvent, passing the continuation as done.
        // The stored event carries the same id and code as the login, so the login finds it
        // already stored.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> ServiceLocator.eventDao().insertEvent(stored, done));
        ScreenWait.until(() -> reopenQuestion(controller.get()) != null);

        // recreate rebuilds the activity as a rotation would, restoring its fragments from saved
        // state.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        PrireRoActivity activity = controller.get();
        // The restored question has none of the page's answers to it, so it must already be gone
        // after the looper runs.
        assertNull(reopenQuestion(activity));

        // The current screen is looked up again because recreate replaced the page's fragment and
        // views.
        View page = NewUserLaunch.currentScreen(activity).requireView();
        ((TextInputLayout) page.findViewById(R.id.emailTextInput)).getEditText().setText("grace@example.org");
        ((TextInputLayout) page.findViewById(R.id.passwordTextInput)).getEditText().setText("SUMMIT27");
        page.findViewById(R.id.button).performClick();
        // getDialog is non-null only once the dialog is actually shown, not merely attached.
        ScreenWait.until(() -> reopenQuestion(activity) != null && reopenQuestion(activity).getDialog() != null);
        controller.pause().stop().destroy();
    }
}
