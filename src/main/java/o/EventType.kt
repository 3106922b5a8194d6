/*
 * A checkable pill-shaped label view, plus a nested helper that loads Glide modules named in the
 * app manifest. The checked state is a float, checkProgress, that runs from 0 to 1. setChecked and
 * toggle jump it to an end value, and animateToChecked animates it. onDraw reads that value to
 * size the fill, move the label, blend the text color and scale the thumb. onMeasure must run
 * before onDraw, because it builds the text layout, sets viewHeight and sets the track bounds and
 * outline that drawing relies on. ManifestParser reads application metadata and creates each
 * listed module by reflection.
 */
package o

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.widget.Checkable
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.graphics.ColorUtils.blendARGB
import androidx.core.graphics.withScale
import com.bumptech.glide.module.GlideModule
import androidx.core.graphics.withTranslation
import com.samsara.beyond23.R
import java.lang.reflect.InvocationTargetException
import kotlin.math.max

/**
 * Its inputs come from styled attributes, and each attribute read with an OrThrow getter, plus the
 * inset, is required. The color, text, typeface and text colors are set in code afterwards.
 */
class EventType @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    private val interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
    private val strokePaint: Paint
    private val textPaint: TextPaint
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumb: Drawable
    private val track: Drawable
    private val inset: Int

    private val cornerRadius : Float

    private var defaultTextColor = 0
    /**
     * The value 0 means unchecked and 1 means checked; values in between appear only while an
     * animator runs.
     */
    private var checkProgress = 0.0f
    private var animator: ValueAnimator? = null
    /**
     * This is assigned only in onMeasure, so a draw before the first measure would fail on the
     * uninitialized lateinit.
     */
    private lateinit var textLayout: StaticLayout
    /**
     * The value 0 means "no selected color": the label then keeps defaultTextColor and the thumb
     * is not tinted.
     */
    private var selectedTextColor = 0
    /**
     * This is the content height, inset + text height + inset, which can be smaller than the
     * view's real height; drawing and the outline are centered vertically within the view.
     */
    private var viewHeight: Int = 0
    private var color = 0
    private var typeface: Typeface
    private var text: CharSequence = ""
    private var circleThumb = true

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.EventType, 2130969017,
            R.style.DefaultFilters
        )

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = typedArray.getDimensionOrThrow(R.styleable.EventType_eventTypeStrokeWidth)
            style = Paint.Style.STROKE
        }

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = defaultTextColor
            textSize = typedArray.getDimensionOrThrow(R.styleable.EventType_eventTypeTextSize)
            letterSpacing = typedArray.getFloat(R.styleable.EventType_eventTypeLetterSpacing, 0f)
        }
        typeface = Typeface.DEFAULT
        textPaint.typeface = typeface

        thumb = typedArray.getDrawableOrThrow(R.styleable.EventType_eventTypeThumb).apply {
            // Center the bounds on the origin so the thumb can be drawn around a translated point.
            setBounds(
                -intrinsicWidth / 2,
                -intrinsicHeight / 2,
                intrinsicWidth / 2,
                intrinsicHeight / 2
            )
        }
        // Setting the callback lets the track's own invalidations, such as a ripple or state
        // animation, redraw this view. verifyDrawable accepts it for the same purpose.
        track = typedArray.getDrawableOrThrow(R.styleable.EventType_eventTypeTrack).apply {
            callback = this@EventType
        }

        inset = if (typedArray.hasValue(R.styleable.EventType_eventTypeInset))
            typedArray.getDimensionPixelSize(R.styleable.EventType_eventTypeInset, 0) else
            throw IllegalArgumentException("Attribute not defined in set.")

        // This goes through setChecked, so the view starts at progress 0 or 1 with no animation.
        isChecked = typedArray.getBoolean(R.styleable.EventType_eventTypeChecked, false)

        val circle = typedArray.getBoolean(R.styleable.EventType_eventTypeCircleThumb, true)
        // circleThumb starts as true, so the requestLayout call happens only when the attribute
        // turns the circle thumb off.
        if (circleThumb != circle) {
            circleThumb = circle
            requestLayout()
        }

        cornerRadius = typedArray.getDimension(
            R.styleable.EventType_eventTypeCornerRadius,
            0f
        )
        typedArray.recycle()

        // Clip drawing to the rounded outline.
        clipToOutline = true

    }

    fun setColor(value: Int) {
        if (color != value) {
            color = value
            // The fill and the track stroke always share one color.
            fillPaint.color = value
            strokePaint.color = value
            postInvalidateOnAnimation()
        }
    }

    fun setSelectedTextColor(value: Int) {
        selectedTextColor = value
        if (value != 0) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other users of the same drawable.
            thumb.mutate().setTint(value)
        }
    }

    fun setDefaultTextColor(color: Int) {
        this.defaultTextColor = color
    }

    fun setTypeface(value: Typeface) {
        if (typeface != value) {
            typeface = value
            textPaint.typeface = value
            // A new typeface changes text metrics, so the layout is rebuilt in onMeasure as well
            // as redrawn.
            requestLayout()
            postInvalidateOnAnimation()
        }
    }

    fun setText(value: CharSequence) {
        text = value
        // The label also serves as the accessibility description.
        contentDescription = value
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val strokeWidth = strokePaint.strokeWidth
        // This is the fixed chrome around the text: both stroke widths, the thumb when it is a
        // circle, and four insets. For example, stroke 2, thumb 24 and inset 4 give 4 + 24 + 16 =
        // 44.
        val autoWidth = (2 * strokeWidth).toInt() + (if (circleThumb) thumb.intrinsicWidth else 0) +
                4 * inset

        // When the width mode is UNSPECIFIED, the text may use up to 1000 px; otherwise the text
        // gets whatever the spec leaves after the chrome, and never less than 0.
        var widthConstraint = 1000
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ||
            MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
        ) {
            widthConstraint = (MeasureSpec.getSize(widthMeasureSpec) - autoWidth).coerceAtLeast(0)
        }
        val text = text
        // Both branches center the text and ellipsize it at the end to the available width; the
        // builder form also limits the text to one line.
        textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, widthConstraint)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(true)
                .setMaxLines(1).setEllipsize(TextUtils.TruncateAt.END)
                .build()
        } else {
            StaticLayout(text, 0, text.length, textPaint, widthConstraint, Layout.Alignment.ALIGN_CENTER,
                1.0f, 0f, true, TextUtils.TruncateAt.END, widthConstraint)
        }

        viewHeight = inset + textLayout.height + inset

        val width = maxLineWidth(textLayout)

        // Half of the unused space is added when the text is at least that wide.
        val deltaToFillSpace = (widthConstraint - width) / 2
        val autoWidthOverflow = width >= deltaToFillSpace
        // With the numbers above and an AT_MOST spec of 300, widthConstraint is 256. Text 100 wide
        // gives a delta of 78, and since 100 ≥ 78 the total is 44 + 100 + 78 = 222. Text 50 wide
        // gives a delta of 103, so the total is only 44 + 50 = 94.
        val totalWidth = autoWidth + width + if (autoWidthOverflow) deltaToFillSpace else 0

        setMeasuredDimension(
            totalWidth,
            viewHeight.coerceAtLeast(suggestedMinimumHeight)
        )

        track.setBounds(
            0,
            0,
            totalWidth,
            viewHeight
        )

        // Because clipToOutline is set in init, this rounded rect also clips everything drawn. Its
        // top offset matches the vertical centering in onDraw.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is capped at half the content height, so a large cornerRadius yields
                // a full pill rather than a distorted shape.
                val radius = cornerRadius.coerceAtMost(
                    viewHeight / 2f
                )
                val top = ((view.height - viewHeight) / 2).coerceAtLeast(0)

                outline.setRoundRect(0, top, view.width, top + viewHeight, radius)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Move to vertically center content.
        val top = ((height - viewHeight) / 2f).coerceAtLeast(0f)

        canvas.withTranslation(0f, top) {
            val strokeWidth = strokePaint.strokeWidth
            val thumbSize = thumb.intrinsicWidth / 2f
            val strokeBleed = strokeWidth / 2f
            // The drawing radius is capped against the stroke-inset height, so the stroke stays
            // inside the outline clip.
            val cornerRadius = cornerRadius.coerceAtMost(
                ((viewHeight - strokeWidth) / 2f)
            )

            val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

            // Draw track
            if (checkProgress < 1f) {
                // The outline stroke is skipped only once fully checked, when the fill covers it.
                drawRoundRect(strokeBleed, strokeBleed, this@EventType.width - strokeBleed, viewHeight - strokeBleed, cornerRadius, cornerRadius, strokePaint)
            }
            if (circleThumb) {
                // Draw thumb
                val sizeAdjust = strokeWidth + thumbSize
                // The circle is centered just past the inset and stroke, mirrored from the right
                // edge in RTL. Its radius grows from sizeAdjust to sizeAdjust plus the remaining
                // width. For example, with width 222, stroke 2 and thumb 24, sizeAdjust is 14, so
                // the radius is 14 at progress 0 and 222 at progress 1, and the outline clip trims
                // the result to the pill.
                val x = inset + strokeWidth + thumbSize
                drawCircle(
                    if (rtl) this@EventType.width - x else x,
                    (viewHeight / 2f),
                    sizeAdjust + (this@EventType.width - sizeAdjust) * checkProgress,
                    fillPaint
                )
            } else {
                // Draw selected
                val left = strokeBleed
                val right = this@EventType.width - strokeBleed
                drawRoundRect(left, strokeBleed, right, viewHeight - strokeBleed, cornerRadius, cornerRadius, fillPaint)
            }
            // Draw label
            val startPadding = inset
            val relativePadding = strokeWidth
            // The thumb's width is added as left padding when unchecked (LTR) and shrinks to 0
            // when checked, so the label slides toward the start as the fill grows. In RTL the
            // relation is reversed.
            val innerPadding = if (circleThumb) (if (!rtl) 1f - checkProgress else checkProgress) * thumb.intrinsicWidth else 0f

            // The layout is as wide as widthConstraint and centers its line, so this offset undoes
            // that centering. With a layout 256 wide and text 100 wide, it is 78, and the text
            // starts at x + 78.
            val centered = (textLayout.width - maxLineWidth(textLayout)) / 2

            val x = 2f * startPadding + relativePadding + innerPadding - centered

            val textColor: Int
            if (selectedTextColor != 0 && checkProgress > 0f) {
                // The color blends linearly with progress; at 0.5 it is halfway between the
                // default and selected colors.
                textColor = blendARGB(defaultTextColor, selectedTextColor, checkProgress)
            } else {
                textColor = defaultTextColor
            }
            textPaint.color = textColor
            val yPosition = (viewHeight - textLayout.height) / 2f
            withTranslation(x, yPosition) {
                textLayout.draw(this)
            }



            // Draw thumb
            if (circleThumb && checkProgress > 0f) {
                // The thumb sits at the end side, one inset, stroke and half-thumb from the edge,
                // and is mirrored in RTL. Its bounds were centered on the origin in init, so
                // scaling by progress grows it from its center.
                val x = (this@EventType.width - strokeWidth - inset - thumbSize).let {
                    if (rtl) this@EventType.width - it else it
                }
                withTranslation(x, (viewHeight / 2f)) {
                    withScale(checkProgress, checkProgress) {
                        thumb.draw(this)
                    }
                }
            }
            // The track is drawn last, so its state layer, such as a pressed ripple, sits over the
            // fill and label. Its bounds come from onMeasure.
            track.draw(this)

        }
    }


    fun animateToChecked(checked: Boolean, onComplete : (() -> Unit)?) {
        val target = if (checked) 1f else 0f
        // When the view is already at the target, the method returns here and onComplete is not
        // called.
        if (target == checkProgress) return

        // Cancelling a running ValueAnimator also fires its onAnimationEnd. That snaps
        // checkProgress to the old target and runs the old onComplete before the new animation
        // starts from that value.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(checkProgress, target).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float?

                if (checkProgress != value) {
                    checkProgress = value!!
                    postInvalidateOnAnimation()
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // This pins the exact end value, so isChecked, which compares for exact
                    // equality, reports correctly after the animation.
                    if (checkProgress != target) {
                        checkProgress = target
                        postInvalidateOnAnimation()
                    }
                    onComplete?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })

            interpolator =  this@EventType.interpolator
            // Checking takes 350 ms and unchecking 200 ms.
            duration = if (checked) 350L else 200L
            start()
        }
    }

    override fun isChecked(): Boolean {
        // This is true only at exactly 1; while an animation runs toward 1, the view reports
        // unchecked.
        return checkProgress == 1f
    }

    override fun setChecked(checked: Boolean) {
        val target = if (checked) 1f else 0f
        // Jumps without animation; a running animator is cancelled first.
        animator?.cancel()
        if (checkProgress != target) {
            checkProgress = target
            postInvalidateOnAnimation()
        }
    }

    override fun toggle() {
        // Any nonzero progress counts as checked here; a running animator is cancelled first,
        // which settles the progress at its target.
        animator?.cancel()
        // A mid-animation progress above 0 counts as checked, so toggle sends it to 0.
        val target = if (checkProgress == 0f) 1f else 0f
        if (checkProgress != target) {
            checkProgress = target
            postInvalidateOnAnimation()
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Without this check, invalidations coming from the track drawable would be ignored by the
        // view.
        return super.verifyDrawable(who) || who == track
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // This forwards pressed, focused and similar states, so a stateful track such as a ripple
        // can react.
        track.state = drawableState
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()

        // This skips the track's state transition animation, for example when the view is
        // reattached.
        track.jumpToCurrentState()
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        // This passes the touch point on, so a ripple in the track starts where the view was
        // touched.
        track.setHotspot(x, y)
    }

    /**
     * This returns the widest line's width, rounded down to whole pixels, and returns 0 when the
     * layout has no lines.
     */
    private fun maxLineWidth(staticLayout: StaticLayout): Int {
        var maxWidth = 0
        val lineCount = staticLayout.lineCount
        for (i in 0 until lineCount) {
            maxWidth = max(maxWidth.toFloat(), staticLayout.getLineWidth(i)).toInt()
        }
        return maxWidth
    }

    @java.lang.Deprecated
    class ManifestParser(private val context: Context) {

        /**
         * Each metadata entry whose value is the string "GlideModule" is treated as a class name,
         * and one instance is created per entry. Entries are visited in the Bundle's key order,
         * and a missing metadata bundle yields an empty list.
         */
        fun parse(): List<GlideModule> {
            val modules = ArrayList<GlideModule>()
            try {
                val applicationInfo: PackageItemInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                if (applicationInfo.metaData == null) {
                    return modules
                }
                if (Log.isLoggable("ManifestParser", Log.VERBOSE)) {
                    val metaData: Bundle = applicationInfo.metaData
                }
                for (key in applicationInfo.metaData.keySet()) {
                    if ("GlideModule" == applicationInfo.metaData.get(key)) {
                        modules.add(parseModule(key))
                        Log.isLoggable("ManifestParser", Log.DEBUG)
                    }
                }
                return modules
            } catch (e: PackageManager.NameNotFoundException) {
                // This path is reached when the app's own package cannot be found; the lookup
                // failure is rethrown unchecked.
                throw RuntimeException("Unable to find metadata to parse GlideModules", e)
            }
        }

        companion object {
            /**
             * This needs a public no-argument constructor. A missing class, a failed construction,
             * or a result that is not a GlideModule each ends in an exception rather than a
             * skipped entry.
             */
            private fun parseModule(className: String): GlideModule {
                val clazz: Class<*>
                try {
                    clazz = Class.forName(className)
                } catch (e: ClassNotFoundException) {
                    throw IllegalArgumentException("Unable to find GlideModule implementation", e)
                }
                var module: Any? = null
                try {
                    module = clazz.getDeclaredConstructor().newInstance()
                } catch (e: InstantiationException) {
                    // Each of the four reflection failures goes through the helper, which always
                    // throws, so execution never reaches the type check with a failed
                    // construction.
                    throwInstantiateModuleException(clazz, e)
                } catch (e: IllegalAccessException) {
                    throwInstantiateModuleException(clazz, e)
                } catch (e: NoSuchMethodException) {
                    throwInstantiateModuleException(clazz, e)
                } catch (e: InvocationTargetException) {
                    throwInstantiateModuleException(clazz, e)
                }
                if (module !is GlideModule) {
                    throw RuntimeException("Expected instanceof GlideModule, but found: $module")
                }
                return module
            }

            private fun throwInstantiateModuleException(clazz: Class<*>, e: Exception) {
                throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
            }
        }
    }


}
