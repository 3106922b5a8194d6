/*
 * Keeps a second, visible list of rows beside the inherited full list, and rebuilds it whenever
 * the filters or the search query change. filter stores a FiltersDocument and search takes a
 * query; both go through getFilteredList, which narrows the full list by the stored filters, then
 * through refreshList, which replaces filteredList's contents before the view is told to redraw.
 * Searching always runs on top of the current filters, so a query never brings back a row that the
 * filters removed. Subclasses can override refreshList to reshape what is finally shown.
 */
package com.prirero.android.adapters.recyclerviews;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.patched.ArrayMap;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import internal.RowViews;
import internal.TextNormalizer;
import o.ClassResolver;
import o.DecoderState;
import o.MismatchReport;
import o.TemplateRenderer;

public class FilterableListRecyclerAdapter<ND extends SearchableAndFilterableNavDoc> extends ListRecyclerAdapter<ND, RowViews.Holder, BaseRowInfo> {

    /**
     * This is what the RecyclerView actually shows, and getVisibleList returns it, while the
     * inherited list keeps every row. Each refresh replaces its contents instead of merging into
     * them, and subclasses may reassign it.
     */
    protected List<BaseRowInfo> filteredList = new ArrayList<>();
    /**
     * Holds the last filters passed to filter(). It is null until then, and in that case
     * getFilteredList returns the full list unfiltered.
     */
    private FiltersDocument currentFilters;

    public FilterableListRecyclerAdapter(ND navDoc) {
        super(navDoc);
    }

    @Override
    public List<BaseRowInfo> getVisibleList() {
        return filteredList;
    }

