package common;

/** Properties of a search event: whether the search is on. */
public class SearchProperties extends BaseEventProperties {
    public boolean searchActive;

    public final void setSearchActive(boolean searchActive) {
        this.searchActive = searchActive;
    }
}
