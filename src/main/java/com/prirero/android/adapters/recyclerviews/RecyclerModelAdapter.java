/*
 * Base RecyclerView adapter that holds the rows in a list, keeps a nav document used for theming,
 * and offers typed hooks for creating and binding row holders. The untyped RecyclerView callbacks
 * forward to onCreateRowViewHolder and the typed onBindViewHolder, so subclasses work with their
 * own holder type. Replacing or inserting a single item also rebinds the row above it.
 */
package com.prirero.android.adapters.recyclerviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerModelAdapter<ND extends RenderableNavDoc, VH extends RecyclerModelAdapter.ViewHolder, I extends RowInfo>
        extends RecyclerView.Adapter {

    public static String IMG = "img";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // After erasure this cast checks only against ViewHolder, so a holder of any other type
        // fails here with ClassCastException.
        onBindViewHolder((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateRowViewHolder(parent, viewType);
    }

    public abstract VH onCreateRowViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    protected List<I> list = new ArrayList<>();
    protected ND navDoc;

    public RecyclerModelAdapter() {
    }

    public RecyclerModelAdapter(ND doc) {
        this.navDoc = doc;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void replaceItem(I item, int position) {
        // set requires an existing position. The row above is also marked changed.
        list.set(position, item);
        notifyItemChanged(position);
        notifyPreviousItemChanged(position);
    }

    public void addItem(int position, I item) {
        // The position may be anywhere from 0 to the current size.
        list.add(position, item);
        notifyItemInserted(position);
        notifyPreviousItemChanged(position);
    }

    public void notifyPreviousItemChanged(int position) {
        final int previousPosition = position - 1;
        // Position 0 has no row above it, so nothing is notified.
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition);
        }
    }

    public I getItem(int position) {
        return list.get(position);
    }

    /**
     * Copies newRows into the existing list object, so later changes to newRows do not reach the
     * adapter.
     */
    public void setList(List<I> newRows) {
        list.clear();
        list.addAll(newRows);
        notifyDataSetChanged();
    }

    protected JsonNode getNavThemeDirectives() {
        // Get theme directives
        return ThemeHelper.getInstance().currentTheme().getNav(navDoc);
    }

    protected JsonNode getRowDirectives() {
        return ThemeHelper.getInstance().currentTheme()
                .getRow(navDoc.getRowRenderType(), getNavThemeDirectives(), navDoc.getRowThemeOverride());
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public int getLastPosition() {
        // Returns -1 when the list is empty.
        return getItemCount() - 1;
    }

    public void themeView(VH holder, I rowInfo) {
        JsonNode nodeDirectives = getRowDirectives();
        Themer.applyView(holder.itemView, nodeDirectives, ContrastModeColor.Background3);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
