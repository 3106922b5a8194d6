/*
 * Calls IconCompatParcelizer(false) on the held FontPickerInspectorView after layout passes of the
 * view tree it is registered with.
 */
package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class FontPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private FontPickerInspectorView fontPickerView;

    public FontPickerLayoutListener(FontPickerInspectorView fontPickerView) {
        this.fontPickerView = fontPickerView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Android invokes this on every global layout while the listener stays registered, so the
        // call repeats.
        this.fontPickerView.IconCompatParcelizer(false);
    }
}
