/*
 * Checks that links naming no known function, or carrying params that aren't JSON, start nothing
 * and raise no alert or dialog. A % not followed by two hex digits stays a literal % in the
 * params. alertOn looks the alert up by its tag among the current screen's child fragments and
 * returns null when there is none.
 */
package com.prirero.android.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirero.android.fragments.AlertDialogFragment;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Links that name no function, or whose params can't be read, run nothing; a stray % sign is read as itself. */
@RunWith(RobolectricTestRunner.class)
public class UnknownLinksTest {

    @After
    public void tearDown() {
        Links.close();
    }

    private static AlertDialogFragment alertOn(Fragment screen) {
        return (AlertDialogFragment) screen.getChildFragmentManager().findFragmentByTag("alert_dialog");
    }

    @Test
    public void anUnknownMethodDoesNothing() throws Exception {
        Links links = Links.launch();
        // The params would suit an alert or an external link, so a method that fell back to either
        // would show up in the checks below.
        links.open("teleport", "{\"title\":\"Doors open\",\"message\":\"Hall B\",\"uri\":\"https://example.org\"}");

        assertNotEquals(R.id.fragment_blank, links.destination());
        assertNull(shadowOf(links.activity).getNextStartedActivity());
        assertNull(alertOn(links.screen()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paramsThatAreNoJsonRunNothing() throws Exception {
        Links links = Links.launch();

        // Params cut off mid-object, then params as key=value rather than JSON; openUrl sends both
        // unencoded, and neither runs its method.
        links.openUrl("prirero://alert?{\"title\":\"Doors open\",\"message\":");
        links.openUrl("prirero://openexternaluri?uri=https://example.org");

        assertNull(alertOn(links.screen()));
        assertNull(shadowOf(links.activity).getNextStartedActivity());
    }

    @Test
    public void aBarePercentSignIsReadAsItself() throws Exception {
        Links links = Links.launch();

        // The first % in %%20 isn't followed by two hex digits, so it stays; each %20 decodes to a
        // space, so "50%%20off%20at%20the%20desk" reads "50% off at the desk".
        links.openUrl("prirero://alert?{\"title\":\"Badges\",\"message\":\"50%%20off%20at%20the%20desk\"}");

        AlertDialogFragment alert = alertOn(links.screen());
        assertTrue(alert.getDialog().isShowing());
        TextView message = alert.getDialog().findViewById(android.R.id.message);
        assertEquals("50% off at the desk", message.getText().toString());
    }
}
