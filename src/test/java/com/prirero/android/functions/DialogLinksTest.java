/*
 * Drives dialog-raising links through Links and reads the result from Robolectric's ShadowDialog.
 * It covers the loading indicator turned on once or twice and then off, and the ask before
 * blocking a user, which needs a pid. It also checks a NotingDialog whose buttons record which
 * hook ran. Links.open idles the main looper, so each dialog is already up or gone when the next
 * assertion reads it.
 */
package com.prirero.android.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.prirero.android.fragments.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Links that put a dialog over the current screen, and the buttons of such a dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogLinksTest {

    @After
    public void tearDown() {
        Links.close();
    }

    @Test
    public void theLoadingIndicatorShowsUntilALinkTurnsItOff() throws Exception {
        Links links = Links.launch();

        links.open("showloadingindicator", "{\"enabled\":true}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertTrue(loading.isShowing());

        // The same Dialog object that was shown must now be hidden; getLatestDialog isn't read
        // again, so a newer dialog can't stand in for it.
        links.open("showloadingindicator", "{\"enabled\":false}");
        assertFalse(loading.isShowing());
    }

    @Test
    public void theLoadingIndicatorTurnedOnTwiceGoesWhenALinkTurnsItOff() throws Exception {
        Links links = Links.launch();

        links.open("showloadingindicator", "{\"enabled\":true}");
        Dialog first = ShadowDialog.getLatestDialog();
        // A second enabled:true link in a row; the single enabled:false below must hide both the
        // first and the second dialog, whether or not the second is a new one.
        links.open("showloadingindicator", "{\"enabled\":true}");
        Dialog second = ShadowDialog.getLatestDialog();

        links.open("showloadingindicator", "{\"enabled\":false}");
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }

    @Test
    public void blockingAUserAsksFirstAndWithoutAPersonAsksNothing() throws Exception {
        Links links = Links.launch();

        // The assertion relies on no dialog having been shown so far in this test, launch
        // included, so a null here means the pid-less link asked nothing.
        links.open("blockuser", "{}");
        assertNull(ShadowDialog.getLatestDialog());

        links.open("blockuser", "{\"pid\":\"p-42\"}");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
    }

    /** A dialog that notes which of its button hooks ran. */
    public static class NotingDialog extends AlertDialogFragment {
        /**
         * Hooks in the order they ran; one click must leave exactly one entry.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        protected void onPositiveButtonClick(DialogInterface dialogInterface) {
            hooks.add("positive");
        }

        @Override
        protected void onNeutralButtonClick(DialogInterface dialogInterface) {
            hooks.add("neutral");
        }
    }

    @Test
    public void eachButtonOfADialogRunsItsOwnHook() throws Exception {
        Links links = Links.launch();
        NotingDialog dialog = new NotingDialog();
        // Three button maps; the test only needs a positive button to exist after show, not a
        // particular title on it.
        dialog.setButtons(List.of(Map.of("title", "Cancel"), Map.of("title", "Join"), Map.of("title", "Later")));
        dialog.show(links.activity.getSupportFragmentManager(), "noting_dialog");
        // The dialog and its buttons exist only after the main looper has run the fragment's show.
        ShadowLooper.idleMainLooper();

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the positive hook ran: the click reached neither the neutral hook nor any other.
        assertEquals(List.of("positive"), dialog.hooks);
    }
}
