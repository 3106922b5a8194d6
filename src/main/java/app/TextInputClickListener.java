/*
 * On each click, passes true to the inspector's RemoteActionCompatParcelizer when its
 * AudioAttributesCompatParcelizer view is not VISIBLE, otherwise false, along with a fixed false.
 */
package app;

import android.view.View;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class TextInputClickListener implements View.OnClickListener {
    private TextInputInspectorView inspector;

    @Override
    public final void onClick(View view) {
        this.inspector.RemoteActionCompatParcelizer(this.inspector.AudioAttributesCompatParcelizer.getVisibility() != 0, false);
    }

    public TextInputClickListener(TextInputInspectorView textInputInspectorView) {
        this.inspector = textInputInspectorView;
    }
}
