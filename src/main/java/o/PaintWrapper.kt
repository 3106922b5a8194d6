/*
 * Adapts an Android Paint to the Paint2 interface, translating between the interface's integer
 * codes and 0..1 alpha and the native Paint enums and values. Most getters read straight from the
 * wrapped Paint. Blend mode, shader, colour filter and path effect are also kept in fields, so
 * their getters return exactly what was set. Every setter writes to the same Paint that paint()
 * returns. The nested BasicReducer only holds the three parts of a reduction for callers to run.
 */
package o

import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build

class PaintWrapper : Paint2 {
    private val internalPaint: Paint = Paint(7)

    private var currentBlendMode: Int = BlendModes.defaultMode()

    private var currentShader: Shader? = null

    private var currentColorFilter: ColorFilterWrapper? = null

    private var currentPathEffect: EffectSource? = null

    override fun paint(): Paint {
        return this.internalPaint
    }

    override fun alpha(): Float {
        // Native alpha is an integer from 0 to 255, scaled here to 0..1; for example, 128 gives
        // about 0.502.
        return this.internalPaint.alpha / 255.0f
    }

    override fun blendMode(): Int {
        return this.currentBlendMode
    }

    override fun color(): Long {
        // The ARGB int is shifted into the upper 32 bits of the long, the same packing
        // LoadingScreen uses for its spinner colour.
        return PackedColor.fromBits((this.internalPaint.color.toULong() shl 32).toLong())
    }

    override fun colorFilter(): ColorFilterWrapper? {
        return this.currentColorFilter
    }

    override fun filterQuality(): Int {
        // Only the bitmap filter flag is stored, so any quality set other than unfiltered reads
        // back as filtered().
        return if (!this.internalPaint.isFilterBitmap) {
            FilterQualities.unfiltered()
        } else {
            FilterQualities.filtered()
        }
    }

    override fun pathEffect(): EffectSource? {
        return this.currentPathEffect
    }

    override fun shader(): Shader? {
        return this.currentShader
    }

    override fun strokeCap(): Int {
        return when (this.internalPaint.strokeCap) {
            Paint.Cap.BUTT -> StrokeCaps.butt()
            Paint.Cap.ROUND -> StrokeCaps.round()
            Paint.Cap.SQUARE -> StrokeCaps.square()
            else -> StrokeCaps.butt()
        }
    }

    override fun strokeJoin(): Int {
        return when (this.internalPaint.strokeJoin) {
            Paint.Join.MITER -> StrokeJoins.miter()
            Paint.Join.BEVEL -> StrokeJoins.bevel()
            Paint.Join.ROUND -> StrokeJoins.round()
            else -> StrokeJoins.miter()
        }
    }

    override fun strokeMiter(): Float {
        return this.internalPaint.strokeMiter
    }

    override fun strokeWidth(): Float {
        return this.internalPaint.strokeWidth
    }

    override fun setAlpha(alpha: Float) {
        // Rounds to nearest with ties to even: 0.5 gives 127.5, which rint turns into 128.
        this.internalPaint.alpha = Math.rint((alpha * 255.0f).toDouble()).toFloat().toInt()
    }

    override fun setBlendMode(value: Int) {
        // Stored before either branch so that blendMode() returns the requested code on every API
        // level.
        this.currentBlendMode = value
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeApi29.setBlendMode(this.internalPaint, value)
            return
        }
        // Below API 29, the code is converted to a PorterDuff mode and applied as an xfermode.
        val nativePaint = this.internalPaint
        val porterDuffMode = GraphicsConversions.toPorterDuffMode(value)
        val xfermode: PorterDuffXfermode? = PorterDuffXfermode(porterDuffMode)
        nativePaint.xfermode = xfermode
    }

    override fun setColor(value: Long) {
        internalPaint.color = GraphicsConversions.toArgb(value)
    }

    override fun setColorFilter(value: ColorFilterWrapper?) {
        this.currentColorFilter = value
        val colorFilter = if (value != null) value.nativeFilter else null
        internalPaint.colorFilter = colorFilter
    }

    override fun setFilterQuality(value: Int) {
        val unfiltered = FilterQualities.matches(value, FilterQualities.unfiltered())
        internalPaint.isFilterBitmap = !unfiltered
    }

    override fun setPathEffect(value: EffectSource?) {
        // The value must be null or a PathEffectWrapper; otherwise the cast throws before either
        // the native paint or the field changes.
        val wrapper = value as PathEffectWrapper?
        val effect = wrapper?.effect
        internalPaint.pathEffect = effect
        this.currentPathEffect = value
    }

    override fun setShader(value: Shader?) {
        this.currentShader = value
        internalPaint.shader = value
    }

    override fun setStrokeCap(value: Int) {
        // Codes that match none of the three caps fall back to BUTT.
        val cap = when {
            StrokeCaps.matches(value, StrokeCaps.square()) -> Paint.Cap.SQUARE
            StrokeCaps.matches(value, StrokeCaps.round()) -> Paint.Cap.ROUND
            StrokeCaps.matches(value, StrokeCaps.butt()) -> Paint.Cap.BUTT
            else -> Paint.Cap.BUTT
        }
        internalPaint.strokeCap = cap
    }

    override fun setStrokeJoin(value: Int) {
        // Unmatched join codes fall back to MITER.
        val join = when {
            StrokeJoins.matches(value, StrokeJoins.miter()) -> Paint.Join.MITER
            StrokeJoins.matches(value, StrokeJoins.bevel()) -> Paint.Join.BEVEL
            StrokeJoins.matches(value, StrokeJoins.round()) -> Paint.Join.ROUND
            else -> Paint.Join.MITER
        }
        internalPaint.strokeJoin = join
    }

    override fun setStrokeMiter(value: Float) {
        internalPaint.strokeMiter = value
    }

    override fun setStrokeWidth(value: Float) {
        internalPaint.strokeWidth = value
    }

    override fun setStyle(value: Int) {
        // Any code other than stroke() selects FILL.
        val style = if (DrawStyles.matches(value, DrawStyles.stroke())) {
            Paint.Style.STROKE
        } else {
            Paint.Style.FILL
        }
        internalPaint.style = style
    }

    /**
     * Holds a reduction's container factory, per-item accumulator and optional finisher.
     * ArrayListFactory and ListAdder fit the factory and accumulator types for collecting items
     * into a list.
     */
    class BasicReducer<T, A, R> private constructor(
        private val initialFactory: Factory<A>,
        private val itemAccumulator: Accumulator<A, T>,
        private val resultMapper: Mapper<A, R>?
    ) : Reducer<T, A, R> {

        /**
         * Leaves the finisher null, so finisher() returns null for reducers built this way.
         */
        constructor(factory: Factory<A>, accumulator: Accumulator<A, T>) : this(factory, accumulator, null)

        override fun initial(): Factory<A> {
            return initialFactory
        }

        override fun accumulator(): Accumulator<A, T> {
            return itemAccumulator
        }

        override fun finisher(): Mapper<A, R>? {
            return resultMapper
        }
    }
}
