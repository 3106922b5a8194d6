/*
 * Click listener that, on any click, calls IconCompatParcelizer(true) on the font picker inspector
 * view it was built with.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class CallbackNetworkInfoProvider$Companion implements View.OnClickListener {
    private FontPickerInspectorView inspectorView;

    public CallbackNetworkInfoProvider$Companion(FontPickerInspectorView fontPickerInspectorView) {
        this.inspectorView = fontPickerInspectorView;
    }

    @Override
    public final void onClick(View view) {
        this.inspectorView.IconCompatParcelizer(true);
    }
}
