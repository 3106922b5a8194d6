package shared;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the PDF library (not served): the bar of a text selection, with the selection that
 * it acts on; ready once it has one.
 */
public class TextSelectionBar extends LinearLayout {
    public SelectionModeController controller;
    public boolean ready;

    public TextSelectionBar(Context context) {
        super(context);
    }

    public void refresh() {
        ready = controller != null;
    }
}
