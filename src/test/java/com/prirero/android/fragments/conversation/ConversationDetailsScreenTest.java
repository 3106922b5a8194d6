package com.prirero.android.fragments.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavDocLink;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import o.ServiceLocator;

/**
 * The conversation's "Details" toolbar action opens the details screen, which lists the participants that the
 * nav doc's details source gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationDetailsScreenTest {

    @After
    public void forgetTheEvent() {
        ServiceLocator.eventHolder().setEvent(null);
    }

    /** Opens the conversation by its link, as Ada (an admin of it), then its details through the toolbar's "Details". */
    private static Fragment openDetails(String docId) throws Exception {
        String navDoc = new ObjectMapper().writeValueAsString(Map.of(
                "id", docId, "type", "conversation_nav", "title", "Ada and Grace",
                "chat_name", "Lunch club", "admin_pids", List.of("p-ada"),
                "actions", Map.of(
                        "participant_interactions", Map.of("path", "chats/participant_interactions"),
                        "rename_chat_room", Map.of("path", "chats/rename")),
                "details", Map.of("ds", Map.of("type", "enum", "source", Map.of("participants", List.of(
                        Map.of("id", "p-ada", "full_name", "Ada Lovelace", "description", "Speaker"),
                        Map.of("id", "p-grace", "full_name", "Grace Hopper"))))),
                "ds", Map.of("type", "enum", "params", Map.of("conversation_id", "c-lunch"), "source", List.of())));

        Fragment conversation = NavDocLink.open(navDoc);
        assertTrue(String.valueOf(conversation), conversation instanceof ConversationNavFragment);
        PrireRoEvent event = new PrireRoEvent();
        event.setPid("p-ada");
        ServiceLocator.eventHolder().setEvent(event);

        Menu menu = ((CoreFragment) conversation).toolbar.getMenu();
        ((MenuBuilder) menu).performItemAction(item(menu, "Details"), 0);
        PrireRoActivity activity = (PrireRoActivity) conversation.requireActivity();
        try {
            ScreenWait.until(() -> NavDocLink.current(activity) instanceof ConversationDetailsNavFragment);
        } catch (AssertionError e) {
            throw new AssertionError("on " + NavDocLink.current(activity), e);
        }

        Fragment screen = NavDocLink.current(activity);
        LinearLayout participants = screen.requireView().findViewById(R.id.participantsContainer);
        ScreenWait.until(() -> participants.getChildCount() == 2);
        return screen;
    }

    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no " + title + " in the toolbar");
    }

    @Test
    public void detailsOpenFromTheConversationAndListItsParticipants() throws Exception {
        Fragment screen = openDetails("nav-chat");

        LinearLayout participants = screen.requireView().findViewById(R.id.participantsContainer);
        assertEquals("2", ((TextView) screen.requireView().findViewById(R.id.membersCount)).getText().toString());
        TextView firstName = participants.getChildAt(0).findViewById(R.id.name);
        TextView firstDescription = participants.getChildAt(0).findViewById(R.id.description);
        assertEquals("Ada Lovelace", firstName.getText().toString());
        assertEquals("Speaker", firstDescription.getText().toString());
    }
}
