/*
 * Tests how ActivateScanFragment routes scanned strings. An anonymous subclass overrides the two
 * scan callbacks so that each records a line in a shared list. route() clears that list, runs the
 * scan and requires exactly one callback.
 */
package com.prirero.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How ActivateScanFragment routes a scanned string: an invitation needs both its e-mail and its
 * token, an app link gives the text after "act?", another URL its code parameter, and anything
 * else goes on whole as an activation code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanRoutingTest {

    private final List<String> routed = new ArrayList<>();

    /**
     * Created without a screen: only runScanEvents and getCodeFromUrl are exercised.
     */
    private final ActivateScanFragment scanner = new ActivateScanFragment() {
        @Override
        public void onActivationCodeScanned(String activationCode) {
            routed.add("code " + activationCode);
        }

        @Override
        public void onInvitationEmailScanned(String token, String email) {
            routed.add("invitation " + token + " " + email);
        }
    };

    private String route(String scanned) {
        routed.clear();
        scanner.runScanEvents(scanned);
        // A scan that fires no callback, or more than one, fails here.
        assertEquals(1, routed.size());
        return routed.get(0);
    }

    @Test
    public void scannedStringsGoToAnInvitationOrAnActivationCode() {
        assertEquals("invitation T1 a@b.org", route("https://example.org/invite?email=a@b.org&invitationToken=T1"));
        // Without invitationToken the URL is not an invitation, so the whole string goes on as a
        // code.
        assertEquals("code https://example.org/invite?email=a@b.org", route("https://example.org/invite?email=a@b.org"));
        assertEquals("code ADA-SUMMIT", route("prirero://act?ADA-SUMMIT"));
        assertEquals("code XYZ", route("https://example.org/act?lang=en&code=XYZ"));
        assertEquals("code https://example.org/act?lang=en", route("https://example.org/act?lang=en"));
        assertEquals("code ABC123", route("ABC123"));

        // With "code=a=b" only "a", the text before the second '=', comes back.
        assertEquals("a", scanner.getCodeFromUrl("https://example.org/act?code=a=b"));
        // A parameter with no '=' ("flag") makes the whole lookup return null, even though
        // code=XYZ follows it.
        assertNull(scanner.getCodeFromUrl("https://example.org/act?flag&code=XYZ"));
        assertNull(scanner.getCodeFromUrl("https://example.org/act"));
    }
}
