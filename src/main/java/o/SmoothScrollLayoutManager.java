/*
 * A linear layout manager whose smooth scrolls go through DpiSmoothScroller, so scroll speed
 * follows screen density.
 */
package o;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // The reverseLayout argument is not passed on, and the layout is always built unreversed.
        super(context, orientation, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call makes a new scroller aimed at the requested adapter position.
        RecyclerView.SmoothScroller progressSmoothScroller = new DpiSmoothScroller(recyclerView.getContext());
        progressSmoothScroller.setTargetPosition(position);
        startSmoothScroll(progressSmoothScroller);
    }
}
