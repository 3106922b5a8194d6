/*
 * Adapts a dialog button click to DialogOwner.handleDialogClick with the stored owner, ignoring
 * which dialog or button was clicked.
 */
package o;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    private DialogOwner listener;

    public DialogButtonListener(DialogOwner listener){
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogOwner.handleDialogClick(listener);
    }
}
