/*
 * Checks that opennav and presentnav links open a nav doc's screen and that closelastnav goes back
 * from it. opennav looks its nav doc up by nav_id in MainApplication.docCache. Each test fills
 * that static cache after launch and tearDown empties it, so no doc carries over to the next test.
 * presentnav carries the whole nav doc in its own JSON instead.
 */
package com.prirero.android.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirero.android.ScreenWait;
import com.prirero.android.fragments.BlankFragment;
import com.prirero.android.models.navdoc.NavDoc;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import o.MainApplication;

/** Links that open a nav doc's screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationLinksTest {

    @After
    public void tearDown() {
        Links.close();
        MainApplication.docCache.write(Collections.emptyMap());
    }

    @Test
    public void aStoredNavDocOpensItsScreenWithTheLinksParamsOverItsOwn() throws Exception {
        Links links = Links.launch();
        MainApplication.docCache.write(Map.of("venue_map",
                Map.of("id", "venue_map", "type", "map_nav", "title", "Venue map")));

        links.open("opennav", "{\"nav_id\":\"venue_map\",\"title\":\"Venue map, level 2\"}");
        // The test waits for the link's navigation rather than reading the destination straight
        // after open.
        ScreenWait.until(() -> links.destination() == R.id.fragment_blank);

        // a type that this build has no screen for opens the blank screen, with the nav doc handed to it
        assertEquals(R.id.fragment_blank, links.destination());
        assertEquals(BlankFragment.class, links.screen().getClass());
        NavDoc doc = (NavDoc) links.screen().requireArguments().getSerializable("nav_doc");
        assertEquals("venue_map", doc.getId());
        // The link's title is laid over the stored doc's, while the id stays the stored one.
        assertEquals("Venue map, level 2", doc.getTitle());
    }

    @Test
    public void aPresentedNavDocOpensOverTheScreenAndCloseLastNavGoesBack() throws Exception {
        Links links = Links.launch();
        // The screen before presenting, which closelastnav has to return to.
        int before = links.destination();

        links.open("presentnav", "{\"id\":\"venue_map\",\"type\":\"map_nav\",\"title\":\"Venue map\"}");
        ScreenWait.until(() -> links.destination() == R.id.fragment_blank);

        assertEquals(R.id.fragment_blank, links.destination());
        assertEquals("Venue map", ((NavDoc) links.screen().requireArguments().getSerializable("nav_doc")).getTitle());
        // A presented doc's screen gets show_nav_back set, so it offers a way back.
        assertTrue(links.screen().requireArguments().getBoolean("show_nav_back"));

        links.open("closelastnav", "{}");
        ScreenWait.until(() -> links.destination() == before);

        assertEquals(before, links.destination());
    }
}
