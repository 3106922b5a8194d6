/*
 * Lets the user edit or delete an existing annotation, reusing the parent dialog's scroll-wrapped
 * text field and title but adding Cancel, Delete and OK buttons. These buttons are set after the
 * parent has set its own OK and Cancel, so the editing versions are the last ones given to the
 * builder. Delete and OK report through an EditAnnotationListener that must be set before the user
 * clicks.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;

import common.DialogBuilder;
import common.InputEditText;
import o.ServiceLocator;
import o.TrHelper;

public class EditAnnotationDialog extends NewAnnotationDialog {
    /**
     * Callbacks for the two actions that change the annotation; Cancel has no callback.
     */
    public interface EditAnnotationListener {
        void onEditAnnotation(String text);

        void onDeleteAnnotation();
    }

    /**
     * Stays null until setEditAnnotationListener is called; while null, Delete and OK only close
     * the dialog.
     */
    private EditAnnotationListener editAnnotationDialogListener;

    public void setEditAnnotationListener(EditAnnotationListener annotationEditListener) {
        this.editAnnotationDialogListener = annotationEditListener;
    }

    @Override
    protected DialogBuilder getDialogBuilder(InputEditText editText) {
        // Looked up once and shared by all three button labels.
        final TrHelper language = ServiceLocator.translations();
        return super.getDialogBuilder(editText)
                .setNegativeButton(language.translate("general.cancel"),
                        (dialogInterface, which) -> {
                        }
                )
                .setNeutralButton(language.translate("general.delete"),
                        (dialogInterface, which) -> {
                            if (null != editAnnotationDialogListener) {
                                editAnnotationDialogListener.onDeleteAnnotation();
                            }
                        }
                )
                .setPositiveButton(language.translate("general.ok"),
                        (dialogInterface, which) -> {
                            if (null != editAnnotationDialogListener) {
                                // The text is read when OK is clicked, so it holds whatever the
                                // user typed, not the initial annotation text.
                                editAnnotationDialogListener.onEditAnnotation(editText.getText().toString());
                            }
                        }
                );
    }

}
