/*
 * Lets the user edit filter choices held in a FiltersDocument passed in the fragment arguments.
 * onCreateView copies the document's available filters and selected choices into a
 * FilterExpandableAdapter, falling back to empty ones, and installs a child click listener that
 * edits the adapter's checked map according to its choice mode. Both menu items end in
 * saveFiltersAndPopBack, which writes the checked map back into the document, stores it on the
 * previous back stack entry and navigates up. The isAFilterModified flag is set by the click
 * listener and read when the filter analytics event is sent.
 */
package com.prirero.android.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.patched.ArrayMap;
import com.prirero.android.utils.analytics.events.FilterEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.AnalyticsTracker;
import o.FilterExpandableAdapter;
import o.FiltersView;

/**
 * Shows filter groups in an expandable list. Choices are edited in the adapter, written back into
 * the FiltersDocument on Done or Clear all, and returned to the previous destination through its
 * back stack entry's saved state (FilterableNavFragment.FILTERS_RESULT_KEY).
 */
public class FilterFragment extends CoreFragment {
    private static final String TAG = "FilterFragment";

    FiltersView view;
    private FilterExpandableAdapter filtersAdapter;
    private FiltersDocument filtersDoc;
    /**
     * Set to true by any child click, even one that leaves the selection unchanged, and never
     * reset; it is sent as part of the FilterEvent.
     */
    private boolean isAFilterModified;

