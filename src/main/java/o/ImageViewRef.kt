package o

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The app's image view, which the theme can give rounded corners or an oval shape, with an
 * optional border; with mutateBackground the background takes the same shape.
 */
class ImageViewRef @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var cornerRadius = 0f
    private var oval = false
    private val clip = Path()
    private val rect = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /** The border's width in pixels; 0 draws none. */
    var borderWidth = 0f
        set(value) {
            field = value
            invalidate()
        }

    var borderColor = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    /** Whether the background is cut to the view's shape too. */
    var mutateBackground = false

    /** How a bitmap image repeats past its edges, across and down. */
    var tileModeX: Shader.TileMode = Shader.TileMode.CLAMP
    var tileModeY: Shader.TileMode = Shader.TileMode.CLAMP

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    fun setOval(oval: Boolean) {
        this.oval = oval
        invalidate()
    }

    /** Redraws the background in the view's shape, once [mutateBackground] has been set. */
    fun updateBackgroundDrawableAttrs(convert: Boolean) {
        if (convert && mutateBackground) invalidate()
    }

    private fun isShaped() = oval || cornerRadius > 0f

    private fun updateClip() {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        if (oval) {
            clip.addOval(rect, Path.Direction.CW)
        } else {
            clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
    }

    override fun draw(canvas: Canvas) {
        if (!mutateBackground || !isShaped()) {
            super.draw(canvas)
            return
        }
        updateClip()
        val save = canvas.save()
        canvas.clipPath(clip)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onDraw(canvas: Canvas) {
        (drawable as? BitmapDrawable)?.setTileModeXY(tileModeX, tileModeY)
        if (!isShaped()) {
            super.onDraw(canvas)
            drawBorder(canvas, null)
            return
        }
        updateClip()
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        drawBorder(canvas, clip)
    }

    private fun drawBorder(canvas: Canvas, shape: Path?) {
        if (borderWidth <= 0f) return
        borderPaint.strokeWidth = borderWidth
        borderPaint.color = borderColor
        if (shape != null) {
            canvas.drawPath(shape, borderPaint)
        } else {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), borderPaint)
        }
    }
}
