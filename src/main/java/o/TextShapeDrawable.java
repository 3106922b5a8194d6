package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A {@link ShapeDrawable} that displays a string of text on its canvas.
 * <p>
 * Configure a {@link Builder} and then call {@link ShapeStep#build(String, int) build(String, int)}
 * with the desired text and background color.
 */

public final class TextShapeDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final Paint borderPaint;
    private final RectShape shape;
    private final int height;
    private final int width;
    private final int textSize;
    private final int borderWidth;
    private final float offset;
    private final String text;


    /**
     * First step of configuring a new text-drawable.
     */
    public interface Configurator {

        /**
         * Draw a border of width 2 using the text color.
         *
         * @return the configurator
         */
        Configurator withBorder();

        /**
         * Use a font size of 39.
         *
         * @return the configurator
         */
        Configurator textSize();

        /**
         * Set the color of the text and the border.
         *
         * @param color the text color
         * @return the configurator
         */
        Configurator color(final int color);

        /**
         * Set the height of the drawable.
         *
         * @param height the height
         * @return the configurator
         */
        Configurator height(final int height);

        /**
         * Set the width of the drawable.
         *
         * @param width the width
         * @return the configurator
         */
        Configurator width(final int width);

        /**
         * Move on to the shape step.
         */
        ShapeStep shape();
    }

    /**
     * Both steps are the same Builder object, so switching between them with shape() and builder()
     * keeps every setting.
     */
    public interface ShapeStep {

        /**
         * Build a new text drawable with an oval shaped background.
         *
         * @param text  The text to draw
         * @param color The color of the background
         * @return a new text drawable
         */
        TextShapeDrawable build(String text, int color);

        /**
         * Return to the configurator step.
         */
        Configurator builder();
    }

    /**
     * Every setter mutates this object and returns it. Reusing one Builder carries all settings,
     * including the last text and background color, into later builds.
     */
    public static final class Builder implements Configurator, ShapeStep {

        Typeface typeface;
        String text;
        public int color;
        int borderWidth;
        int backgroundColor;
        int width;
        int height;
        RectShape shape;
        int textSize;

        // Public entry point; the byte argument is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {
            text = "";
            color = Color.WHITE;
            borderWidth = 0;
            backgroundColor = Color.GRAY;
            // -1 means no fixed size. draw then uses the bounds, and the intrinsic getters report
            // -1.
            width = -1;
            height = -1;
            shape = new RectShape();
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            // -1 makes draw derive the font size from the drawn area.
            textSize = -1;
        }

        @Override
        public Configurator width(final int width) {
            this.width = width;
            return this;
        }

        @Override
        public Configurator height(final int height) {
            this.height = height;
            return this;
        }

        @Override
        public Configurator color(final int color) {
            this.color = color;
            return this;
        }

        @Override
        public Configurator withBorder() {
            borderWidth = 2;
            return this;
        }

        @Override
        public Configurator textSize() {
            textSize = 39;
            return this;
        }

        @Override
        public ShapeStep shape() {
            return this;
        }

        /**
         * Build a text-drawable with an oval shaped background.
         *
         * @param text            The text to draw
         * @param backgroundColor The color of the background
         * @return a new text drawable
         */
        @Override
        public TextShapeDrawable build(final String text, final int backgroundColor) {
            // Every build replaces the shape with an oval, whatever shape was set before.
            shape = new OvalShape();
            this.backgroundColor = backgroundColor;
            this.text = text;
            return new TextShapeDrawable(this);
        }

        @Override
        public Configurator builder() {
            return this;
        }
    }

    private TextShapeDrawable(final Builder builder) {
        // The same shape instance is kept in the field, so draw picks the border outline that
        // matches the background.
        super(builder.shape);

        // shape properties
        shape = builder.shape;
        height = builder.height;
        width = builder.width;
        // Corner radius for the round-rect border. It is always 0 here.
        offset = 0;

        // text and color
        text = builder.text;
        final int color = builder.backgroundColor;

        // text paint settings
        textSize = builder.textSize;
        textPaint = new Paint();
        textPaint.setColor(builder.color);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(false);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(builder.borderWidth);

        // border paint settings
        borderWidth = builder.borderWidth;
        borderPaint = new Paint();
        borderPaint.setColor(builder.color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // drawable paint color
        final Paint paint = getPaint();
        // The ShapeDrawable paint fills the background shape, so the background color goes there
        // and not on the text paint.
        paint.setColor(color);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Background first, then border, then text, so the text stays on top.
        super.draw(canvas);
        final Rect r = getBounds();

        // draw border
        if (borderWidth > 0) {
            final RectF rect = new RectF(getBounds());
            // The stroke is centered on the path, so insetting by half its width keeps it inside
            // the bounds. Integer division rounds down, e.g. width 2 insets 1 and width 3 also
            // insets 1.
            rect.inset(borderWidth / 2, borderWidth / 2);
            if (shape instanceof OvalShape) {
                canvas.drawOval(rect, borderPaint);
            } else if (shape instanceof RoundRectShape) {
                canvas.drawRoundRect(rect, offset, offset, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }

        // The translation makes the text coordinates relative to the bounds' top-left corner.
        // restoreToCount undoes it so later drawing is unaffected.
        final int count = canvas.save();
        canvas.translate(r.left, r.top);

        // draw text
        final int width = -1 < this.width ? this.width : r.width();
        final int height = -1 < this.height ? this.height : r.height();
        // With no fixed size, the font is half the smaller side. For example, 100x60 bounds give
        // 30.
        final int fontSize = textSize < 0 ? (Math.min(width, height) / 2) : textSize;
        textPaint.setTextSize(fontSize);
        // Align.CENTER centers the text horizontally on x. Ascent is negative and descent
        // positive, so subtracting their average centers the glyphs vertically around the
        // midpoint.
        canvas.drawText(text, width / 2, height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);

        canvas.restoreToCount(count);
    }

    /**
     * Only the text is affected. The background and border keep their own alpha.
     */
    @Override
    public void setAlpha(final int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getOpacity() {
        // An oval leaves the corners uncovered, so the drawable cannot report itself as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
