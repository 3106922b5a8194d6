/*
 * Draws section headers over a RecyclerView. Space is reserved above the first item of each
 * section, and the top section's header stays pinned until the next section's header pushes it up.
 * A StickyHeaderAdapter supplies the header ids, and an id of -1 means the item has no header.
 * Each header id's view holder is created, bound, measured and laid out once, then cached in
 * headerViewHolders. Both getItemOffsets and onDrawOver read from that cache, so a header keeps
 * the content and size it was first bound with.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private StickyHeaderAdapter adapter;
    /**
     * Keyed by header id. Nothing in this class removes entries, so a header whose content changes
     * under an existing id keeps its old view and height.
     */
    public Map<Long, RecyclerView.ViewHolder> headerViewHolders;
    private boolean sticky;

    public StickyHeaderDecoration(StickyHeaderAdapter stickyHeaderAdapter) {
        this(stickyHeaderAdapter, (byte) 0);
    }

    private StickyHeaderDecoration(StickyHeaderAdapter stickyHeaderAdapter, byte b) {
        this.adapter = stickyHeaderAdapter;
        this.headerViewHolders = new HashMap<>();
        this.sticky = false;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int headerHeight;
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // An item gets header space only if it has a real adapter position, its header id is not
        // -1, and it is either position 0 or has an id different from the previous item's. For
        // example, ids 5, 5, 7 give space to positions 0 and 2 only.
        if (childAdapterPosition == -1 || this.adapter.getHeaderId(childAdapterPosition) == -1 || (childAdapterPosition != 0 && this.adapter.getHeaderId(childAdapterPosition - 1) == this.adapter.getHeaderId(childAdapterPosition))) {
            headerHeight = 0;
        } else {
            headerHeight = getHeaderViewHolder(recyclerView, childAdapterPosition).itemView.getHeight();
        }
        // Only the top is inset, by the header's laid-out height, which leaves a gap above the
        // item for onDrawOver to draw into.
        rect.set(0, headerHeight, 0, 0);
    }

    /**
     * Returns the cached holder for the item's header id, or creates, binds and sizes a new one.
     * The position used for binding is the first one that asked for that id.
     */
    private RecyclerView.ViewHolder getHeaderViewHolder(RecyclerView recyclerView, int position) {
        long headerId = this.adapter.getHeaderId(position);
        if (this.headerViewHolders.containsKey(Long.valueOf(headerId))) {
            return this.headerViewHolders.get(Long.valueOf(headerId));
        }
        RecyclerView.ViewHolder holder = this.adapter.onCreateHeaderViewHolder(recyclerView);
        View view = holder.itemView;
        this.adapter.onBindHeaderViewHolder(holder, position);
        // Width is held exactly to the RecyclerView's measured width less its horizontal padding.
        // Height is left unspecified so the header takes its natural height. Both specs are shaped
        // by the header's own layout params.
        view.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), view.getLayoutParams().width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED), recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), view.getLayoutParams().height));
        // The view is laid out at the origin so that getHeight returns the measured height, which
        // getItemOffsets and onDrawOver both rely on.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        this.headerViewHolders.put(Long.valueOf(headerId), holder);
        return holder;
    }

    /**
     * Walks the visible children in order and draws a header once for each run of consecutive
     * children with equal ids. lastHeaderId starts at -1, which can never match, because items
     * with id -1 are skipped.
     */
    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int childCount = recyclerView.getChildCount();
        long lastHeaderId = -1;
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
            if (childAdapterPosition != -1) {
                if (this.adapter.getHeaderId(childAdapterPosition) != -1) {
                    long headerId = this.adapter.getHeaderId(childAdapterPosition);
                    if (headerId != lastHeaderId) {
                        View view = getHeaderViewHolder(recyclerView, childAdapterPosition).itemView;
                        canvas.save();
                        int left = childAt.getLeft();
                        int height = view.getHeight();
                        // By default the header sits just above its child. For example, a child at
                        // y 120 with a 40-pixel header gives y 80.
                        int y = ((int) childAt.getY()) - height;
                        // Only the topmost child's header is sticky: it is clamped to y 0 unless
                        // the next section pushes it up.
                        if (i == 0) {
                            int childCount2 = recyclerView.getChildCount();
                            long headerId2 = this.adapter.getHeaderId(childAdapterPosition);
                            int pushOffset = 0;
                            int index = 1;
                            // Searches for the first later child whose header id differs from the
                            // top section's.
                            while (index < childCount2) {
                                int childAdapterPosition2 = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(index));
                                if (childAdapterPosition2 != -1 && this.adapter.getHeaderId(childAdapterPosition2) != headerId2) {
                                    // Offset at which the next section's header pushes the sticky one up
                                    pushOffset = ((int) recyclerView.getChildAt(index).getY()) - (height + getHeaderViewHolder(recyclerView, childAdapterPosition2).itemView.getHeight());
                                    break;
                                }
                                index++;
                            }
                            // Example with two 40-pixel headers: a next-section child at y 60
                            // gives 60 - 80 = -20, so the sticky header is drawn at -20, partly
                            // off screen. A child at y 200 gives a positive offset, so the header
                            // is drawn at max(0, y).
                            y = pushOffset < 0 ? pushOffset : Math.max(0, y);
                        }
                        canvas.translate((float) left, (float) y);
                        view.setTranslationX((float) left);
                        view.setTranslationY((float) y);
                        view.draw(canvas);
                        canvas.restore();
                        lastHeaderId = headerId;
                    }
                }
            }
        }
    }
}
