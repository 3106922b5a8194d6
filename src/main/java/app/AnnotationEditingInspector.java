/*
 * Shows a property inspector for the annotation currently selected through a bound
 * AnnotationController and keeps it in step with annotation editing mode. bindAnnotationController
 * unbinds any earlier controller, builds the helper from the new one, registers this object with
 * the controller and adds editingListener to its annotation manager. unbindAnnotationController
 * removes that listener and registration and hides the inspector. updateInspector rebuilds the
 * views and title from the current selection, and hides the inspector when a piece it needs is
 * missing or the helper yields no views. It runs on binding, on each mode change and when the
 * property inspector is prepared.
 */
package app;

import android.content.Context;

import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.x0;
import com.pspdfkit.ui.inspector.PropertyInspector;

import java.util.List;

public final class AnnotationEditingInspector extends BaseInspectorController implements AnnotationInspectorHost {
    /**
     * Entering editing mode does nothing here, a mode change rebuilds the inspector, and leaving
     * editing mode hides it.
     */
    private final AnnotationEditingEvents.ModeChangeListener editingListener = new AnnotationEditingEvents.ModeChangeListener() {
        @Override
        public final void onEnterAnnotationEditingMode(AnnotationController controller) {
        }

        @Override
        public final void onChangeAnnotationEditingMode(AnnotationController controller) {
            AnnotationEditingInspector.this.updateInspector();
        }

        @Override
        public final void onExitAnnotationEditingMode(AnnotationController controller) {
            AnnotationEditingInspector.this.hideInspector();
        }
    };
    private AnnotationController annotationController;
    private x0 inspectorHelper;

    @Override
    public final boolean isAnnotationControllerBound() {
        return this.annotationController != null;
    }

    public AnnotationEditingInspector(Context context, InspectorCoordinator coordinator) {
        super(context, coordinator);
        getInspector().setId(com.samsara.beyond23.R.id.pspdf__annotation_editing_inspector);
        getInspector().setCancelOnTouchOutside(true);
    }

    @Override
    public final boolean hasAnnotationInspector() {
        // Without a helper, a bound controller or a selected annotation there is nothing to
        // inspect, so the answer is false before the helper is consulted.
        if (this.inspectorHelper == null || this.annotationController == null || this.annotationController.getCurrentlySelectedAnnotation() == null) {
            return false;
        }
        return this.inspectorHelper.c(this.annotationController.getCurrentlySelectedAnnotation());
    }

    @Override
    public final void bindAnnotationController(AnnotationController controller) {
        // Unbinding first takes editingListener off the previous controller's manager, so an
        // earlier controller does not keep driving this inspector.
        unbindAnnotationController();
        this.annotationController = controller;
        this.inspectorHelper = new x0(controller);
        controller.bindAnnotationInspectorController(this);
        controller.getAnnotationManager().addOnAnnotationEditingModeChangeListener(this.editingListener);
        updateInspector();
        refreshInspector();
    }

    @Override
    public final void unbindAnnotationController() {
        if (this.annotationController != null) {
            this.annotationController.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(this.editingListener);
            this.annotationController.unbindAnnotationInspectorController();
            this.annotationController = null;
        }
        hideInspector();
    }

    private void updateInspector() {
        // If the inspector is unavailable or any of the controller, selection or helper is
        // missing, control falls through to hideInspector.
        if (isInspectorAvailable() && this.annotationController != null && this.annotationController.getCurrentlySelectedAnnotation() != null && this.inspectorHelper != null) {
            getInspector().write();
            List<InspectorItemView> views = this.inspectorHelper.b(this.annotationController.getCurrentlySelectedAnnotation());
            // An annotation that yields no views is not shown as an empty inspector; the inspector
            // is hidden instead.
            if (views.isEmpty()) {
                hideInspector();
                return;
            }
            getInspector().setInspectorViews(views, false);
            getInspector().setTitle(kk.a(this.annotationController.getCurrentlySelectedAnnotation().MediaBrowserCompat$ItemReceiver()));
            return;
        }
        hideInspector();
    }

    @Override
    public final void onPreparePropertyInspector(PropertyInspector propertyInspector) {
        // The base class prepares the inspector first, then it is filled for the current
        // selection.
        super.onPreparePropertyInspector(propertyInspector);
        updateInspector();
    }
}
