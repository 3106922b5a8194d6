/*
 * An EditText that lets the soft keyboard offer its editor action in place of a plain enter key.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

@Deprecated
public class ActionEditText extends EditText {
    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ActionEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The superclass fills editorInfo first, so clearing the flag afterwards changes only that
        // bit and keeps its other imeOptions.
        InputConnection connection = super.onCreateInputConnection(editorInfo);
        // Clears the "no enter action" flag so the editor action is offered.
        editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
