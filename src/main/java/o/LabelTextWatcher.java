/*
 * Runs the field's label animator when the text switches between empty and non-empty: it reverses
 * when the text becomes empty and starts when text appears.
 */
package o;

import android.text.Editable;

import com.pspdfkit.internal.un;

final class LabelTextWatcher extends un {
    private FloatingLabelEditText editText;

    LabelTextWatcher(FloatingLabelEditText floatingEditText) {
        super();
        this.editText = floatingEditText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            // labelShown guards against repeats, so typing more characters, or an edit that leaves
            // the field empty again, does not rerun the animator.
            if (this.editText.labelShown) {
                this.editText.labelShown = false;
                this.editText.getLabelAnimator().reverse();
            }
        } else if (!this.editText.labelShown) {
            this.editText.labelShown = true;
            this.editText.getLabelAnimator().start();
        }
    }
}
