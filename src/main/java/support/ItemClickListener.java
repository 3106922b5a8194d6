/*
 * Passes an AdapterView item click to a static ItemListHost handler with the stored host, the
 * adapter view and the position, ignoring the view and row id.
 */
package support;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private ItemListHost changed;

    public ItemClickListener(ItemListHost changed) {
        this.changed = changed;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long row) {
        ItemListHost.handleItemClick(changed, adapterView, position);
    }
}
