/*
 * Handles a color chosen from a ColorPaletteView by moving the selection indicator to that palette
 * and pushing the color into the outer CustomColorPickerInspectorDetailView.
 */
package o;

import com.pspdfkit.internal.ui.inspector.ColorPaletteView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView$2;

public final class PaletteColorListener implements ColorPaletteView.a {
    private CustomColorPickerInspectorDetailView$2 detailView;

    public PaletteColorListener(CustomColorPickerInspectorDetailView$2 detailView) {
        this.detailView = detailView;
    }

    @Override // com.pspdfkit.internal.ui.inspector.ColorPaletteView.a
    public final void a(ColorPaletteView paletteView, int color) {
        CustomColorPickerInspectorDetailView$2 adapter = this.detailView;
        // All three indicators are cleared before the tapped palette is marked, so it ends up the
        // only one shown even when it is one of those three.
        CustomColorPickerInspectorDetailView.write(adapter.this$0).setShowSelectionIndicator(false);
        CustomColorPickerInspectorDetailView.RemoteActionCompatParcelizer(adapter.this$0).setShowSelectionIndicator(false);
        CustomColorPickerInspectorDetailView.AudioAttributesImplApi26Parcelizer(adapter.this$0).setShowSelectionIndicator(false);
        paletteView.setShowSelectionIndicator(true);
        CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(adapter.this$0, color);
        // When the tap came from the palette returned by AudioAttributesImplApi26Parcelizer, the
        // color reaches only the first helper; any other palette also passes it to
        // RemoteActionCompatParcelizer.
        if(paletteView == CustomColorPickerInspectorDetailView.AudioAttributesImplApi26Parcelizer(adapter.this$0)) {
            return;
        }

        CustomColorPickerInspectorDetailView.RemoteActionCompatParcelizer(adapter.this$0, color);
    }
}