    /**
     * The keys here must match those read by getFiltersDoc and getFilteringFragmentId; with a null
     * filter the key is omitted, so getFiltersDoc later returns null.
     */
    public static Bundle filterArgs(String fragmentId, FiltersDocument filter) {
        Bundle b = new Bundle();
        b.putString("nav_fragment_under_filtering_id", fragmentId);
        if (filter != null)
            b.putSerializable("doc_of_filters_with_choices", filter);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasToolbar = true;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        clearMenu();
        super.onCreateOptionsMenu(menu, menuInflater);
        inflateActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootLayout = (ViewGroup) inflateFragmentView(inflater, container, R.layout.fragment_filter);
        // Without this, the framework would not call onCreateOptionsMenu, and the Done and Clear
        // all items would never be wired.
        setHasOptionsMenu(true);
        view = new FiltersView(rootLayout);
        if (view.contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
            view.holder.view.findViewById(R.id.filtersCL).setBackgroundColor(view.contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK));
            view.holder.view.findViewById(R.id.filters_list).setBackgroundColor(view.contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK));
        }
        filtersDoc = getFiltersDoc();

        Activity activity = getActivity();
        // A null document or null lists yield empty collections, so the adapter is never built
        // with nulls; an empty filter list gives zero groups.
        List<Filter> availableFilters =
                (filtersDoc == null || filtersDoc.getAvailableFilters() == null) ? new ArrayList<>() : filtersDoc.getAvailableFilters();
        ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices =
                (filtersDoc == null || filtersDoc.getSelectedFilterChoices() == null) ? new ArrayMap<>() : filtersDoc.getSelectedFilterChoices();
        // The choice map is keyed by group position, and each value is the set of checked child
        // positions in that group.
        filtersAdapter = new FilterExpandableAdapter(activity, availableFilters, selectedFilterChoices);

        view.holder.filtersList.setAdapter(filtersAdapter);

        // In single mode, a click on child 3 of a group holding {1} gives {3}, and clicking 3
        // again keeps {3}. In multiple mode, the click toggles the child, so {1} clicked on 1
        // becomes an empty set that stays in the map. A group with no entry yet gets a new set
        // holding just the clicked child.
        ExpandableListView.OnChildClickListener mChildListener = (parent, v, groupPosition, childPosition, listChildId) -> {
            switch (filtersAdapter.getMode()) {
                case ExpandableListView.CHOICE_MODE_NONE:
                    filtersAdapter.clearSelection();
                    break;
                case ExpandableListView.CHOICE_MODE_SINGLE:
                    HashSet<Integer> checkedItemIds = filtersAdapter.getCheckedChoices().get(groupPosition);

                    if (checkedItemIds == null) {
                        checkedItemIds = new HashSet<>();
                        checkedItemIds.add(childPosition);
                        filtersAdapter.getCheckedChoices().put(groupPosition, checkedItemIds);
                    } else if (!checkedItemIds.contains(childPosition)) {
                        checkedItemIds.clear();
                        checkedItemIds.add(childPosition);
                    }
                    break;
                case ExpandableListView.CHOICE_MODE_MULTIPLE:
                    checkedItemIds = filtersAdapter.getCheckedChoices().get(groupPosition);

                    if (checkedItemIds == null) {
                        checkedItemIds = new HashSet<>();
                        checkedItemIds.add(childPosition);
                        filtersAdapter.getCheckedChoices().put(groupPosition, checkedItemIds);
                    } else if (checkedItemIds.contains(childPosition)) {
                        checkedItemIds.remove(childPosition);
                    } else {
                        checkedItemIds.add(childPosition);
                    }
                    break;
                case ExpandableListView.CHOICE_MODE_MULTIPLE_MODAL:
                    throw new RuntimeException("The choice mode " +
                            "CHOICE_MODE_MULTIPLE_MODAL has not implemented yet");
                case 10001:
                    // single choice across all groups: drop every other selection
                    filtersAdapter.clearSelection();
                    checkedItemIds = new HashSet<>();
                    checkedItemIds.add(childPosition);
                    filtersAdapter.getCheckedChoices().put(groupPosition, checkedItemIds);
                    break;
            }
            filtersAdapter.notifyDataSetChanged(); // Should be called after setting new values in choiceMode.

            Log.d(FilterExpandableAdapter.ADAPTER_NAME, "List position updated: " + filtersAdapter.getCheckedChoices());
            isAFilterModified = true;
            // Returning false leaves the click unconsumed, so ExpandableListView still applies its
            // own default handling after this listener.
            return false;
        };
        view.holder.filtersList.setOnChildClickListener(mChildListener);
        // Only logs the click; returning false keeps the default expand and collapse behaviour of
        // the group.
        ExpandableListView.OnGroupClickListener mGroupListener = (parent, v, groupPosition, id) -> {
            Log.d(TAG, groupPosition + " : " + groupPosition + " ids: " +
                    Arrays.toString(view.holder.filtersList.getCheckedItemIds()) + "\n"+" id: "+ id);
            return false;
        };
        view.holder.filtersList.setOnGroupClickListener(mGroupListener);

        // expand those groups which have not been collapsed
        for (int group = 0; group < filtersAdapter.getGroupCount(); group++) {
            // Adapter group indices are matched to positions in the document's filter list, so the
            // two must line up one to one.
            if (!filtersDoc.getAvailableFilters().get(group).isCollapsed()) {
                view.holder.filtersList.expandGroup(group);
            }
        }

        return rootLayout;
    }

    private void inflateActionBar() {
        final Menu menu = inflateMenu(R.menu.filters_menu);
        // When inflateMenu yields no menu, neither item gets a title or listener.
        if (menu == null) { return; }
        final MenuItem doneMenuItem = menu.findItem(R.id.menu_done);
        doneMenuItem.setTitle(getTrHelper().translate("general.done"));
        doneMenuItem.setOnMenuItemClickListener(item -> {
            saveFiltersAndPopBack();

            return true;
        });
        final MenuItem clearAll = menu.findItem(R.id.menu_clear_all);
        clearAll.setTitle(getTrHelper().translate("filters.clear_all"));
        clearAll.setOnMenuItemClickListener(item -> {
            // The selection is cleared before saving, so the previous screen receives the document
            // with emptied choices rather than skipping the result.
            filtersAdapter.clearSelection();
            filtersAdapter.notifyDataSetChanged();
            saveFiltersAndPopBack();

            return true;
        });
        Themer.applyMenu(menu, ContrastModeColor.Primary);
    }

    /**
     * The result is stored on the previous entry's SavedStateHandle before navigateUp, so it is
     * already there when that destination reads it. With no document, it only navigates up and
     * stores no result.
     */
    private void saveFiltersAndPopBack() {
        view.release();
        trackFilterEvent();
        NavController nc = NavHostFragment.findNavController(this);
        // Put result to the result store
        if (filtersDoc != null) {
            filtersDoc.setSelectedFilterChoices(filtersAdapter.getCheckedChoices());
            nc.getPreviousBackStackEntry().getSavedStateHandle()
                    .set(FilterableNavFragment.FILTERS_RESULT_KEY, filtersDoc);
        }
        nc.navigateUp();
    }

    private void trackFilterEvent() {
        AnalyticsTracker tracker = AnalyticsTracker.instance();
        FilterEvent filter = new FilterEvent(true, isAFilterModified);
        // The event is sent only if AnalyticsTracker accepts it as valid; otherwise nothing is
        // tracked.
        if (AnalyticsTracker.isValidEvent(filter)) {
            tracker.track(filter);
        }
    }

    /**
     * Requires arguments to be set, as filterArgs does; it returns null when filterArgs was given
     * a null document.
     */
    protected FiltersDocument getFiltersDoc() {
        return (FiltersDocument)getArguments().getSerializable("doc_of_filters_with_choices");
    }

    /**
     * Returns the ID that filterArgs stored under the fragment-under-filtering key, or null if
     * none was stored.
     */
    protected String getFilteringFragmentId() {
        return (String)getArguments().getString("nav_fragment_under_filtering_id");
    }
}
