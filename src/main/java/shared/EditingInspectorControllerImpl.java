/*
 * Opens an edit dialog on the selected annotation as soon as the editing mode binds this
 * inspector. The dialog's edit callback writes the new text to the fragment's document, and its
 * delete callback removes the annotation; both then leave the active mode. Unbinding does nothing.
 */
package shared;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.prirero.android.dialogs.EditAnnotationDialog;
import com.prirero.android.dialogs.NewAnnotationDialog;

import common.NavigableAnnotation;

/**
 * The PDF screen's inspector of the selected annotation: the edit annotation dialog opens on its
 * text; OK keeps the changed text, delete removes the annotation, and either ends the editing.
 */
public final class EditingInspectorControllerImpl implements EditingInspectorController {
    private final Context context;

    public EditingInspectorControllerImpl(Context context, InspectorContainer container) {
        this.context = context;
    }

    @Override public void bind(EditingModeController controller) {
        // The annotation and document are captured here, so both callbacks act on the annotation
        // that was selected when bind ran.
        final NavigableAnnotation annotation = controller.getCurrentlySelectedAnnotation();
        final OpenedDocument document = controller.getFragment().getDocument();
        Bundle args = new Bundle();
        // The starting text goes under NewAnnotationDialog's text key, which is also the key this
        // dialog's arguments use.
        args.putString(NewAnnotationDialog.ANNOTATION_TEXT_ARG, annotation.getContents());
        EditAnnotationDialog dialog = new EditAnnotationDialog();
        dialog.setArguments(args);
        dialog.setEditAnnotationListener(new EditAnnotationDialog.EditAnnotationListener() {
            @Override public void onEditAnnotation(String text) {
                document.editAnnotation(annotation, text);
                controller.getFragment().exitCurrentlyActiveMode();
            }

            @Override public void onDeleteAnnotation() {
                document.removeAnnotation(annotation);
                controller.getFragment().exitCurrentlyActiveMode();
            }
        });
        // The context is cast to FragmentActivity to reach its fragment manager, so any other
        // context throws ClassCastException.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "EditAnnotationDialog");
    }

    @Override public void unbind() {
    }
}
