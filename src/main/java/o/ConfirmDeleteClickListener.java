/*
 * Relays a dialog button click to InstalledEventsDialog.confirmDelete, passing the dialog, view
 * and account captured at construction.
 */
package o;

import android.content.DialogInterface;
import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    private InstalledEventsDialog installedEventsDialog;
    private View view;
    private DBAccount account;

    public ConfirmDeleteClickListener(InstalledEventsDialog installedEventsDialog, View view, DBAccount account) {
        this.installedEventsDialog = installedEventsDialog;
        this.view = view;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked dialog and the button index are ignored.
        InstalledEventsDialog.confirmDelete(this.installedEventsDialog, this.view, this.account);
    }
}
