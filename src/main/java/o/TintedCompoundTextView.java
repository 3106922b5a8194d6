/*
 * Once, at construction, reads the tint attribute from the XML attributes or the default style. If
 * it is present, each relative compound drawable that is set at that moment is tinted with its
 * color.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TintedCompoundTextView extends CompatTextView {
    public TintedCompoundTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TintedCompoundTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, 0);
    }

    public TintedCompoundTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet, i);
    }

    private void init(Context context, AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TintedCompoundTextView, i, 0);
        if (obtainStyledAttributes.hasValue(R.styleable.TintedCompoundTextView_tint)) {
            int color = obtainStyledAttributes.getColor(0, 0);
            // The array holds the start, top, end and bottom drawables, and empty slots are
            // skipped.
            for (Drawable drawable : getCompoundDrawablesRelative()) {
                if (drawable != null) {
                    // Mutating first gives this drawable its own state, so the tint does not
                    // spread to other users of the same drawable resource.
                    DrawableTinter.tint(DrawableTinter.wrap(drawable.mutate()), color);
                }
            }
        }
        // Recycling returns the TypedArray to its pool, so it must come after every read from it.
        obtainStyledAttributes.recycle();
    }
}
