/*
 * Holds a text search's options in public final fields, set through a private constructor that the
 * public one delegates to. The nested Builder's mutable fields start with defaults: context length
 * 80, an empty range list, whole-word matching off, sorting on, and case-insensitive,
 * diacritic-insensitive and smart comparison.
 */
package o;

import android.content.Context;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.search.CompareOptions;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class SearchParameters {

    public final int previewLength;
    public final int contextLength;
    public final boolean sortResults;
    public final List<Range> ranges;
    public final boolean matchWholeWord;
    public final EnumSet<CompareOptions> compareOptions;

    /**
     * The trailing byte is never read, and the raw List and EnumSet pass unchecked into the typed
     * fields.
     */
    public SearchParameters(
            int previewLength,
            int contextLength,
            boolean sortResults,
            List ranges,
            boolean matchWholeWord,
            EnumSet compareOptions,
            byte marker) {
        this(previewLength, contextLength, sortResults, ranges, matchWholeWord, compareOptions);
    }

    private SearchParameters(
            int previewLength,
            int contextLength,
            boolean sortResults,
            List<Range> ranges,
            boolean matchWholeWord,
            EnumSet<CompareOptions> compareOptions) {
        this.previewLength = previewLength;
        this.contextLength = contextLength;
        this.sortResults = sortResults;
        // The caller's list is stored by reference, so later changes to it show through these
        // parameters.
        this.ranges = ranges;
        this.matchWholeWord = matchWholeWord;
        this.compareOptions = compareOptions;
    }

    public static final class Builder {

        public int previewLength;
        public int contextLength = 80;
        public List<Range> ranges = new ArrayList<>();
        public boolean matchWholeWord = false;
        public boolean sortResults = true;
        public final EnumSet<CompareOptions> compareOptions = EnumSet.of(
                CompareOptions.CASE_INSENSITIVE,
                CompareOptions.DIACRITIC_INSENSITIVE,
                CompareOptions.SMART_SEARCH);

        public Builder() {
            Context context = uf.e();
            // When no Context is returned, l6.e is skipped and the 500-character preview applies;
            // otherwise a true result gives 350.
            boolean isTablet = context != null && l6.e(context);
            previewLength = isTablet ? 350 : 500;
        }
    }
}
