/*
 * Checks how PrireRoIntent sorts view intents by their URI: the tests expect the prirero scheme to
 * make an intent valid and the URI's authority to pick its PrireRoIntentType. Each test builds an
 * intent with link and reads isValid and type from a new PrireRoIntent. For kinds that carry data,
 * it reads the values through the matching class (ActivationIntent, InvitationIntent,
 * AccountLoginPasswordRecoveryIntent) built from the same intent.
 */
package com.prirero.android.intents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrireRoIntentTest {

    /**
     * Wraps a URL as an ACTION_VIEW intent with that URI as its data, the shape a tapped link
     * arrives in.
     */
    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void anActivationLinkCarriesItsCodeUpperCased() {
        Intent intent = link("prirero://act?abc123");

        PrireRoIntent prireRoIntent = new PrireRoIntent(intent);

        assertTrue(prireRoIntent.isValid);
        assertEquals(PrireRoIntent.PrireRoIntentType.ACTIVATION, prireRoIntent.type);
        // The code is the whole query with no key, upper-cased: abc123 gives ABC123.
        assertEquals("ABC123", new ActivationIntent(intent).code);
    }

    @Test
    public void eachAuthorityGivesItsKindAndAnyOtherIsUnknown() {
        Intent invitation = link("prirero://invite?invitationToken=t-1&email=ann%40example.org");
        assertEquals(PrireRoIntent.PrireRoIntentType.INVITATION, new PrireRoIntent(invitation).type);
        assertEquals("t-1", new InvitationIntent(invitation).token);
        // The email comes back percent-decoded: %40 becomes @.
        assertEquals("ann@example.org", new InvitationIntent(invitation).email);

        Intent recovery = link("prirero://password-reset?resetPasswordToken=r-9");
        assertEquals(PrireRoIntent.PrireRoIntentType.ACCOUNT_LOGIN_PASSWORD_RECOVERY, new PrireRoIntent(recovery).type);
        assertEquals("r-9", new AccountLoginPasswordRecoveryIntent(recovery).token);

        assertEquals(PrireRoIntent.PrireRoIntentType.RESET_APP_LOCK, new PrireRoIntent(link("prirero://resetAppLock?token=x")).type);
        assertEquals(PrireRoIntent.PrireRoIntentType.RESET_EVENT_LOCK, new PrireRoIntent(link("prirero://resetLock")).type);
        assertEquals(PrireRoIntent.PrireRoIntentType.UNKNOW, new PrireRoIntent(link("prirero://alert?%7B%7D")).type);
    }

    @Test
    public void otherSchemesAndLinksWithoutAuthorityGiveNoKind() {
        PrireRoIntent web = new PrireRoIntent(link("https://example.org/act?abc"));
        assertFalse(web.isValid);
        assertNull(web.type);

        // An opaque URI has a scheme but no authority: valid, yet type stays null rather than
        // UNKNOW.
        PrireRoIntent noAuthority = new PrireRoIntent(link("prirero:act"));
        assertTrue(noAuthority.isValid);
        assertNull(noAuthority.type);

        assertFalse(new PrireRoIntent(new Intent(Intent.ACTION_VIEW)).isValid);
    }
}
