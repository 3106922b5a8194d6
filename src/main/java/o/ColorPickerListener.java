/*
 * Receives a color through the x5.d callback and applies it to the outer
 * CustomColorPickerInspectorDetailView, reached through the stored
 * CustomColorPickerInspectorDetailView$2, then moves the selection indicator between two of its
 * views.
 */
package o;

import com.pspdfkit.internal.x5;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView$2;

public final class ColorPickerListener implements x5.d {
    private CustomColorPickerInspectorDetailView$2 detailView;

    public ColorPickerListener(CustomColorPickerInspectorDetailView$2 detailView) {
        this.detailView = detailView;
    }

    @Override // com.pspdfkit.internal.x5.d
    public final void a(int color) {
        CustomColorPickerInspectorDetailView$2 adapter = this.detailView;
        // The same color goes to two static helpers on the outer view before any indicator
        // changes.
        CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(adapter.this$0, color);
        CustomColorPickerInspectorDetailView.RemoteActionCompatParcelizer(adapter.this$0, color);
        // Each lookup is null-checked before use, so an absent view is skipped; the one from write
        // gains the indicator and the one from RemoteActionCompatParcelizer loses it.
        if(CustomColorPickerInspectorDetailView.write(adapter.this$0) != null) {
            CustomColorPickerInspectorDetailView.write(adapter.this$0).setShowSelectionIndicator(true);
        }

        if(CustomColorPickerInspectorDetailView.RemoteActionCompatParcelizer(adapter.this$0) != null) {
            CustomColorPickerInspectorDetailView.RemoteActionCompatParcelizer(adapter.this$0).setShowSelectionIndicator(false);
        }
    }
}
