/*
 * Opens a detail view for a color picker inspector on click, handing the inspector's stored
 * listener two of that inspector's members and true.
 */
package common;

import android.view.View;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerClickListener implements View.OnClickListener {
    private ColorPickerInspectorView colorPickerView;
    @Override
    public final void onClick(View view) {
        ColorPickerInspectorView colorPickerInspectorView=this.colorPickerView;
        DetailViewListener listener=colorPickerInspectorView.read;
        // Clicks are ignored when the inspector has no listener in read.
        if (listener!=null) {
            listener.onShowDetailView(colorPickerInspectorView.RemoteActionCompatParcelizer.getView(), colorPickerInspectorView.IconCompatParcelizer, true);
        }
    }

    public ColorPickerClickListener(ColorPickerInspectorView colorPickerInspectorView) {
        this.colorPickerView=colorPickerInspectorView;
    }
}
