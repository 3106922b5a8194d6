/*
 * Holds pixel dimensions and typefaces for styling rendered text and headings. create converts
 * density-independent defaults to pixels and returns a Builder; same-package code may adjust its
 * fields before build copies them in. The apply methods then change a Paint's typeface and text
 * size in place, relative to its current size.
 */
package o;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.Locale;

public final class HeadingStyle {
    /**
     * Multipliers for heading levels one to six, indexed by level minus one and applied to the
     * paint's current text size.
     */
    private static final float[] DEFAULT_HEADING_SIZES = new float[]{
            2.0f,
            1.5f,
            1.17f,
            1.0f,
            0.83f,
            0.67f,
    };
    private int counter = 0;
    public int hairline;
    public int mediumMargin;
    public int smallMargin;
    public int largeMargin;
    public int indent;
    public int dividerThickness;
    public boolean fakeBold;
    private int h1Offset;
    private int h2Offset;
    private int h3Offset;
    private int h4Offset;
    private int h5Offset;
    private int h6Offset;
    private int tableOffset;
    private int rowOffset;
    private int listOffset;
    private int quoteOffset;
    private int codeOffset;
    private Typeface headingTypeface;
    private float[] headingSizes;
    private Typeface typeface;
    private Typeface boldTypeface;

    /**
     * Values are copied field by field, so later builder changes do not affect this style, except
     * that the headingSizes array is shared by reference.
     */
    protected HeadingStyle(final Builder builder) {
        fakeBold = builder.fakeBold;
        largeMargin = builder.largeMargin;
        mediumMargin = builder.mediumMargin;
        h1Offset = 0;
        h2Offset = 0;
        hairline = builder.hairline;
        h3Offset = 0;
        h4Offset = 0;
        h5Offset = 0;
        h6Offset = 0;
        quoteOffset = 0;
        smallMargin = builder.smallMargin;
        typeface = builder.typeface;
        boldTypeface = builder.boldTypeface;
        codeOffset = 0;
        listOffset = 0;
        dividerThickness = builder.dividerThickness;
        tableOffset = 0;
        headingTypeface = builder.headingTypeface;
        headingSizes = builder.headingSizes;
        rowOffset = 0;
        indent = builder.indent;
    }

    public static Builder create(final Context context) {
        final DensityHolder container = new DensityHolder(
                context.getResources().getDisplayMetrics().density);
        final Builder builder = new Builder();
        // Each dimension is dp times density plus 0.5, then truncated, which rounds to the nearest
        // pixel; at density 1.5, the 1dp hairline gives (int) 2.0 = 2 and the 8dp margin gives
        // (int) 12.5 = 12.
        builder.smallMargin = (int) (8f * container.density + 0.5f);

        builder.largeMargin = (int) (24f * container.density + 0.5f);

        builder.mediumMargin = (int) (4f * container.density + 0.5f);

        builder.hairline = (int) (1f * container.density + 0.5f);

        builder.dividerThickness = (int) (1f * container.density + 0.5f);

        builder.indent = (int) (4f * container.density + 0.5f);
        // Typefaces, heading sizes and fakeBold keep the builder defaults (null, null, true)
        // unless same-package code sets them before build.
        return builder;
    }

    public final void applyTypeface(final Paint paint) {
        if (this.typeface != null) {
            paint.setTypeface(this.typeface);
        } else {
            // With no typeface set, this falls back to monospace and shrinks the text to 87
            // percent, so 20px becomes 17.4px.
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextSize(paint.getTextSize() * 0.87f);
        }
    }

    public final void applyBoldTypeface(final Paint paint) {
        // Bold prefers boldTypeface, then the regular typeface, then the same monospace fallback
        // with the same shrink.
        Typeface bold = boldTypeface;
        if (bold == null) {
            bold = typeface;
        }
        if (bold != null) {
            paint.setTypeface(bold);
        } else {
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextSize(paint.getTextSize() * 0.87f);
        }
    }

    public final void applyHeadingSize(final Paint paint, final int level) {
        // With no heading typeface, synthetic bold is used and the paint's typeface is left
        // unchanged.
        if (headingTypeface == null) {
            paint.setFakeBoldText(true);
        } else {
            paint.setTypeface(headingTypeface);
        }
        float[] heights = headingSizes;
        if (heights == null) {
            heights = DEFAULT_HEADING_SIZES;
        }
        // Only the upper bound is checked: level 7 against the six defaults throws
        // IllegalStateException, while level 0 or below fails on the array index instead.
        if (heights == null || heights.length < level) {
            final Locale locale = Locale.US;
            throw new IllegalStateException(String.format(locale,
                    "Supplied heading level: %d is invalid, " +
                            "where configured heading sizes are: `%s`", level,
                    Arrays.toString(heights)
            ));
        }
        // This scales the existing size, so level 2 on a 16px paint gives 24px; applying it twice
        // compounds the factor.
        paint.setTextSize(paint.getTextSize() * heights[level - 1]);
    }

    public static final class Builder {
        int hairline = 0;
        int mediumMargin = 0;
        int smallMargin = 0;
        int largeMargin = 0;
        /**
         * indent and dividerThickness default to -1, but create overwrites both.
         */
        int indent = -1;
        int dividerThickness = -1;
        Typeface headingTypeface;
        float[] headingSizes;
        Typeface typeface;
        Typeface boldTypeface;
        /**
         * fakeBold is copied into the public field; none of the apply methods read it.
         */
        boolean fakeBold = true;

        Builder() {
        }

        public final HeadingStyle build() {
            return new HeadingStyle(this);
        }
    }
}
