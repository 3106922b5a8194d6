/*
 * Binds a section header with the shared row setup, then makes its view non-clickable so taps on
 * it do nothing.
 */
package internal;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import o.RowNavDocAdapter;

public final class SpotManSectionHeaderInflater extends RowNavDocAdapter {
    @Override
    public final void setupRow(RowNavDocAdapter.BaseViewHolder holder, BaseRowInfo row) {
        super.setupRow(holder, row);
        holder.itemView.setClickable(false);
    }
}
