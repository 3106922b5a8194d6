/*
 * Installs the inherited end icon on a TextInputLayout and leaves it with no tap handlers.
 */
package o;

import com.google.android.material.textfield.TextInputLayout;

public final class ClearEndIconHelper extends EndIconHelper {
    public ClearEndIconHelper(final TextInputLayout textInputLayout, final int endIconMode) {
        super(textInputLayout, endIconMode);
    }

    @Override
    public final void write() {
        textInputLayout.setEndIconDrawable(endIcon);
        // Passing null removes any click or long-click handler already set on the end icon.
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconOnLongClickListener(null);
    }
}
