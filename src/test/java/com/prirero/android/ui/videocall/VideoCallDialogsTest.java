package com.prirero.android.ui.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import common.CallSessionHolder;
import host.NoGlHost;
import o.CallSession;
import shared.CallOnboardingActivity;

/** The video call's hang-up and unmute dialogs act on the call they are shown over. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallDialogsTest {

    @After
    public void leaveCall() {
        CallSessionHolder.current().setActive(false);
        CallSessionHolder.current().setState(null);
    }

    private static PrireRoActivity launchApp() throws Exception {
        NoGlHost.apply();
        PrireRoActivity activity = Robolectric.buildActivity(PrireRoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the splash screen hands on to the first screen once its start-up work is done
        ScreenWait.pastSplash(activity);
        return activity;
    }

    /** The call's screen as the conversation screen starts it from the running app, with the user in the call. */
    private static CallOnboardingActivity joinCall() throws Exception {
        PrireRoActivity app = launchApp();
        app.startActivity(CallOnboardingActivity.createIntent(app, "Team call", "conversation-1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        CallOnboardingActivity call = Robolectric.buildActivity(CallOnboardingActivity.class, started).setup().get();
        CallSession session = CallSessionHolder.current();
        session.setActive(true);
        session.setState(new CallSession.State(null));
        return call;
    }

    private static HangUpDialogFragment showHangUp(FragmentActivity activity) {
        HangUpDialogFragment dialog = new HangUpDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "hang_up");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static void tap(DialogFragment dialog, int buttonId) {
        ((Button) dialog.getDialog().findViewById(buttonId)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hangingUpLeavesTheCallAndEndsTheCallScreensTask() throws Exception {
        CallOnboardingActivity call = joinCall();
        HangUpDialogFragment dialog = showHangUp(call);

        tap(dialog, R.id.hang_up);

        CallSession session = CallSessionHolder.current();
        assertFalse(session.getActive());
        assertNull(session.state());
        assertTrue(call.isFinishing());
    }

    @Test
    public void stayingClosesTheDialogAndKeepsTheCall() throws Exception {
        CallOnboardingActivity call = joinCall();
        HangUpDialogFragment dialog = showHangUp(call);

        tap(dialog, R.id.stay);

        assertNull(call.getSupportFragmentManager().findFragmentByTag("hang_up"));
        assertTrue(CallSessionHolder.current().getActive());
        assertFalse(call.isFinishing());
    }

    @Test
    public void aScreenThatCannotEndItsTaskKeepsTheCallAndTheDialog() throws Exception {
        PrireRoActivity app = launchApp();
        CallSessionHolder.current().setActive(true);
        HangUpDialogFragment dialog = showHangUp(app);

        tap(dialog, R.id.hang_up);

        assertTrue(CallSessionHolder.current().getActive());
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(app.isFinishing());
    }

    /** Opens the unmute dialog over the app's current screen, taps one of its buttons, and answers the state of the screen below. */
    private static SavedStateHandle unmuteOverCurrentScreen(PrireRoActivity app, int buttonId) {
        SavedStateHandle below = app.navController.getCurrentBackStackEntry().getSavedStateHandle();
        app.navController.navigate(R.id.dialog_video_call_unmute);
        ShadowLooper.idleMainLooper();
        Fragment host = app.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        UnmuteDialogFragment dialog = null;
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            if (child instanceof UnmuteDialogFragment) dialog = (UnmuteDialogFragment) child;
        }
        tap(dialog, buttonId);
        return below;
    }

    @Test
    public void unmutingHandsTheAnswerToTheScreenBelowAndCloses() throws Exception {
        PrireRoActivity app = launchApp();
        int screen = app.navController.getCurrentDestination().getId();

        SavedStateHandle below = unmuteOverCurrentScreen(app, R.id.unmute);

        assertTrue(below.get("UNMUTE_ACTION") instanceof DialogResult);
        assertEquals(screen, app.navController.getCurrentDestination().getId());
    }

    @Test
    public void cancellingClosesWithNoAnswer() throws Exception {
        PrireRoActivity app = launchApp();
        int screen = app.navController.getCurrentDestination().getId();

        SavedStateHandle below = unmuteOverCurrentScreen(app, R.id.cancel);

        assertFalse(below.contains("UNMUTE_ACTION"));
        assertEquals(screen, app.navController.getCurrentDestination().getId());
    }
}
