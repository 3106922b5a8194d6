package com.prirero.android.fragments.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.DeviceNetwork;
import com.prirero.android.ScreenWait;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.SummitScreens;
import com.samsara.beyond23.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.StandInServerRule;

/** The summit's agenda (nav-agenda), opened by a prirero://opennav link or its tab on the running summit. */
@RunWith(RobolectricTestRunner.class)
public class AgendaScreenTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theAgendaShowsTheDaysOfItsCalendar() throws Exception {
        escapedOnTheSummit(summit -> {
            AgendaNavFragment screen = summit.openNav("nav-agenda", AgendaNavFragment.class);
            ScreenWait.until(() -> !screen.getChildFragmentManager().getFragments().isEmpty());

            // the day picker shows each day of the calendar, and the pager holds one page of sessions a day
            RecyclerView days = screen.requireView().findViewById(R.id.flCalendar);
            assertEquals(2, days.getAdapter().getItemCount());
            ViewPager pages = screen.requireView().findViewById(R.id.sessions_pager);
            assertEquals(2, pages.getAdapter().getCount());
            assertTrue(screen.getChildFragmentManager().getFragments().get(0) instanceof AgendaDayFragment);
        });
    }

    /** What reaches the main thread's uncaught handler while [steps] run on the summit; on a device it would end the app. */
    private List<Throwable> escapedOnTheSummit(SummitSteps steps) throws Exception {
        SummitScreens summit = new SummitScreens(server);
        List<Throwable> escaped = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> escaped.add(e));
        try {
            summit.open();
            steps.run(summit);
            return escaped;
        } finally {
            main.setUncaughtExceptionHandler(before);
            summit.close();
        }
    }

    private interface SummitSteps {
        void run(SummitScreens summit) throws Exception;
    }

    @Test
    public void filtersWhoseNodeSourceFailsBeforeItsFlowLeaveTheAgendaOpen() throws Exception {
        DeviceNetwork.online();
        List<Throwable> escaped = escapedOnTheSummit(summit -> {
            // the summit's agenda with a URL filters source of the open event: its address comes from a hidden lookup that
            // answers nothing in this build
            Map<String, Object> doc = new HashMap<>(server.getClient().obj(server.getClient().call("GET", "/eid/ev-summit/docs/nav-agenda", null, Map.of())));
            doc.put("filters_ds", Map.of("type", "url", "enabled", true, "method", "GET", "source", "docs?type=filters"));
            summit.openLink("opennav", new ObjectMapper().writeValueAsString(doc));
            ScreenWait.until(() -> summit.shown() instanceof AgendaNavFragment && summit.shown().getView() != null);
            ShadowLooper.idleMainLooper();

            // the failure is logged: the agenda stays, with no filters
            AgendaNavFragment agenda = (AgendaNavFragment) summit.shown();
            assertTrue(agenda.isResumed());
            assertFalse(agenda.isFilterChipVisible());
        });
        assertEquals(List.of(), escaped);
    }

    @Test
    public void theSummitsAgendaTabOpensItsAgendaWhoseDaysOnlineShowTheirFailedLoad() throws Exception {
        DeviceNetwork.setForTheApp(true);
        List<Throwable> escaped = escapedOnTheSummit(summit -> {
            BottomNavigationNavFragment bar = (BottomNavigationNavFragment) summit.getActivity()
                    .getSupportFragmentManager().findFragmentByTag("bottom_navigation");
            bar.getBottomNavigationView().setSelectedItemId(1);
            ScreenWait.until(() -> summit.shown() instanceof AgendaNavFragment && summit.shown().getView() != null);
            ShadowLooper.idleMainLooper();

            AgendaNavFragment agenda = (AgendaNavFragment) summit.shown();
            assertTrue(agenda.isResumed());
            assertEquals("Agenda", agenda.toolbar.getTitle().toString());
            // online, a day asks the node's agenda script for its sessions, whose address comes from a hidden lookup that
            // answers nothing in this build: the day's load fails, and the day shows the agenda's no_content label
            ScreenWait.until(() -> dayMessage(agenda) != null);
            assertEquals("No sessions to show.", dayMessage(agenda).getText().toString());
        });
        assertEquals(List.of(), escaped);
    }

    /** The message of the agenda's day page that shows one; null while none does. */
    private static TextView dayMessage(Fragment agenda) {
        for (Fragment day : agenda.getChildFragmentManager().getFragments()) {
            TextView message = day.getView() == null ? null : day.getView().findViewById(R.id.noDataDescription);
            if (message != null && message.isShown()) {
                return message;
            }
        }
        return null;
    }
}
