package internal;

import android.view.View;
import android.widget.ImageView;

import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter;

/** The views of a list row, as the list adapters (ListRecyclerAdapter) keep them. */
public final class RowViews {

    private RowViews() {
    }

    /**
     * One row's view with the row inflater that made it and that inflater's own holder; the row's
     * image (the view tagged "img", when the row has one) is cleared when the row is recycled.
     */
    public static class Holder extends RecyclerModelAdapter.ViewHolder {
        public final ImageView imageView;
        public final RowInflater inflater;
        public final RowInflater.ListItemViewHolder rowHolder;

        public Holder(View itemView, RowInflater inflater, RowInflater.ListItemViewHolder rowHolder) {
            super(itemView);
            View image = itemView.findViewWithTag(RecyclerModelAdapter.IMG);
            this.imageView = image instanceof ImageView ? (ImageView) image : null;
            this.inflater = inflater;
            this.rowHolder = rowHolder;
        }
    }
}
