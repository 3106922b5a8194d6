/*
 * Puts rows and an optional footer into one RecyclerView count: positions below the visible list
 * size are rows, and the one after them is the footer. Row holders come from the nav doc's row
 * render type, which supplies both the inflated view and the renderer kept in the holder. Binding
 * casts that renderer to RowNavDocAdapter to fill and style the row. The footer is a single shared
 * view, reused by whichever holder shows it.
 */
package com.prirero.android.adapters.recyclerviews;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.List;

import internal.RowInflater;
import internal.RowViews;
import o.RowNavDocAdapter;

/**
 * The list screens' adapter: it shows the rows of its visible list (all rows here; the filtering
 * subclass narrows them), each made and bound by the row renderer of the nav doc's row type, and
 * tells its item click listener which row was tapped. A footer (a loading indicator while the
 * data source loads) may follow the rows.
 */
public abstract class ListRecyclerAdapter<ND extends RenderableNavDoc, VH extends RowViews.Holder, I extends BaseRowInfo>
        extends RecyclerModelAdapter<ND, VH, I> {

    /**
     * All rows share one view type and only the footer differs, so row holders are
     * interchangeable.
     */
    private static final int VIEW_TYPE_ROW = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    /** Told which row was tapped. */
    public interface OnItemClickListener<I> {
        void onItemClick(I rowInfo);
    }

    /** The view after the last row: a loading indicator, shown while more rows may come. */
    public static final class Footer {
        public final ProgressBar loadingIndicator;
        final FrameLayout view;

        public Footer(android.content.Context context) {
            view = new FrameLayout(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingIndicator = new ProgressBar(context);
            view.addView(loadingIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private OnItemClickListener<I> onItemClickListener;
    private Footer footer;
    private final RowRenderType rowRenderType;

    public ListRecyclerAdapter(ND navDoc) {
        super(navDoc);
        // The row type is read once here; a later change to the nav doc's render info does not
        // change it.
        rowRenderType = RowRenderType.fromString(navDoc.getRenderInfo().getRowNavRenderType());
    }

    public ND getNavDoc() {
        return navDoc;
    }

    /** The rows shown, in order. */
    public List<I> getVisibleList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener<I> listener) {
        onItemClickListener = listener;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
        // Adding or removing the footer changes the item count, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public Footer getFooter() {
        return footer;
    }

    public void addAll(List<I> rows) {
        // Neither addAll nor clear notifies the RecyclerView; that is left to the caller.
        list.addAll(rows);
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        // For 10 rows and a footer the count is 11, and position 10 is the footer.
        return getVisibleList().size() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getVisibleList().size() ? VIEW_TYPE_ROW : VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // The one footer view may still sit in a previous parent; a view can have only one
            // parent, so it is detached before a new holder takes it.
            if (footer.view.getParent() != null) {
                ((ViewGroup) footer.view.getParent()).removeView(footer.view);
            }
            return new RecyclerView.ViewHolder(footer.view) {
            };
        }
        return onCreateRowViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is not a RowViews.Holder, so it is skipped.
        if (holder instanceof RowViews.Holder) {
            onBindViewHolder((VH) holder, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateRowViewHolder(ViewGroup parent, int viewType) {
        RowInflater inflater = rowRenderType.getInflater(navDoc);
        View view = inflater.inflateRow(rowRenderType.getResourceId(), parent);
        return (VH) new RowViews.Holder(view, inflater);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final I rowInfo = getVisibleList().get(position);
        if (holder.rowHolder != null) {
            RowNavDocAdapter renderer = (RowNavDocAdapter) holder.inflater;
            // Content is set first, then the style is applied over it.
            renderer.setupRow(holder.rowHolder, rowInfo);
            renderer.applyStyle(holder.rowHolder, rowInfo);
        }
        // The click captures the row bound here and reads the listener at tap time, so a listener
        // set later still works.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(rowInfo);
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only row holders reach the subclass hook; the footer holder is passed over.
        if (holder instanceof RowViews.Holder) {
            onViewRecycled((VH) holder);
        }
    }

    /** A row's views are handed to another row. */
    public void onViewRecycled(VH holder) {
    }
}
