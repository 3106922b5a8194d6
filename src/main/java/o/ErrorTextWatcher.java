/*
 * Watches edits to a FloatingLabelEditText. Any edit clears its error state, and the edit that
 * clears it also notifies the field's listener; every edit requests a redraw.
 */
package o;

import android.text.Editable;

import com.pspdfkit.internal.un;

final class ErrorTextWatcher extends un {
    private FloatingLabelEditText editText;

    ErrorTextWatcher(FloatingLabelEditText floatingEditText) {
        super();
        this.editText = floatingEditText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only the edit that turns hasError off calls onTextChanged. Later edits, made while there
        // is no error, skip it.
        if (this.editText.hasError) {
            this.editText.hasError = false;
            this.editText.postInvalidate();
            if (this.editText.pdfEditTextListener != null) {
                this.editText.pdfEditTextListener.onTextChanged();
            }
        }
        if (this.editText.pdfEditTextListener != null) {
            FloatingLabelEditText.PdfEditTextListener listener = this.editText.pdfEditTextListener;
        }
        this.editText.postInvalidate();
    }
}
