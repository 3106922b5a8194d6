/*
 * Draws a round avatar: a disc filling the shorter side of the bounds, with text centred on it.
 * One Builder owns one Config, so settings made through beginConfig apply to every drawable that
 * builder builds. The paints copy the config when a drawable is constructed, so later config
 * changes leave drawables already built untouched.
 */
package app

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * A round avatar: a disc of one colour with a short text (initials) in its middle. Built through
 * builder().beginConfig() ... endConfig().build(text, color).
 */
class TextAvatarDrawable private constructor(private val text: String, color: Int, config: Config) : Drawable() {

    private val discPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = config.textColor
        textAlign = Paint.Align.CENTER
        typeface = if (config.bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    override fun draw(canvas: Canvas) {
        val area = bounds
        // The radius is half the shorter side, and the text size is 0.8 of it. Bounds of 100x60
        // give a radius of 30 and a size of 24. Because ascent is negative, subtracting half of
        // descent plus ascent centres the glyphs vertically.
        val radius = minOf(area.width(), area.height()) / 2f
        canvas.drawCircle(area.exactCenterX(), area.exactCenterY(), radius, discPaint)
        textPaint.textSize = radius * 0.8f
        val baseline = area.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, area.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        discPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    /**
     * Only the disc gets the filter. The text keeps its configured colour.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        discPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Config internal constructor(private val builder: Builder) {
        internal var textColor: Int = android.graphics.Color.WHITE
        internal var bold: Boolean = false

        fun textColor(color: Int): Config = apply { textColor = color }

        /** The avatar's text style: bold. */
        fun applyStyle(): Config = apply { bold = true }

        fun endConfig(): Builder = builder
    }

    class Builder internal constructor() {
        private val config = Config(this)

        fun beginConfig(): Config = config

        fun build(text: String, color: Int): TextAvatarDrawable = TextAvatarDrawable(text, color, config)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
