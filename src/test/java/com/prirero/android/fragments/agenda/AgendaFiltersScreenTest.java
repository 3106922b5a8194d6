package com.prirero.android.fragments.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.prirero.android.DeviceNetwork;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.NavDocLink;
import com.prirero.android.fragments.SummitScreens;
import com.samsara.beyond23.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.StandInServerRule;

/** The summit agenda's filters screen, opened from the agenda's menu, shows the categories of the filters data source and hands the selection back. */
@RunWith(RobolectricTestRunner.class)
public class AgendaFiltersScreenTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final SummitScreens summit = new SummitScreens(server);

    @After
    public void close() {
        summit.close();
    }

    @Test
    public void theFiltersScreenShowsTheCategoriesAndHandsTheSelectionBack() throws Exception {
        // filters show while the device is online
        DeviceNetwork.online();

        summit.open();
        AgendaNavFragment agenda = summit.openNav("nav-agenda", AgendaNavFragment.class);
        ShadowLooper.idleMainLooper();

        PrireRoActivity activity = summit.getActivity();
        // the filters load from their data source off the main thread; the menu item opens their screen once they are in
        Fragment filters = agenda;
        for (int i = 0; i < 50 && !(filters instanceof AgendaFiltersFragment); i++) {
            agenda.toolbar.getMenu().performIdentifierAction(R.id.menu_filtering_trigger, 0);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            filters = NavDocLink.current(activity);
        }
        assertTrue(String.valueOf(filters), filters instanceof AgendaFiltersFragment);

        // the list category: one switch an option; the tag category: one tag an option
        ViewGroup list = filters.requireView().findViewById(R.id.filtersList);
        ViewGroup listOptions = list.getChildAt(0).findViewById(R.id.options);
        assertEquals(2, listOptions.getChildCount());
        SwitchCompat science = (SwitchCompat) listOptions.getChildAt(0);
        assertEquals("Science", science.getText().toString());
        ViewGroup tagOptions = list.getChildAt(2).findViewById(R.id.options);
        assertEquals("Hall A", tagOptions.getChildAt(0).getContentDescription().toString());
        TextView clearAll = filters.requireView().findViewById(R.id.agenda_filters_clear_all);
        assertEquals(View.INVISIBLE, clearAll.getVisibility());

        science.setChecked(true);
        assertEquals(View.VISIBLE, clearAll.getVisibility());
        filters.requireView().findViewById(R.id.agenda_filters_apply).performClick();
        ShadowLooper.idleMainLooper();

        // back on the agenda, which counts the applied filter
        assertTrue(NavDocLink.current(activity) instanceof AgendaNavFragment);
        assertTrue(agenda.isFilterChipVisible());
        assertEquals(1, agenda.getFilters().size());
    }
}
