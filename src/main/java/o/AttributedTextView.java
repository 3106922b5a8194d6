/*
 * Text view that, when inflated with attributes, reads its text and hint as resource ids and
 * resolves each through ye.a before setting it.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pspdfkit.internal.ye;

public class AttributedTextView extends BaseTextView {
    /**
     * Built from code with no attribute set, so no text or hint is applied.
     */
    public AttributedTextView(Context context) {
        super(context);
    }

    public AttributedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTextAttributes(context, attributeSet, 0);
    }

    public AttributedTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyTextAttributes(context, attributeSet, i);
    }

    private void applyTextAttributes(Context context, AttributeSet attributeSet, int i) {
        if (attributeSet == null) {
            return;
        }
        // android.R.attr.text, android.R.attr.hint
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, new int[]{16843087, 16843088}, i, 0);
        // getResourceId returns the default -1 when the attribute is absent or is not a resource
        // reference, so only a real id reaches ye.a.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        if (resourceId >= 0) {
            setText(ye.a(context, resourceId, this));
        }
        int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
        if (resourceId2 >= 0) {
            setHint(ye.a(context, resourceId2, this));
        }
        // The TypedArray is recycled only after both reads; it must not be read after this call.
        obtainStyledAttributes.recycle();
    }
}
