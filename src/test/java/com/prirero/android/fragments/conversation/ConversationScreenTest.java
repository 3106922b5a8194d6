package com.prirero.android.fragments.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.fragments.NavDocLink;
import com.samsara.beyond23.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/** A conversation nav doc, opened by a prirero://opennav link on the running activity, lists the messages of its data source. */
@RunWith(RobolectricTestRunner.class)
public class ConversationScreenTest {

    @Test
    public void theConversationListsItsMessages() throws Exception {
        String navDoc = new ObjectMapper().writeValueAsString(Map.of(
                "id", "nav-chat", "type", "conversation_nav", "title", "Ada and Grace",
                "mustache", Map.of("id", "{{_id}}", "text", "{{text}}", "pid", "{{pid}}", "timestamp", "{{ts}}"),
                "ds", Map.of("type", "enum", "params", Map.of("conversation_id", "c-ada-grace"), "source", List.of(
                        Map.of("_id", "m-1", "text", "Lunch at noon?", "pid", "p-grace", "ts", 1806570000),
                        Map.of("_id", "m-2", "text", "Yes, Hall A", "pid", "p-ada", "ts", 1806570060)))));

        Fragment screen = NavDocLink.open(navDoc);
        assertTrue(String.valueOf(screen), screen instanceof ConversationNavFragment);

        RecyclerView list = screen.requireView().findViewById(R.id.list);
        // the rows are worked out off the main thread, then shown on it
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.body);
        assertEquals("Lunch at noon?", first.getText().toString());
    }
}
