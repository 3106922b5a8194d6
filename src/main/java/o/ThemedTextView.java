/*
 * Sets a text view's line height from theme attributes when a boolean theme flag resolves true.
 * The constructor wraps its context in a theme overlay, then reads two line-height attributes from
 * the view's own attributes and style. If neither resolves, it falls back to the text appearance
 * those attributes reference. setTextAppearance repeats the text-appearance lookup for each new
 * appearance, and both paths share applyLineHeight and resolveFirstAttr.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Themed text view, allows for normalizing leading.
 */
public final class ThemedTextView extends BaseTextView {

    public ThemedTextView(final Context context) {
        this(context, null);
    }

    public ThemedTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ThemedTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // The context is wrapped before super runs, so getContext() below returns the themed
        // context.
        super(ThemeOverlay.ThemeUtils.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);

        final Context themedContext = getContext();
        final boolean normalizeThemedLeading = FeatureFlags.flags.resolveBoolean(themedContext, 2130970020, true);
        // When the flag is false, no line height is set and the view keeps its default leading.
        if (!normalizeThemedLeading) {
            return;
        }

        final Resources.Theme theme = themedContext.getTheme();
        final TypedArray ta = theme.obtainStyledAttributes(attrs, ResourceIds.AttrIds.ATTRS, defStyleAttr, 0);
        int fontLineHeight = resolveFirstAttr(themedContext, ta, 1, 2);
        ta.recycle();

        // Here -1 means neither attribute index 1 nor index 2 resolved to a value.
        if (fontLineHeight == -1) {
            // Nothing found in attrs, try from the reference.
            final TypedArray ref = theme.obtainStyledAttributes(attrs, ResourceIds.AttrIds.ATTRS, defStyleAttr, 0);
            // Index 0 holds a text appearance resource id, or -1 if there is none.
            final int textAppearance = ref.getResourceId(0, -1);
            ref.recycle();

            if (textAppearance != -1) {
                applyLineHeight(theme, textAppearance);
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // This uses the context passed in, not the view's wrapped context.
        final boolean normalizeThemedLeading = FeatureFlags.flags.resolveBoolean(context, 2130970020, true);
        if (!normalizeThemedLeading) {
            return;
        }
        applyLineHeight(context.getTheme(), resId);
    }

    private void applyLineHeight(final Resources.Theme theme, final int textAppearance) {
        final int[] textAppearanceAttr = ResourceIds.AttrIds.STYLE_ATTRS;
        final TypedArray ta = theme.obtainStyledAttributes(textAppearance, textAppearanceAttr);
        final int fontLineHeight = resolveFirstAttr(getContext(), ta, 1, 2);
        ta.recycle();
        // A negative result means neither attribute resolved, so the current line height is kept.
        if (fontLineHeight >= 0) {
            setLineHeight(fontLineHeight);
        }
    }

    /**
     * Returns the value of the first of the first two given attributes that resolves to a non-negative value,
     * or a negative value if none does.
     */
    private static int resolveFirstAttr(final Context context, TypedArray ta, int... attrs) {
        int result = -1;
        // Stops at the first non-negative value. For example, if index 1 gives -1 and index 2
        // gives 24, the result is 24.
        for (int i = 0; i < 2 && result < 0; i++) {
            result = AttrResolver.getResourceValue(context, ta, attrs[i], -1);
        }
        return result;
    }

}
