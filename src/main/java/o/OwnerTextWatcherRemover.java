/*
 * A Runnable that removes the owner's textWatcher from the EditText when run. It reads the field
 * at run time, not when the Runnable is built.
 */
package o;

import android.widget.EditText;

final class OwnerTextWatcherRemover implements Runnable {
    private EditText editText;
    private TextWatcherOwner owner;

    OwnerTextWatcherRemover(TextWatcherOwner owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.editText.removeTextChangedListener(this.owner.textWatcher);
    }
}
