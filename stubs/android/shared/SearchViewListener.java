package shared;

import java.util.List;

/** Stand-in for the PDF library (not served): told about a search view's results. */
public interface SearchViewListener {
    void onSearchCleared();

    void onSearchResultSelected(SearchResultItem searchResult);

    void onMoreSearchResults(List<SearchResultItem> searchResults);
}
