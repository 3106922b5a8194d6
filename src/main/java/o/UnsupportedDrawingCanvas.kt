/*
 * Provides a canvas on which nearly every operation throws UnsupportedOperationException, plus a
 * nested DrawCache that renders a draw block into an offscreen image and composites it later.
 * DrawCache.draw keeps one image and canvas, and replaces them only when they are missing or too
 * small. It temporarily points its shared draw state at that canvas, clears it, runs the block,
 * then puts the old state back. drawCached then copies the last drawn size into a destination
 * scope, and throws if draw has never run.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

class UnsupportedDrawingCanvas : DrawingCanvas {

    /**
     * Owns one offscreen image and its canvas: draw fills them and drawCached reads them, so draw
     * must be called at least once before drawCached.
     */
    class DrawCache {

        private var image: ImageBitmap? = null

        private var canvas: DrawingCanvas? = null

        /**
         * Size of the most recent draw. drawCached uses it as the source size, so only that region
         * of a possibly larger image is copied.
         */
        private var cachedSize: Long = SizeUtil.zero()

        /**
         * A reused DrawScope whose snapshot points at the offscreen canvas only while the block
         * runs.
         */
        private val state = DrawStateHolder()

        /**
         * Caches the result of the drawing closure into an offscreen buffer.
         */
        fun draw(
            size: Long,
            density: DrawContext,
            direction: LayoutDirection,
            block: DrawScope.() -> Unit
        ) {
            // Local copies let the null checks below smart-cast to non-null values.
            var image = image
            var canvas = canvas
            // Recreate the buffer when it is missing or too small for the requested size
            if (image == null || canvas == null ||
                SizeUtil.width(size) > image.width ||
                SizeUtil.height(size) > image.height
            ) {
                image?.release()
                // The new image has exactly the requested size. For example, a cached 200x100
                // image with a 150x120 request becomes 150x120 because the height exceeds; a later
                // 100x50 request reuses that image.
                image = ImageBitmapFactory.create(
                    width = SizeUtil.width(size),
                    height = SizeUtil.height(size),
                )
                canvas = CanvasFactory.create(image)
                this.image = image
                this.canvas = canvas
            }

            // This is recorded even when the buffer is reused, so drawCached copies only the
            // latest size and not the whole image.
            cachedSize = size

            val density1 = density
            val direction1 = direction
            val canvas1 = canvas
            val size1 = ImageBitmapFactory.toSize(size)
            // The previous snapshot values are kept so they can be put back after the block,
            // leaving the shared state as it was before this call.
            val prevDensity = state.snapshot.context
            val prevLayoutDirection = state.snapshot.direction
            val prevCanvas = state.snapshot.canvas
            val prevSize = state.snapshot.size

            state.snapshot.context = density1
            state.snapshot.direction = direction1
            state.snapshot.canvas = canvas1
            state.snapshot.size = size1

            // The save and restore pair brackets the clear and the block on the reused canvas.
            canvas.save()
            val scope = state as DrawScope
            // Draws a rect with the clear blend mode before the block, so content left in the
            // reused image from an earlier draw is wiped.
            DrawHelper.drawRect(scope, ColorUtil.defaultColor(), blendMode = BlendModeUtil.clear())
            scope.block()
            canvas.restore()

            state.snapshot.context = prevDensity
            state.snapshot.direction = prevLayoutDirection
            state.snapshot.canvas = prevCanvas
            state.snapshot.size = prevSize
        }

        /**
         * Composites the cached drawing content into the provided drawing destination.
         */
        fun drawCached(
            scope: DrawScope,
            alpha: Float,
            colorFilter: ColorFilter?
        ): Unit = DrawHelper.drawImage(
            scope,
            image = image ?: throw IllegalStateException(
                "drawCachedImage must be invoked first before " +
                    "attempting to draw the result into another destination"
            ),
            srcSize = cachedSize,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }

    override fun clipPath(path: Path, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * Forwards to clipRect, so it throws the same exception.
     */
    override fun clipRoundRect(roundRect: RoundRect, clipOp: Int) {
        clipRect(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom, clipOp)
    }

    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    /**
     * Like most members here, save throws instead of recording state.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(center: Long, radius: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(
        image: ImageBitmap,
        topLeftOffset: Long,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawLine(p1: Long, p2: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: Path, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    /**
     * Unlike the other draw calls, this passes the canvas itself to CanvasDelegate instead of
     * throwing directly.
     */
    override fun drawRoundRect(roundRect: RoundRect, paint: Paint) {
        CanvasDelegate.drawRoundRect(this, roundRect, paint)
    }

    override fun drawRawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun reset() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float) {
        throw UnsupportedOperationException()
    }

    override fun flush() {
        throw UnsupportedOperationException()
    }

    /**
     * The outline variant throws, even though drawRoundRect is forwarded.
     */
    override fun drawRoundRectOutline(
        roundRect: RoundRect,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }
}
