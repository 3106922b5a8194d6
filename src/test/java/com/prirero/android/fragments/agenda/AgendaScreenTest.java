package com.prirero.android.fragments.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.DeviceNetwork;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.ScreenWait;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.NavDocLink;
import com.prirero.android.fragments.SummitScreens;
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment;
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
import o.ServiceLocator;


/** An agenda nav doc, opened by a prirero://opennav link on the running activity, shows the days of its calendar. */
@RunWith(RobolectricTestRunner.class)
public class AgendaScreenTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** An agenda of two days whose filters data source holds one list category and one tag category. */
    static String agendaNavDoc() throws Exception {
        Map<String, Object> calendar = Map.of("days", List.of(
                Map.of("date", "2027-04-01", "dayOfWeek", "Thu", "paginationInfo", Map.of("day", "2027-04-01", "start", 0)),
                Map.of("date", "2027-04-02", "dayOfWeek", "Fri", "paginationInfo", Map.of("day", "2027-04-02", "start", 0))));
        return new ObjectMapper().writeValueAsString(Map.of(
                "id", "nav-agenda", "type", "agenda_nav", "title", "Agenda", "list_id", "agenda",
                "ds", Map.of("type", "enum", "source", calendar),
                "filters_ds", Map.of("type", "enum", "enabled", true, "source", List.of(
                        Map.of("id", "track", "label", "Track", "field", "track", "mode", "List",
                                "options", List.of(Map.of("label", "Science", "value", "science"),
                                        Map.of("label", "Industry", "value", "industry"))),
                        Map.of("id", "room", "label", "Room", "field", "room", "mode", "Tags",
                                "options", List.of(Map.of("label", "Hall A", "value", "loc-hall-a")))))));
    }

    @Test
    public void theAgendaShowsTheDaysOfItsCalendar() throws Exception {
        Fragment screen = NavDocLink.open(agendaNavDoc());
        ShadowLooper.idleMainLooper();

        assertTrue(String.valueOf(screen), screen instanceof AgendaNavFragment);
        // the day picker shows each day of the calendar, and the pager holds one page of sessions a day
        RecyclerView days = screen.requireView().findViewById(R.id.flCalendar);
        assertEquals(2, days.getAdapter().getItemCount());
        ViewPager pages = screen.requireView().findViewById(R.id.sessions_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(screen.getChildFragmentManager().getFragments().get(0) instanceof AgendaDayFragment);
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
            // a URL source of the open event: its address comes from a hidden lookup that answers nothing in this build
            @SuppressWarnings("unchecked")
            Map<String, Object> doc = new HashMap<>(new ObjectMapper().readValue(agendaNavDoc(), Map.class));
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
    public void theSummitsAgendaTabOpensItsAgendaWhichHasNoFilters() throws Exception {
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
        });
        assertEquals(List.of(), escaped);
    }

    @Test
    public void offlineARowsTapOpensItsSessionsDetails() throws Exception {
        escapedOnTheSummit(summit -> {
            DeviceNetwork.setForTheApp(false);
            // offline, a day's rows come from the event's stored agenda, by their page's start
            ServiceLocator.eventHolder().getEvent().setOfflineAgenda(Map.of("agendaSessions", Map.of("0", List.of(
                    Map.of("type", "regular", "id", "s-keynote", "title", "Opening keynote", "start", "09:00", "end", "10:00")))));
            summit.openLink("opennav", agendaNavDoc());
            ScreenWait.until(() -> summit.shown() instanceof AgendaNavFragment && firstRow(summit.shown()) != null);

            firstRow(summit.shown()).performClick();
            ScreenWait.until(() -> summit.shown() instanceof SessionDetailsFragment);
        });
    }

    /** The first row of the agenda's day that shows rows; null while none does. */
    private static View firstRow(Fragment agenda) {
        for (Fragment day : agenda.getChildFragmentManager().getFragments()) {
            RecyclerView rows = day.getView() == null ? null : day.getView().findViewById(R.id.recyclerView);
            if (rows != null && rows.getChildCount() > 0) {
                return rows.getChildAt(0);
            }
        }
        return null;
    }
}
