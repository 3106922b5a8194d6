package shared;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.ui.PdfFragment;
import com.prirero.android.dialogs.NewAnnotationDialog;

import common.NavigableAnnotation;
import o.ServiceLocator;

/**
 * The PDF screen's inspector of a new annotation: once a tool of the annotation creation mode is
 * picked, the new annotation dialog asks for its text, and OK adds it, of that tool, to the page
 * shown.
 */
public final class CreationInspectorControllerImpl implements CreationInspectorController {
    private final Context context;
    private CreationModeController controller;

    public CreationInspectorControllerImpl(Context context, InspectorContainer container) {
        this.context = context;
    }

    @Override public void bind(CreationModeController controller) {
        this.controller = controller;
        controller.bindAnnotationInspectorController(this);
    }

    @Override public void unbind() {
        if (controller != null) {
            controller.unbindAnnotationInspectorController();
            controller = null;
        }
    }

    @Override public void showAnnotationInspector() {
        final CreationModeController mode = controller;
        Bundle args = new Bundle();
        args.putString(NewAnnotationDialog.ANNOTATION_TITLE_ARG, ServiceLocator.translations().translate("general.create"));
        args.putString(NewAnnotationDialog.ANNOTATION_TEXT_ARG, "");
        NewAnnotationDialog dialog = new NewAnnotationDialog();
        dialog.setArguments(args);
        dialog.setNewAnnotationListener(text -> {
            PdfFragment fragment = mode.getFragment();
            fragment.getDocument().addAnnotation(
                    new NavigableAnnotation(mode.getActiveAnnotationTool(), fragment.getPageIndex(), text));
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "NewAnnotationDialog");
    }
}
