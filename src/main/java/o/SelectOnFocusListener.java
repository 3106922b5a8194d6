/*
 * When the field gains focus, selects its text from the start up to the last occurrence of its
 * write value. Nothing is selected when that value is absent or when focus is lost.
 */
package o;

import android.view.View;

public final class SelectOnFocusListener implements View.OnFocusChangeListener {
    private FirstPartyHostDetector editText;

    public SelectOnFocusListener(FirstPartyHostDetector detector) {
        this.editText = detector;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        FirstPartyHostDetector detector = this.editText;
        if (z) {
            int end = detector.getText().toString().lastIndexOf(detector.write);
            if (end >= 0) {
                detector.setSelection(0, end);
            }
        }
    }
}
