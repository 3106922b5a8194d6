/*
 * Wraps a drawable and draws it at its intrinsic size, scaled by ScaleUtils.sizeMultiplier and
 * centred within this drawable's bounds. onBoundsChange computes the factor and offsets, and draw
 * applies them as a canvas translation and scale. Alpha, colour filter, tint, level, state and
 * intrinsic size pass straight through to the wrapped drawable. Its invalidation and scheduling
 * requests come back through this object as its callback. Animatable calls are forwarded only when
 * the wrapped drawable is itself Animatable.
 */
package o

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import coil.size.Scale

import kotlin.math.roundToInt

class ScaledDrawable(private val drawable: Drawable, private val scale: Scale) : Drawable(),
    Drawable.Callback, Animatable {

    init {
        // Set the callback.
        drawable.callback = this
    }

    private var scaleFactor = 1f
    private var offsetX = 0f
    private var offsetY = 0f

    override fun draw(canvas: Canvas) {
        // Saving and restoring in finally keeps the translation and scale from leaking into later
        // drawing on the same canvas, even if the child's draw throws.
        val saveCount = canvas.save()
        try {
            canvas.translate(offsetX, offsetY)
            canvas.scale(scaleFactor, scaleFactor)
            drawable.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getAlpha(): Int {
        return drawable.alpha
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun getColorFilter(): ColorFilter? {
        return drawable.colorFilter
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    override fun onBoundsChange(bounds: Rect) {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // A drawable without an intrinsic size simply fills the bounds, with no offset or scaling.
        if (width <= 0 || height <= 0) {
            drawable.bounds = bounds
            offsetX = 0f
            offsetY = 0f
            scaleFactor = 1f
        } else {
            val dstWidth = bounds.width()
            val dstHeight = bounds.height()
            // If s were 2 for a 100x50 drawable in 200x200 bounds, the scaled size would be
            // 200x100. That gives dx = (200 - 200) / 2 = 0 and dy = (200 - 100) / 2 = 50.
            val s = ScaleUtils.sizeMultiplier(width, height, dstWidth, dstHeight, scale)
            val dx = ((dstWidth - width * s) / 2.0).roundToInt()
            val dy = ((dstHeight - height * s) / 2.0).roundToInt()
            // The child keeps its intrinsic bounds at the origin, and the canvas transform in draw
            // does all positioning and scaling.
            drawable.setBounds(0, 0, width, height)
            // The bounds' origin and the centring offset are applied as a canvas translation in
            // draw, not through the child's bounds.
            offsetX = (bounds.left + dx).toFloat()
            offsetY = (bounds.top + dy).toFloat()
            scaleFactor = s.toFloat()
        }
    }

    override fun onLevelChange(level: Int): Boolean {
        return drawable.setLevel(level)
    }

    override fun onStateChange(state: IntArray?): Boolean {
        return drawable.setState(state)
    }

    override fun getIntrinsicWidth(): Int {
        return drawable.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight
    }

    /**
     * These three callbacks relay the child's requests as this drawable's own, so hosts that only
     * know the wrapper still redraw and run its animations.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun setTint(tintColor: Int) {
        drawable.setTint(tintColor)
    }

    override fun setTintList(tint: ColorStateList?) {
        drawable.setTintList(tint)
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        drawable.setTintMode(tintMode)
    }

    override fun setTintBlendMode(blendMode: BlendMode?) {
        drawable.setTintBlendMode(blendMode)
    }

    /**
     * Reports false when the wrapped drawable is not Animatable.
     */
    override fun isRunning(): Boolean {
        val avd = drawable
        return avd is Animatable && avd.isRunning
    }

    override fun start() {
        val avd = drawable
        if (avd is Animatable) avd.start()
    }

    override fun stop() {
        val avd = drawable
        if (avd is Animatable) avd.stop()
    }
}
