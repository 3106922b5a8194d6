/*
 * Draws one rounded rectangle for each source rectangle of the marker, plus an optional stroke.
 * applyMatrix must run before draw, after the size fields are set: it maps the rectangles to
 * screen space, picks one corner radius shared by all of them and sets the bounds. If the drawable
 * is created with animating true, its first draw starts a short outset pulse. The paints are
 * shared by every instance.
 */
package o

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import com.pspdfkit.annotations.AnnotationType
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Renders filled and, optionally, stroked rounded rectangles for a [marker].
 */
internal class RoundRectDrawable constructor(private val marker: Marker, private var animating: Boolean) : BaseDrawable() {

    /**
     * Keeps the constructor value, because animating is cleared on the first draw.
     */
    private val hasStroke = animating

    internal var rectInset: Int = 0
    internal var strokeInset: Int = 0
    internal var minRadius: Int = 0
    internal var maxRadius: Int = 0

    internal var noteSize: Int = 0

    internal var animTarget: Int = 0
    internal var inset = 0.0f

    private var currentRadius = 0.0f
    internal var scale = 0.0f
    /**
     * Preallocated to the marker's rectangle count so that applyMatrix can write to each slot by
     * index.
     */
    private val rects: MutableList<RectF> = ArrayList(marker.spotData.rects.size)

    init {
        // One mapped rectangle per source rectangle of the marker
        for (i in 0 until marker.spotData.rects.size) {
            rects.add(RectF())
        }
    }

    override fun draw(canvas: Canvas) {
        // Clearing the flag makes the pulse run only once per drawable.
        if (animating) {
            animating = false
            val animator = ObjectAnimator.ofFloat(0.0f, animTarget.toFloat())
            animator.addUpdateListener { insetAnim ->
                inset = insetAnim.animatedValue as Float
                invalidateSelf()
            }
            animator.duration = 150
            animator.interpolator = DecelerateInterpolator()
            // With REVERSE and one repeat, inset goes from 0 to animTarget and back to 0, taking
            // 150 ms each way, so it ends at 0.
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = 1
            animator.start()
            invalidateSelf()
        }

        rects.forEach { rect ->
            tmpRect.set(rect)
            if (inset != 0.0f) {
                // A negative inset grows the rectangle by inset on each side.
                tmpRect.inset(-inset, -inset)
            }

            canvas.drawRoundRect(tmpRect, currentRadius, currentRadius, fillPaint)

            if (hasStroke) {
                canvas.drawRoundRect(tmpRect, currentRadius, currentRadius, strokePaint)
            }
        }
    }

    override fun applyMatrix(matrix: Matrix) {
        super.applyMatrix(matrix)

        currentRadius = minRadius.toFloat()

        val tmpRect = RectF()
        for (i in 0 until marker.spotData.rects.size) {
            val rect = rects[i]
            tmpRect.set(marker.spotData.rects[i])

            if (marker.marker == null) {
                // dx is negated but dy is not, so the rectangle widens and gets shorter: with
                // rectInset 4, 100x40 becomes 108x32.
                tmpRect.inset(-rectInset.toFloat(), rectInset.toFloat())
            } else {
                tmpRect.inset(-strokeInset.toFloat(), strokeInset.toFloat())
            }

            rect.set(tmpRect)
            matrix.mapRect(rect)

            // A note is drawn as a square centred on its mapped rectangle: noteSize 32 and
            // strokeInset 4 give a half side of 20, so the square is 40x40.
            if (marker.marker != null && marker.marker.kind == AnnotationType.NOTE) {
                val size = noteSize / 2 + strokeInset
                rect.set(rect.centerX() - size, rect.centerY() - size, rect.centerX() + size, rect.centerY() + size)
            }

            // Height times scale is clamped to the range from minRadius to maxRadius, and the
            // largest result across all rectangles is kept. For example, with min 4, max 12, scale
            // 0.25 and heights 20 and 80, the radius goes from 5 to 12.
            currentRadius = max(currentRadius, max(minRadius.toFloat(), min(rect.height() * scale, maxRadius.toFloat())))

            // Truncating left and top and taking the ceiling of right and bottom keeps the integer
            // bounds around non-negative fractional edges.
            val rectLeft = rect.left.toInt()
            val rectTop = rect.top.toInt()
            val rectRight = ceil(rect.right.toDouble()).toInt()
            val rectBottom = ceil(rect.bottom.toDouble()).toInt()

            // The first rectangle resets the bounds and later ones are unioned in; if there are no
            // rectangles, the bounds stay unchanged.
            if (i == 0) {
                bounds.set(rectLeft, rectTop, rectRight, rectBottom)
            } else {
                bounds.union(rectLeft, rectTop, rectRight, rectBottom)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(filter: ColorFilter?) {
    }

    companion object {
        /**
         * Shared by all instances and overwritten for each rectangle in draw, so it keeps no state
         * between calls.
         */
        private val tmpRect = RectF()
        internal val fillPaint: Paint
        internal val strokePaint: Paint

        init {
            val overlayXfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
            val multiplyXfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)

            fillPaint = Paint()
            fillPaint.style = Paint.Style.FILL
            // Fill colour is multiplied into the pixels beneath it, while the stroke below uses
            // OVERLAY blending.
            fillPaint.xfermode = multiplyXfermode

            strokePaint = Paint()
            strokePaint.style = Paint.Style.STROKE
            strokePaint.xfermode = overlayXfermode
        }
    }
}
