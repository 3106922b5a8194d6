package shared;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library (not served): the search results that are marked on the pages, and
 * the one selected. The placeholder pages draw no marks.
 */
public class SearchHighlighter {
    private final List<SearchResultItem> results = new ArrayList<>();
    private SearchResultItem selected;

    public SearchHighlighter(Context context) {
    }

    public void clearResults() {
        results.clear();
        selected = null;
    }

    public void setSelectedResult(SearchResultItem result) {
        selected = result;
    }

    public void addResults(List<SearchResultItem> found) {
        results.addAll(found);
    }
}
