package o;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import internal.RowInflater;

/**
 * A row renderer that also makes and binds the row's view for a row model: the nav doc it was
 * bound to.
 */
public abstract class RowAdapterBase extends RowInflater {

    public abstract View createView(int viewType, ViewGroup parent);

    public abstract void bindView(ViewHolder holder, BaseRowInfo rowInfo);

    public NavDoc rowModel() {
        return getNavDoc();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
