package o;

import android.widget.Filter;

/**
 * The item count is ignored; every completed filter pass notifies the owner.
 */
public final class FilterCompleteListener implements Filter.FilterListener {
    private FilterOwner target;

    public FilterCompleteListener(FilterOwner target) {
        this.target = target;
    }

    @Override // android.widget.Filter.FilterListener
    public final void onFilterComplete(int count) {
        FilterOwnerCallbacks.handleFilterComplete(this.target);
    }
}
