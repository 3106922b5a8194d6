/*
 * Forwards each click to InstalledEventsDialog.onAccountClick with the dialog, view and account
 * captured at construction.
 */
package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class AccountClickListener implements View.OnClickListener {
    private DBAccount account;
    private InstalledEventsDialog dialog;
    private View view;

    public AccountClickListener(InstalledEventsDialog dialog, View view, DBAccount account) {
        this.dialog = dialog;
        this.view = view;
        this.account = account;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        // The clicked view passed in is not used; the view stored at construction is what gets
        // forwarded.
        InstalledEventsDialog.onAccountClick(this.dialog, this.view, this.account);
    }
}
