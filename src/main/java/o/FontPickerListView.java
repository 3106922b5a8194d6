/*
 * Shows a vertical list of font items inside a property inspector. The constructor wires the
 * adapter, layout manager and divider decoration; the inspector lifecycle callbacks do nothing,
 * and the height queries come straight from measurement.
 */
package o;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.internal.q9;
import com.pspdfkit.internal.zk;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

import java.util.List;

public final class FontPickerListView extends RecyclerView implements InspectorPanelView {
    private final List<ListItem> items;
    private final FontPickerInspectorView.read listener;

    public FontPickerListView(Context context, List<ListItem> items, ListItem selectedItem,
            FontPickerInspectorView.read listener) {
        super(context);
        this.items = items;
        this.listener = listener;
        // The adapter receives the item list, the preselected item and the listener, so this view
        // keeps no selection state of its own.
        this.setAdapter(new q9(this.getContext(), this, this.items, selectedItem, this.listener));
        // Orientation 1 is vertical, and false keeps the layout unreversed.
        this.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
        this.addItemDecoration(new zk(this.getContext(), null));
    }

    @Override
    public final int getPropertyInspectorMaxHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return this.getMinimumHeight();
    }

    @Override
    public final int getSuggestedHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public final void bindController(InspectorController controller) {
    }

    @Override
    public final android.view.View getView() {
        return this;
    }

    @Override
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void unbindController() {
    }
}
