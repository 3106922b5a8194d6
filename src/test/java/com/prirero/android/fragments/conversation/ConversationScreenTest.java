package com.prirero.android.fragments.conversation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.ScreenWait;
import com.prirero.android.adapters.recyclerviews.ConversationAdapter;
import com.prirero.android.fragments.SummitScreens;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.StandInServerRule;

/** The summit's lunch club conversation, opened by a prirero://opennav link on the running activity, lists the messages of its data source. */
@RunWith(RobolectricTestRunner.class)
public class ConversationScreenTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final SummitScreens summit = new SummitScreens(server);

    @After
    public void close() {
        summit.close();
    }

    @Test
    public void theConversationListsItsMessages() throws Exception {
        summit.open();
        ConversationNavFragment screen = summit.openNav("nav-chat-lunch", ConversationNavFragment.class);

        RecyclerView list = screen.requireView().findViewById(R.id.list);
        // the rows are worked out off the main thread, then shown on it
        ScreenWait.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.body);
        assertEquals("Lunch at noon?", first.getText().toString());
    }

    @Test
    public void aRecycledRowShowsItsTextAtItsOwnSizeAndColour() throws Exception {
        summit.open();
        ConversationNavFragment screen = summit.openNav("nav-chat-lunch", ConversationNavFragment.class);
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        ScreenWait.until(() -> list.getAdapter().getItemCount() > 0);
        ConversationAdapter adapter = (ConversationAdapter) list.getAdapter();
        ConversationAdapter.ConversationViewHolder row = (ConversationAdapter.ConversationViewHolder) adapter.createViewHolder(list, 0);
        float messageSize = row.getBody().getTextSize();
        int dateColor = row.getBody().getCurrentTextColor();

        // the row shows a day's date first, as it does when recycled from one, then a message
        ConversationRowInfo date = new ConversationRowInfo();
        date.date = "Thursday";
        adapter.themeView(row, date, true);
        adapter.bindViewHolder(row, 0);
        assertEquals(messageSize, row.getBody().getTextSize(), 0f);

        // a date shown in a row that showed a system notice (white text on its bubble) takes the layout's colour again
        ConversationRowInfo notice = new ConversationRowInfo();
        notice.systemMessage = "Ada joined";
        adapter.themeView(row, notice, true);
        adapter.themeView(row, date, true);
        assertEquals(dateColor, row.getBody().getCurrentTextColor());
    }
}
