/*
 * Opens the summit's lunch club conversation, runs its toolbar's "Details" action, and checks the
 * participant rows of the details screen that opens. openDetails does this in order: it opens the
 * summit and the nav, finds the menu item by its title through item, runs it, and waits for the
 * details screen. It then waits for the participants to arrive and returns the screen. The summit
 * field is built from the server rule and closed after each test. The test reads the member count
 * and the first participant's row.
 */
package com.prirero.android.fragments.conversation;

import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import com.prirero.android.ScreenWait;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.SummitScreens;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.StandInServerRule;

/**
 * The conversation's "Details" toolbar action opens the details screen, which lists the participants that the
 * nav doc's details source gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationDetailsScreenTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final SummitScreens summit = new SummitScreens(server);

    @After
    public void close() {
        summit.close();
    }

    /** Opens the summit's lunch club conversation by its link, as Ada (an admin of it), then its details through the toolbar's "Details". */
    private Fragment openDetails() throws Exception {
        summit.open();
        Fragment conversation = summit.openNav("nav-chat-lunch", ConversationNavFragment.class);

        // The toolbar is reached through CoreFragment, and performItemAction on its MenuBuilder
        // runs the item as a tap would.
        Menu menu = ((CoreFragment) conversation).toolbar.getMenu();
        ((MenuBuilder) menu).performItemAction(item(menu, "Details"), 0);
        // A timeout is rethrown with the fragment that is shown instead, so a failure names the
        // screen that was reached.
        try {
            ScreenWait.until(() -> summit.shown() instanceof ConversationDetailsNavFragment);
        } catch (AssertionError e) {
            throw new AssertionError("on " + summit.shown(), e);
        }

        Fragment screen = summit.shown();
        LinearLayout participants = screen.requireView().findViewById(R.id.participantsContainer);
        // The participants fill in after the details source answers, so the rows are read only
        // once both are there; any other count ends in a timeout.
        ScreenWait.until(() -> participants.getChildCount() == 2);
        return screen;
    }

    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares the text of the CharSequence title, so a styled title matches
            // as well as a plain String.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        // With no item of that title, the test fails here and names the missing title.
        throw new AssertionError("no " + title + " in the toolbar");
    }

    @Test
    public void detailsOpenFromTheConversationAndListItsParticipants() throws Exception {
        Fragment screen = openDetails();

        LinearLayout participants = screen.requireView().findViewById(R.id.participantsContainer);
        // The count label reads "2", matching the two rows that openDetails waited for.
        assertEquals("2", ((TextView) screen.requireView().findViewById(R.id.membersCount)).getText().toString());
        TextView firstName = participants.getChildAt(0).findViewById(R.id.name);
        TextView firstDescription = participants.getChildAt(0).findViewById(R.id.description);
        assertEquals("Ada Lovelace", firstName.getText().toString());
        assertEquals("Speaker", firstDescription.getText().toString());
    }
}
