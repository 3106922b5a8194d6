package o;

/**
 * Gives the page count, the current page index, and hooks around navigation.
 */
public interface PageNavigator {
    int getPageCount();

    void endNavigation();

    void beginNavigation();

    /**
     * Returns the current page index.
     */
    int getPageIndex();

    /**
     * Sets the current page index.
     *
     * @param page the page index to show
     */
    void setPageIndex(int page);
}
