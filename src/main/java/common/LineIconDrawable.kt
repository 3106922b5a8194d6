/*
 * Draws a small icon scaled to its bounds. A subclass gives points() as x,y pairs in a unit
 * square, and draw() maps them onto the largest square centered in the bounds. It joins the points
 * into one stroked line with round ends and joins. When a background color was given, it first
 * fills a circle whose diameter is that square's side.
 */
package common

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The base of the theme's small line icons: an optional filled circle behind a stroked path that
 * each icon gives in a 0..1 square.
 */
abstract class LineIconDrawable(lineColor: Int?, backgroundColor: Int?) : Drawable() {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = lineColor ?: android.graphics.Color.BLACK
    }
    private val backgroundPaint: Paint? = backgroundColor?.let {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { color = it }
    }

    protected abstract fun points(): FloatArray

    override fun draw(canvas: Canvas) {
        val area = bounds
        // The shorter side keeps the icon square, and zero or negative bounds draw nothing.
        val size = minOf(area.width(), area.height()).toFloat()
        if (size <= 0f) return
        backgroundPaint?.let { canvas.drawCircle(area.exactCenterX(), area.exactCenterY(), size / 2f, it) }
        // The stroke scales with the icon, so 48 px bounds give a 4.8 px line.
        linePaint.strokeWidth = size / 10f
        val left = area.exactCenterX() - size / 2f
        val top = area.exactCenterY() - size / 2f
        val coords = points()
        val path = Path()
        // With 48x48 bounds at the origin, (0.28, 0.52) lands at (13.44, 24.96). points() needs an
        // even count of at least two values, or the indexing here and below goes out of range.
        path.moveTo(left + coords[0] * size, top + coords[1] * size)
        var i = 2
        while (i < coords.size) {
            path.lineTo(left + coords[i] * size, top + coords[i + 1] * size)
            i += 2
        }
        canvas.drawPath(path, linePaint)
    }

    /**
     * Uses the system density, not the view's context, so 24 dp at density 2 gives 48.
     */
    override fun getIntrinsicWidth(): Int = (24 * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

    override fun getIntrinsicHeight(): Int = intrinsicWidth

    override fun setAlpha(alpha: Int) {
        linePaint.alpha = alpha
        backgroundPaint?.alpha = alpha
        invalidateSelf()
    }

    /**
     * Only the line takes the filter, so the background circle keeps its color.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        linePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