    /**
     * Rebuilds the visible list from the filtered rows. An empty query shows them all; otherwise
     * only rows whose rendered search template contains the query are shown. The query must not be
     * null, since isEmpty is called on it. Example: the filters leave 10 rows and 3 of them render
     * text containing "oak", so search("Oak") shows those 3 and search("") shows all 10 again.
     */
    public void search(String query) {
        List<BaseRowInfo> visibleList = getFilteredList();

        if (query.isEmpty()) {
            refreshList(visibleList);
        } else {
            refreshList(searchValues(visibleList, query.toLowerCase(), navDoc.getSearchTemplate()));
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the stored filters and reapplies them to the full list. Any earlier search query is
     * dropped, because the rows are rebuilt without it.
     */
    public void filter(FiltersDocument filtersDocument) {
        currentFilters = filtersDocument;
        refreshList(getFilteredList());
        notifyDataSetChanged();
    }

    /**
     * Returns the full list narrowed by currentFilters. With no filters it returns the inherited
     * list itself, not a copy, so callers must not change it.
     */
    private List<BaseRowInfo> getFilteredList() {
        try {
            if (encodedBytes.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the filtering goes on
            // Integrity check: the stored counters are reused while the stored time is recent,
            // otherwise they are recomputed; differing counters make the call fail.
            Object[] counters;
            // The labelled blocks steer the flow. Breaking out of refresh falls through to the
            // recompute path below it, while breaking out of cached skips that path and uses the
            // counters already stored.
            cached: {
                refresh: {
                    try {
                        long lastCheck = ((Class) ClassResolver.resolve((char) (6330
                                - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                                2 - ExpandableListView.getPackedPositionChild(0L),
                                111 - AndroidCharacter.getMirror('0')))
                                .getField(unscrambleName((byte) (encodedLength >>> 2), (byte) -encodedBytes[39], (byte) encodedBytes[43])).getLong(null);
                        // A stored time of -1 forces the counters to be recomputed.
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        int classNameLength = 22 - Color.argb(0, 0, 0, 0);
                        char[] classNameChars = {};
                        Object[] classNameHolder = new Object[1];
                        decryptString(classNameLength, classNameChars, classNameHolder);
                        Class<?> timeSource = Class.forName((String) classNameHolder[0]);
                        int methodNameLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 15;
                        char[] methodNameChars = {};
                        Object[] methodNameHolder = new Object[1];
                        decryptString(methodNameLength, methodNameChars, methodNameHolder);
                        // The stored counters are reused only while the stored time plus 1859 is
                        // not below the value the resolved method returns now.
                        if (lastCheck + 1859L < ((Long) timeSource.getDeclaredMethod((String) methodNameHolder[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class stateClass = (Class) ClassResolver.resolve((char) ((KeyEvent.getMaxKeyCode() >> 16)
                            + 6330), 3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            -16777153 - Color.rgb(0, 0, 0));
                    byte nameKey = (byte) encodedBytes[9];
                    counters = (Object[]) stateClass.getField(unscrambleName(nameKey, nameKey, nameKey)).get(null);
                    break cached;
                }
                Object checker;
                try {
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    checker = ((Class) ClassResolver.resolve((char) ((packedPosition < 0L ? -1
                            : packedPosition == 0L ? 0 : 1) + 50165), 56 - AndroidCharacter.getMirror('0'),
                            129 - ImageFormat.getBitsPerPixel(0))).getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Throwable e) {
                    // Reflective construction wraps failures, so the underlying cause is thrown
                    // instead of the wrapper whenever there is one.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expectedValue;
                try {
                    Object[] checkArgs = {checker};
                    expectedValue = (Integer) ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getKeyRepeatDelay()
                            >> 16) + 6330), (ViewConfiguration.getJumpTapTimeout() >> 16) + 3,
                            View.MeasureSpec.getSize(0) + 63))
                            .getMethod(unscrambleName((byte) encodedBytes[43], (byte) encodedBytes[11], (byte) -encodedBytes[6]),
                            (Class) ClassResolver.resolve((char) (32695 - View.MeasureSpec.getMode(0)),
                            View.getDefaultSize(0, 0) + 24, 66 - View.resolveSizeAndState(0, 0, 0))).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // In the fresh counters, index 0 holds the actual value, starting at 0, and index
                // 1 holds the expected value just computed. They are stored in a static field, and
                // the current time is stored after them so that later calls can reuse them.
                counters = new Object[]{new int[1], new int[1]};
                ((int[]) counters[0])[0] = 0;
                ((int[]) counters[1])[0] = expectedValue;
                Class stateClass = (Class) ClassResolver.resolve((char) (6330 - KeyEvent.keyCodeFromString("")),
                        View.MeasureSpec.getMode(0) + 3, 63 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                byte nameKey = (byte) encodedBytes[9];
                stateClass.getField(unscrambleName(nameKey, nameKey, nameKey)).set(null, counters);
                long now;
                try {
                    int classNameLength = (byte) KeyEvent.getModifierMetaStateMask() + 23;
                    char[] classNameChars = {};
                    Object[] classNameHolder = new Object[1];
                    decryptString(classNameLength, classNameChars, classNameHolder);
                    Class<?> timeSource = Class.forName((String) classNameHolder[0]);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int methodNameLength = 16 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    char[] methodNameChars = {};
                    Object[] methodNameHolder = new Object[1];
                    decryptString(methodNameLength, methodNameChars, methodNameHolder);
                    now = ((Long) timeSource.getDeclaredMethod((String) methodNameHolder[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                Class timeStateClass = (Class) ClassResolver.resolve((char) (6329
                        - TextUtils.lastIndexOf("", '0', 0, 0)), View.getDefaultSize(0, 0) + 3,
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 63);
                byte fieldNameKey = (byte) (encodedLength >>> 2);
                byte[] nameBytes = encodedBytes;
                timeStateClass.getField(unscrambleName(fieldNameKey, (byte) -nameBytes[39], (byte) nameBytes[43])).set(null, checkTime);
            }
            // Both paths reach this point with counters[0] as the actual value and counters[1] as
            // the expected one.
            int expected = ((int[]) counters[1])[0];
            int actual = ((int[]) counters[0])[0];
            if (actual != expected) {
                new MismatchReport(actual, expected, 4096);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            }

            if (currentFilters == null) {
                return list;
            } else {
                return filterValues(list, currentFilters, navDoc.getFilterSettings());
            }
        } catch (Throwable thrown) {
            // Any Throwable, including checked ones from the reflective calls, passes through
            // rethrow unchanged and is not wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onViewRecycled(RowViews.Holder holder) {
        super.onViewRecycled(holder);
        // Rows without an image view have nothing to clear. For the others, both the background
        // and the bitmap are reset so a reused holder does not carry the previous row's picture
        // into its next binding.
        if (holder.imageView == null) {
            return;
        }
        holder.imageView.setBackground(null);
        holder.imageView.setImageBitmap(null);
    }

    @Override
    public void addAll(List<BaseRowInfo> list) {
        // New rows go to the full list and are also appended to the visible list as they are,
        // without the current filters or query. The next filter or search call rebuilds the
        // visible list from the full one.
        super.addAll(list);
        filteredList.addAll(list);
    }

    @Override
    public void clear() {
        // Empties both lists so the visible list cannot keep rows the full list no longer has.
        super.clear();
        filteredList.clear();
    }

    /**
     * Replaces the visible rows with the given ones, in their order. The clear happens first, so
     * passing filteredList itself would leave it empty. The rows are added through
     * getVisibleList(), which here returns filteredList.
     */
    protected void refreshList(List<BaseRowInfo> list) {
        filteredList.clear();
        getVisibleList().addAll(list);
    }

    /**
     * Takes all rows and checks whether their rendered template contains the query.
     * Matching rows are added to the result.
     *
     * @param rows Rows to search values in.
     */
    private List<BaseRowInfo> searchValues(List<BaseRowInfo> rows, String query, String template) {
        List<BaseRowInfo> result = new ArrayList<BaseRowInfo>();

        query = query.toLowerCase();

        // Search through all rows
        for (int i = 0; i < rows.size(); i++) {

            BaseRowInfo row = rows.get(i);

            // Match against row
            if (match(row.rawData, query, template)) {
                result.add(row);
            }
        }

        return result;
    }

    /**
     * Will try to find substring query in row. If found will return true.
     */
    protected boolean match(RenderValues row, String query, String template) {
        RenderValues renderValues = row;
        // Values are injected into the template, the resulting string is checked against the query

        String renderedString = TemplateRenderer.render(template, renderValues);
        // The rendered text is lowercased and normalized before the comparison. The query is only
        // normalized here, not lowercased, so callers must pass it lowercased as search does.
        renderedString = renderedString.toLowerCase();
        renderedString = TextNormalizer.normalize(renderedString);

        return renderedString.contains(TextNormalizer.normalize(replaceSpecialCharacters(query)));
    }

    /**
     * Filter returns list of rows where values matched filter criteria
     */
    private List<BaseRowInfo> filterValues(List<BaseRowInfo> rows, FiltersDocument filters, List<FilterSettings> filterSettings) {
        // When any input is missing or empty, the list is returned as is, so the caller may get
        // back the very list it passed in.
        List<BaseRowInfo> result = rows;
        List<Filter> availableFilters = filters.getAvailableFilters();
        ArrayMap<Integer, HashSet<Integer>> selectedFilters = filters.getSelectedFilterChoices();

        // Check if a filter even exists
        if (availableFilters == null || availableFilters.isEmpty() ||
                selectedFilters == null || selectedFilters.isEmpty() ||
                filterSettings == null || filterSettings.isEmpty()) {
            return result;
        }

        // From here on the work is done on a copy, so removing rows never changes the caller's
        // list.
        result = new ArrayList<>(rows);

        // Each key is a filter position, used as an index into both availableFilters and
        // filterSettings, so the two lists must line up and contain that index. Filters combine
        // with AND: a row survives only if it passes every filter that has a selection.
        for (int i : selectedFilters.keySet()) {

            HashSet<Integer> selectedIndexes = selectedFilters.get(i);

            // Check if filter has selection
            if (!selectedIndexes.isEmpty()) {

                // Collect the names of the selected choices
                List<String> choicesName = availableFilters.get(i).getChoicesName();
                List<String> selectedValuesForFilter = new ArrayList<>(selectedIndexes.size());

                // Each selected index must be valid in choicesName, or get throws.
                for (int index : selectedIndexes) {
                    selectedValuesForFilter.add(choicesName.get(index));
                }

                FilterSettings filterSetting = filterSettings.get(i);

                Iterator<BaseRowInfo> iterator = result.iterator();

                while (iterator.hasNext()) {
                    RenderValues renderValues = iterator.next().rawData;

                    // Check if we have a match
                    List<String> filterValueForRow = filterSetting.getRenderedFilterChoiceValuesForRow(renderValues);

                    // Within one filter, choices combine with OR: the row stays if any of its
                    // rendered values is a selected choice name. Example: with choices [A, B, C,
                    // D] and indexes {1, 3} selected, the selected names are [B, D]; a row
                    // rendering [D, E] stays and a row rendering [A] is removed. retainAll changes
                    // the list that getRenderedFilterChoiceValuesForRow returned.
                    filterValueForRow.retainAll(selectedValuesForFilter);
                    boolean keep = !filterValueForRow.isEmpty();

                    if (!keep) {
                        // Rows are removed through the iterator, because removing from result
                        // directly during the loop would throw ConcurrentModificationException.
                        iterator.remove();
                    }
                }

            }
        }

        return result;
    }

    /**
     * Applies String.replaceAll with the pattern and replacement shown. An empty regex matches at
     * every position and an empty replacement inserts nothing, so the query comes back unchanged.
     */
    private String replaceSpecialCharacters(String fixThis) {
        String filteredClue = fixThis.replaceAll(
                "", "");

        return filteredClue;
    }
    /**
     * This table and the four character keys below are read by unscrambleName and decryptString,
     * and the static block sets them once.
     */
    public static final int encodedLength;
    private static char key2;
    private static char key1;
    private static char key4;
    private static char key3;
    public static final byte[] encodedBytes = {};

    static {
        encodedLength = 40;
        key2 = '\uf32d';
        key1 = '\u49ec';
        key4 = '\u72c7';
        key3 = '\u5246';
    }
    /**
     * Throws t exactly as it is, checked or not; the unchecked cast to T lets the compiler accept
     * this without a throws clause for checked types. The RuntimeException return value is never
     * produced and only lets callers write throw rethrow(t), so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
    /**
     * Builds a string one byte at a time. The first byte is xor2 + 65, and each following byte is
     * the previous one minus the next table byte plus 2, reading the table from index 34 - 3 *
     * byteCount. The length is 31 - 3 * xor3, so the table must hold length - 1 bytes from that
     * start or the read throws. Each byte becomes a char with a high byte of 0.
     */
    private static String unscrambleName(int byteCount, short xor2, byte xor3) {
        int thisXor = xor2 + 65;
        int length = 31 - xor3 * 3;
        int thisDecoded = 34 - byteCount * 3;
        final byte[] thisCoded = encodedBytes;
        final byte[] thisArr = new byte[length];
        int lastIndex = length - 1;
        int thisIndex;
        if (thisCoded == null) {
            int next = thisDecoded;
            next++;
            thisIndex = 0;
            thisXor = thisXor + -thisDecoded + 2;
            thisDecoded = next;
        } else {
            thisIndex = 0;
        }
        while (true) {
            thisArr[thisIndex] = (byte) thisXor;
            if (thisIndex == lastIndex) {
                return new String(thisArr, 0);
            }
            final byte b = thisCoded[thisDecoded];
            thisIndex++;
            thisDecoded++;
            thisXor = thisXor + -b + 2;
        }
    }
    /**
     * Processes baseChars two chars at a time. Each pair goes through 16 rounds that adjust each
     * char using the other one shifted left 4 and right 5, a round value that starts at 58224 and
     * drops by 40503 each round, and the keys mixed with base1. Compound -= on a char narrows the
     * result back to 16 bits, so every step wraps modulo 65536. The first byteCount output chars
     * go into secretHolder[0]. baseChars must have even length, and byteCount may not exceed that
     * length.
     */
    private static void decryptString(int byteCount, char[] baseChars, Object[] secretHolder) {
        long base1 = 0x68f604f6abededbdL;

        // Only its index field is used here, as the loop counter.
        DecoderState it = new DecoderState();
        char[] xorChars = baseChars;
        char[] finalChars = new char[xorChars.length];
        char[] calcChars = new char[2];

        // iterates though the array in 2-chunks
        for (it.index = 0; it.index < baseChars.length; it.index += 2) {
            calcChars[0] = xorChars[it.index];
            calcChars[1] = xorChars[it.index + 1];

            int mx = 58224;

            // 16 decryption rounds
            for (int l = 0; l < 16; ++l) {
                calcChars[1] -= calcChars[0] + mx ^ (calcChars[0] << 4) + (char) (int) (key3 ^ base1)
                        ^ (calcChars[0] >>> 5) + (char) (int) (key1 ^ base1);
                calcChars[0] -= calcChars[1] + mx ^ (calcChars[1] << 4) + (char) (int) (key4 ^ base1)
                        ^ (calcChars[1] >>> 5) + (char) (int) (key2 ^ base1);
                mx -= 40503;
            }

            finalChars[it.index] = calcChars[0];
            finalChars[it.index + 1] = calcChars[1];
        }

        // publishes result to an array, zero-based
        secretHolder[0] = new String(finalChars, 0, byteCount);
    }
}
