package internal;

import android.view.View;
import android.widget.ImageView;

import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter;

import o.RowNavDocAdapter;

/** The views of a list row, as the list adapters (ListRecyclerAdapter) keep them. */
public final class RowViews {

    private RowViews() {
    }

    /**
     * One row's view with the row renderer that made it and, for the renderers that keep the
     * row's common views (RowNavDocAdapter), that renderer's holder; the row's image is cleared
     * when the row is recycled.
     */
    public static class Holder extends RecyclerModelAdapter.ViewHolder {
        public final ImageView imageView;
        public final RowInflater inflater;
        public final RowNavDocAdapter.BaseViewHolder rowHolder;

        public Holder(View itemView, RowInflater inflater) {
            super(itemView);
            this.inflater = inflater;
            this.rowHolder = inflater instanceof RowNavDocAdapter
                    ? ((RowNavDocAdapter) inflater).createViewHolder(itemView) : null;
            this.imageView = rowHolder != null ? rowHolder.imageView : null;
        }
    }
}
