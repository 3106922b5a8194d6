package common;

/** Properties of a filter event: whether a filter was picked and whether filtering is on. */
public class FilterProperties extends BaseEventProperties {
    public boolean filterSelected;
    public boolean filterActive;

    public final void setFilterSelected(boolean filterSelected) {
        this.filterSelected = filterSelected;
    }

    public final void setFilterActive(boolean filterActive) {
        this.filterActive = filterActive;
    }
}
