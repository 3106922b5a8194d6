/*
 * Groups the visible rows into sections keyed by a template rendered from each row, and exposes
 * those sections as sticky headers and section titles. Each refresh or addAll regroups the rows by
 * order of first appearance of their key, flattens the groups back into filteredList, and records
 * in sections the position where each group starts. Header lookups then take the greatest start at
 * or below a given position. filterByHeader shows one group without headers, and
 * resetFilterByHeader shows all groups again. With plain decoration no grouping happens and the
 * rows keep their order.
 */
package com.prirero.android.adapters.recyclerviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.DecoratedNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import internal.SectionTitleSource;

import o.StickyHeaderAdapter;
import o.TemplateRenderer;

/**
 * Adapter for creating recyclerViews with sections.
 *
 */
public class GroupedListRecyclerAdapter extends FilterableListRecyclerAdapter<DecoratedNavDoc>
        implements  StickyHeaderAdapter<GroupedListRecyclerAdapter.HeaderHolder>,
                    SectionTitleSource {

    /**
     * Maps the start position of each group in the flattened list to that group's key. A TreeMap
     * is used so floorKey can find the group covering any position.
     */
    private TreeMap<Integer, String> sections = new TreeMap<>();
    private LinkedHashMap<String, ArrayList<BaseRowInfo>> groups = new LinkedHashMap<>();  // a LinkedHashMap is used to preserve the order in which headers first appear
    private boolean disableHeaderSections;

    public GroupedListRecyclerAdapter(DecoratedNavDoc doc) {
        super(doc);
    }

    @Override
    public long getHeaderId(int position) {
        // The loading footer after the rows stands under no header.
        if (disableHeaderSections || position >= getVisibleList().size()) {
            return -1L;
        }
        // Every row in a group gets the id of its group's first position. Example: groups of 3 and
        // 2 rows give keys 0 and 3, so position 4 maps to 3.
        return sections.floorKey(position);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_section_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewHolder, int position) {
        String value = getHeaderString(position);
        viewHolder.header.setText(value);

        themeHeaderView(viewHolder);
    }

    /**
     * Returns the key of the group covering the position, or an empty string when no group starts
     * at or before it.
     */
    private String getHeaderString(int position) {
        Integer floorKey = sections.floorKey(position);

        if (floorKey != null && sections.get(floorKey) != null) {
            return sections.get(floorKey);
        }

        return "";
    }

    private void themeHeaderView(HeaderHolder headerHolder) {
        JsonNode list = getNavThemeDirectives().path("list");
        JsonNode headerStyles = list.path("header_view");
        Themer.applyTextView("title",
                                headerHolder.header,
                                headerStyles,
                                ContrastModeColor.Foreground1);

        // The border color is removed from the header style node after the text has been themed.
        // This changes the node that the theme directives returned.
        if (headerStyles instanceof ObjectNode) {
            ((ObjectNode) headerStyles).remove("border_color");
        }

        Themer.applyView("header_view",
                                headerHolder.itemView,
                                list,
                                ContrastModeColor.Background2);
    }

    @Override
    public void addAll(List<BaseRowInfo> newRows) {
        super.addAll(newRows);
        // groups must be cleared before regrouping, because buildGroupHeaders adds to whatever it
        // already holds; without this, rows would be counted twice.
        groups.clear();
        // filteredList is replaced by the grouped order, so after addAll the visible list is
        // ordered by group rather than by arrival.
        filteredList = buildGroupHeaders(getVisibleList());
    }

    @Override
    protected void refreshList(List<BaseRowInfo> list) {
        super.refreshList(list);
        groups.clear();
        filteredList = buildGroupHeaders(list);
    }

    /**
     * Renders the index key template for each row and appends the row to that key's group. It then
     * walks the groups in first-seen order, writing each group's start position into sections and
     * its rows into the result. Example: rows r1, r2, r3 with keys A, B, A give groups A=[r1, r3]
     * and B=[r2], sections {0: A, 2: B}, and the order r1, r3, r2.
     */
    private List<BaseRowInfo> buildGroupHeaders(List<BaseRowInfo> unsectionedList) {
        // build sections
        NavFragment.DecorationType decorationType = NavFragment.DecorationType.of(getNavDoc());
        boolean createHeaders = decorationType != NavFragment.DecorationType.PlainDecoration;
        String decorationValueKey = getNavDoc().getIndexKey();
        List<BaseRowInfo> sortedList = new ArrayList<>();

        int position = 0;

        if (createHeaders) {
            for (BaseRowInfo baseRowInfo : unsectionedList) {
                String key = TemplateRenderer.render(decorationValueKey, baseRowInfo.rawData);
                ArrayList<BaseRowInfo> group;

                if (groups.containsKey(key)) {
                    group = groups.get(key);
                } else {
                    group = new ArrayList<>();
                    groups.put(key, group);
                }

                group.add(baseRowInfo);
            }

            //  groups contains a map of key->list with the detected rows

            sections.clear();

            for (String key : groups.keySet()) {
                // this is to create the pairs index->key

                sections.put(position, key);
                position += groups.get(key).size();

                sortedList.addAll(groups.get(key));
            }
        } else {
            // sections is left unchanged in this branch.
            sortedList.addAll(unsectionedList);
        }
        return sortedList;
    }

    @Override
    public String getSectionTitle(int position) {
        return getHeaderString(position);
    }

    /**
     * Returns the keys in first-seen order. The set is a live view of groups, so it changes on the
     * next regroup.
     */
    public Set<String> getSections() {
        return groups.keySet();
    }

    /**
     * Filters the list displaying only the items
     * for the header passed as parameter.
     */
    public void filterByHeader(String header) {
        // An unknown header is ignored. clear() empties both lists and then only the chosen
        // group's rows are shown. groups itself is kept, so resetFilterByHeader can still restore
        // the other groups.
        if (groups.get(header) != null) {
            disableHeaderSections = true;
            clear();
            filteredList.addAll(groups.get(header));
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the list to its original state
     * filtering is turned off and headers
     * are re-enabled.
     */
    public void resetFilterByHeader() {
        disableHeaderSections = false;
        clear();
        // Rebuilds the visible rows from the stored groups in their first-seen order.
        for (String key : groups.keySet()) {
            filteredList.addAll(groups.get(key));
        }
        notifyDataSetChanged();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public HeaderHolder(View itemView) {
            super(itemView);
            // The inflated header layout must be a TextView at its root, because the root view is
            // cast to one.
            header = (TextView) itemView;
        }
    }
}
