/*
 * Forwards any dialog button press to DialogHost.handleChoice with the owner and text captured at
 * construction, ignoring which button was pressed.
 */
package app;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private DialogHost owner;
    private String text;

    public DialogClickListener(DialogHost owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogHost.handleChoice(this.owner, this.text);
    }
}
