package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NonClickableRowBinder extends RowBinder {
    @Override
    public final void bind(RowAdapter.RowHolder holder, BaseRowInfo row) {
        super.bind(holder, row);
        holder.itemView.setClickable(false);
    }
}
