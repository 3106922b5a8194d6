package com.prirero.android.functions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Links that put a dialog over the current screen. */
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

        links.open("showloadingindicator", "{\"enabled\":false}");
        assertFalse(loading.isShowing());
    }

    @Test
    public void blockingAUserAsksFirstAndWithoutAPersonAsksNothing() throws Exception {
        Links links = Links.launch();

        links.open("blockuser", "{}");
        assertNull(ShadowDialog.getLatestDialog());

        links.open("blockuser", "{\"pid\":\"p-42\"}");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
    }
}
