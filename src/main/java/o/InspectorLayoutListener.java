/*
 * After each global layout, checks whether an anchor view sits fully inside the drawing rect of
 * the inspector's IconCompatParcelizer view. If its top or bottom edge falls outside, it passes
 * the anchor's y to IconCompatParcelizer.read.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private PropertyInspector inspector;
    private View anchor;

    @Override
    public final void onGlobalLayout() {
        PropertyInspector propertyInspector = this.inspector;
        View view = this.anchor;
        Rect rect = new Rect();
        propertyInspector.IconCompatParcelizer.getDrawingRect(rect);
        // Scrolls to the anchor when it is not fully visible.
        if (rect.top > view.getY() || rect.bottom < view.getY() + ((float) view.getHeight())) {
            propertyInspector.IconCompatParcelizer.read((int) view.getY());
        }
    }

    public InspectorLayoutListener(PropertyInspector propertyInspector, View view) {
        this.inspector = propertyInspector;
        this.anchor = view;
    }
}
