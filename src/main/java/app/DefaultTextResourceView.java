/*
 * Passes one fixed string resource as the text argument to each of TextResourceView's three
 * constructor forms, so every way of creating the view gets the same default text.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultTextResourceView extends TextResourceView {
    public DefaultTextResourceView(Context context) {
        // Looked up from the context's resources at construction time.
        super(context, context.getResources().getString(2132017685));
    }

    public DefaultTextResourceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, context.getResources().getString(2132017685));
    }

    public DefaultTextResourceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, context.getResources().getString(2132017685));
    }
}
