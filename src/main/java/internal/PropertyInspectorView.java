/*
 * Contract for a property inspector view: it supplies its View and height limits, binds and
 * unbinds an InspectorController, and is told when it is shown or hidden.
 */
package internal;

import android.view.View;

public interface PropertyInspectorView {
    void bindController(InspectorController controller);

    int getPropertyInspectorMaxHeight();

    int getPropertyInspectorMinHeight();

    int getSuggestedHeight();

    View getView();

    boolean isViewStateRestorationEnabled();

    void onHidden();

    void onShown();

    void unbindController();
}
