/*
 * Connects an EditText to an EmojiEditTextHelper. It reads an enabled flag from the view's styled
 * attributes and forwards it to the helper. Key listeners go through the helper, except number key
 * listeners. Non-null input connections also go through the helper.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

class EditTextAttributeHelper {

    private final EditText editText;
    private final EmojiEditTextHelper helper;

    EditTextAttributeHelper(EditText view) {
        editText = view;
        helper = new EmojiEditTextHelper(view);
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Enabled stays true when the attribute is not set in the layout or style.
        boolean enabled = true;
        Context context = editText.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ATTRS, defStyleAttr, 0);
        try {
            if (a.hasValue(ResourceIds.Styleable.ENABLED)) {
                enabled = a.getBoolean(ResourceIds.Styleable.ENABLED, true);
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading it throws.
            a.recycle();
        }
        setEnabled(enabled);
    }

    KeyListener getKeyListener(KeyListener listener) {
        return shouldWrap(listener) ? helper.helperImpl.getKeyListener(listener) : listener;
    }

    /**
     * NumberKeyListener and its subclasses are returned unwrapped by getKeyListener. Every other
     * listener is wrapped by the helper.
     */
    boolean shouldWrap(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener);
    }

    void setEnabled(boolean enabled) {
        helper.helperImpl.setEnabled(enabled);
    }

    boolean isEnabled() {
        return helper.helperImpl.isEnabled();
    }

    InputConnection onCreateInputConnection(InputConnection inputConnection,
            EditorInfo editorInfo) {
        // A null connection is returned as null, and the helper is not called.
        if (inputConnection == null) {
            return null;
        }
        return helper.helperImpl.onCreateInputConnection(inputConnection, editorInfo);
    }
}
