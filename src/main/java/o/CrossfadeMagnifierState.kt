/*
 * Draws a crossfade between two optional magnifier states, paced by uptime read on each draw.
 * intrinsicSize merges the two children's sizes. applyAlpha and applyDrawOptions store values in
 * state holders that onDraw reads. onDraw works out one alpha per child and passes each child to
 * drawPart, which scales the child and centers it in the canvas. Once the elapsed time reaches the
 * duration, the start child is dropped and every later draw shows only the end child at the stored
 * alpha. applyDrawOptions first runs a reflective check over static fields before it stores the
 * options.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import kotlin.math.max

/**
 * Fades from [start] to [end] over [durationMillis]; once finished only [end] is drawn.
 */
class CrossfadeMagnifierState(
    private var start: MagnifierState?,
    private val end: MagnifierState?,
    private val drawerState: DrawerState,
    private val durationMillis: Int,
    private val reverse: Boolean,
    private val preferStart: Boolean
) : MagnifierState() {

    /**
     * Incremented once per unfinished frame, so the state records a change on every frame of the
     * fade; its value only feeds the next increment.
     */
    private val frameCounter = ComposeFunctions.createState(0, null)
    /**
     * -1 means no frame has been drawn yet; the first onDraw replaces it with the current uptime.
     */
    private var startTime = -1L
    /**
     * Overall alpha ceiling, 1 until applyAlpha is called; both children's alphas are scaled by
     * it.
     */
    private val range = ComposeFunctions.createState(1f, null)
    /**
     * Set once elapsed time reaches the duration and never cleared, so the fade runs only once per
     * instance.
     */
    private var finished = false
    /**
     * Holds the options from the last applyDrawOptions call, handed to every child draw; it is
     * null until that call.
     */
    private val drawOptionsRef = ComposeFunctions.createState<DrawOptions?>(null, null)

    override fun intrinsicSize(): Long {
        // A missing child counts as a zero size rather than an unknown one.
        val start = start?.intrinsicSize() ?: DragOffsetX.zero()
        val end = end?.intrinsicSize() ?: DragOffsetX.zero()
        // Despite the name, this is true when the start size is known.
        val isStartUnspecified = start != DragOffsetX.unspecified()
        val isEndUnspecified = end != DragOffsetX.unspecified()

        // When both sizes are known, the result covers both: start 100x40 and end 60x80 give
        // 100x80.
        return if (isStartUnspecified && isEndUnspecified) {
            // Larger of both widths and heights, packed as two float bit patterns
            val maxWidth = max(DragOffsetX.width(start), DragOffsetX.width(end))
            val maxHeight = max(DragOffsetX.height(start), DragOffsetX.height(end))
            // The width bits go in the upper 32 bits and the height bits in the lower 32. Masking
            // the height keeps its sign extension from overwriting the width bits.
            DragOffsetX.fromPacked((maxWidth.toBits().toLong() shl 32) or (maxHeight.toBits().toLong() and 0xffffffffL))
        } else if (preferStart && isStartUnspecified) {
            start
        } else if (preferStart && isEndUnspecified) {
            end
        } else {
            DragOffsetX.unspecified()
        }
    }

    override fun applyAlpha(f: Float): Boolean {
        // Returning true reports that the alpha was taken over by this painter.
        range.setValue(f)
        return true
    }

    override fun applyDrawOptions(drawOptions: DrawOptions): Boolean {
        // Two int arrays are read through reflection (refreshed once the stored timestamp is stale)
        // and compared; a mismatch ends in a deliberate crash.
        val cachedFrameData: Array<*> = run load@{
            // True when the stored timestamp field holds -1, or when the reflective clock value
            // has passed that timestamp plus 1887.
            val isStale = try {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val cachedFrameCount = (ClassResolver.resolve(
                    (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                    16 - Drawable.resolveOpacity(0, 0),
                    ExpandableListView.getPackedPositionGroup(0L) + 90
                ) as Class<*>).getField(decodeLookupName(lookupTable[32], lookupTable[25].toShort(), lookupTable[32]))
                    .getLong(null)
                if (cachedFrameCount == -1L) {
                    true
                } else {
                    val expiry = cachedFrameCount + 1887L
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val clockClassName = arrayOfNulls<Any>(1)
                    decryptName(
                        charArrayOf(), charArrayOf(), charArrayOf(),
                        (globalActionKeyTimeout.compareTo(0L) - 1).toChar(),
                        Color.green(0),
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decryptName(
                        charArrayOf(), charArrayOf(), charArrayOf(),
                        (50937 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                        KeyEvent.normalizeMetaState(0) - 1337420487,
                        clockMethodName
                    )
                    expiry < clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any reflection failure becomes a bare RuntimeException, and the cause is
                // dropped.
                throw RuntimeException()
            }

            // While the cached value is still current, the stored array is reused and no
            // recomputation happens.
            if (!isStale) {
                return@load (ClassResolver.resolve(
                    TextUtils.getTrimmedLength("").toChar(),
                    View.resolveSizeAndState(0, 0, 0) + 16,
                    90 - TextUtils.getOffsetAfter("", 0)
                ) as Class<*>).getField(decodeLookupName(lookupTable[25], lookupTable[32].toShort(), lookupTable[25]))
                    .get(null) as Array<*>
            }

            val contextClassName = arrayOfNulls<Any>(1)
            decryptName(
                charArrayOf(), charArrayOf(), charArrayOf(),
                (Color.rgb(0, 0, 0) + 16837703).toChar(),
                -1 - TextUtils.indexOf("", '0'),
                contextClassName
            )
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decryptName(
                charArrayOf(), charArrayOf(), charArrayOf(),
                (26001 - TextUtils.indexOf("", "", 0)).toChar(),
                TextUtils.getOffsetAfter("", 0),
                contextMethodName
            )
            // A Context comes from a reflective static no-argument call, then the code switches to
            // its application context.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context, the options are stored and the method returns at once. The cache
            // and its timestamp are left untouched on this path.
            if (context == null) {
                drawOptionsRef.setValue(drawOptions)
                return true
            }

            // The index comes from a static call that receives this instance as its only argument.
            val frameIndex: Int = try {
                val classKey = (-altLookupTable[5]).toByte()
                val counterClassName = arrayOfNulls<Any>(1)
                decodeAltLookupName(14, classKey.toShort(), (classKey - 1).toByte(), counterClassName)
                val counterClass = Class.forName(counterClassName[0] as String)
                val methodKey = altLookupTable[5]
                val methodKeyNext = (methodKey + 1).toByte()
                val counterMethodName = arrayOfNulls<Any>(1)
                decodeAltLookupName(methodKey.toInt(), methodKeyNext.toShort(), methodKeyNext, counterMethodName)
                counterClass.getMethod(counterMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps the exception thrown by the invoked method, so the
                // caller sees the underlying error.
                throw (e.cause ?: e)
            }

            // The fresh array is computed from the context and the index, then stored in the same
            // static field that the fast path reads.
            val frameData: Array<*> = try {
                val flingKey = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                val nameLength = 16 - View.resolveSizeAndState(0, 0, 0)
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassResolver.resolve(
                    flingKey,
                    nameLength,
                    (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 89
                ) as Class<*>).getMethod(
                    decodeLookupName(lookupTable[32], lookupTable[25].toShort(), lookupTable[32]),
                    Context::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(null, context, frameIndex) as Array<*>
            } catch (e: Throwable) {
                throw (e.cause ?: e)
            }

            (ClassResolver.resolve(
                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                16 - TextUtils.getOffsetBefore("", 0),
                90 - View.resolveSizeAndState(0, 0, 0)
            ) as Class<*>).getField(decodeLookupName(lookupTable[25], lookupTable[32].toShort(), lookupTable[25]))
                .set(null, frameData)

            // The timestamp is written after the array field, so later calls inside the window
            // take the fast path with the array just stored.
            val refreshTime: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decryptName(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    ViewConfiguration.getEdgeSlop() shr 16,
                    clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decryptName(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (50937 - Color.green(0)).toChar(),
                    -1337420488 - MotionEvent.axisFromString(""),
                    clockMethodName
                )
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            (ClassResolver.resolve(
                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                Drawable.resolveOpacity(0, 0) + 16,
                TextUtils.getCapsMode("", 0, 0) + 90
            ) as Class<*>).getField(decodeLookupName(lookupTable[32], lookupTable[25].toShort(), lookupTable[32]))
                .set(null, refreshTime)
            // This value becomes cachedFrameData, whether it was fresh or cached.
            frameData
        }

        // Elements 1 and 0 are each an IntArray, and only their first entries are compared.
        val prevFrameCount = (cachedFrameData[1] as IntArray)[0]
        val currentFrameCount = (cachedFrameData[0] as IntArray)[0]
        if (currentFrameCount != prevFrameCount) {
            // The report object is built from both counts and 512, then discarded.
            MismatchReport(currentFrameCount, prevFrameCount, 512)
            val frameRate = IntArray(currentFrameCount)
            val index = currentFrameCount - 1
            frameRate[index] = 1
            Toast.makeText(null, frameRate[currentFrameCount * index % 2 - 1], 1).show()
        }

        // The options are stored only when the two counts match.
        drawOptionsRef.setValue(drawOptions)
        return true
    }

    override fun onDraw(drawScope: DrawScope) {
        // After the fade ends, no clock is read; the end child is drawn at the current range alpha
        // on each frame.
        if (finished) {
            drawPart(drawScope, end, range.getValue())
            return
        }

        val currentTime = SystemClock.uptimeMillis()

        // Fixing the start on the first draw gives that frame a progress of 0.
        if (startTime == -1L) {
            startTime = currentTime
        }
        // Example: with a duration of 300 ms and 150 ms elapsed, progress is 0.5. With range 1,
        // endAlpha is 0.5, and startAlpha is 0.5 when reverse is set or 1 otherwise.
        val linearProgress = (currentTime - startTime).toFloat() / durationMillis
        val clampedProgress = linearProgress.coerceIn(0f, 1f)
        val endAlpha = clampedProgress * range.getValue()
        // Without reverse, the start child stays fully opaque while the end child fades in over
        // it.
        val startAlpha = if (reverse) range.getValue() - endAlpha else range.getValue()

        // The unclamped progress is tested, and the final frame still draws both children using
        // the clamped value of 1.
        if (linearProgress >= 1f) {
            finished = true
        }

        drawPart(drawScope, start, startAlpha)
        drawPart(drawScope, end, endAlpha)

        // Releasing start after the final frame lets it be collected; later frames take the early
        // return anyway.
        if (finished) {
            start = null
        } else {
            frameCounter.setValue(frameCounter.getValue() + 1)
        }
    }

    /**
     * Skips a null child and any alpha at or below zero, so an invisible child costs no drawing.
     */
    private fun drawPart(drawScope: DrawScope, state: MagnifierState?, alpha: Float) {
        if (state != null && !(alpha <= 0f)) {
            val canvasSize = drawScope.size()
            val offsetStart = state.intrinsicSize()
            // A known child size is scaled by the factor drawerState computes from the child and
            // canvas sizes. If either size is unknown, the child is given the canvas size.
            val offset = if (offsetStart != DragOffsetX.unspecified() && !DragOffsetX.isUnspecified(offsetStart)) {
                if (canvasSize == DragOffsetX.unspecified() || DragOffsetX.isUnspecified(canvasSize)) {
                    canvasSize
                } else {
                    ComposeFunctions.scaleSize(
                        offsetStart,
                        drawerState.computeScaleFactor(offsetStart, canvasSize)
                    )
                }
            } else {
                canvasSize
            }

            // Example: a canvas of 200x100 and content of 100x100 give an inset of 50 on the left
            // and right and 0 on the top and bottom, which centers the content.
            if (canvasSize != DragOffsetX.unspecified() && !DragOffsetX.isUnspecified(canvasSize)) {
                // Center the scaled content inside the canvas while drawing
                val halfWidthDiff = (DragOffsetX.width(canvasSize) - DragOffsetX.width(offset)) / 2f
                val halfHeightDiff = (DragOffsetX.height(canvasSize) - DragOffsetX.height(offset)) / 2f
                drawScope.drawContext().transform().inset(halfWidthDiff, halfHeightDiff, halfWidthDiff, halfHeightDiff)
                state.draw(drawScope, offset, alpha, drawOptionsRef.getValue())
                val transform = drawScope.drawContext().transform()
                val negativeHalfWidthDiff = -halfWidthDiff
                val negativeHalfHeightDiff = -halfHeightDiff
                // The inset is reversed with the negated amounts, so the transform is restored
                // before the next child draws.
                transform.inset(negativeHalfWidthDiff, negativeHalfHeightDiff, negativeHalfWidthDiff, negativeHalfHeightDiff)
                return
            }

            // With an unknown canvas size, no centering is possible, and the child draws at the
            // untranslated origin.
            state.draw(drawScope, offset, alpha, drawOptionsRef.getValue())
        }
    }

    /**
     * Tables and keys for the three name decoders below. All of them are assigned once in init.
     */
    companion object {
        @JvmField
        val lookupTable: ByteArray
        @JvmField
        val lookupSeed: Int
        /**
         * Read only by decodeAltLookupName.
         */
        private var altLookupTable: ByteArray
        @JvmField
        val readLimit: Int
        private var keyLong: Long
        private var keyInt: Int
        private var keyChar: Char

        init {
            lookupTable = byteArrayOf()

            lookupSeed = 226

            altLookupTable = byteArrayOf()
            readLimit = 102

            keyChar = '\ue88c'
            keyLong = 3684481786029023870L
            keyInt = 1823729804
        }

        // Builds a name from a running sum over altLookupTable; each byte becomes one char
        private fun decodeAltLookupName(start: Int, seedKey: Short, lengthKey: Byte, out: Array<Any?>) {
            val table = altLookupTable
            var position = start + 4
            var value = 105 + seedKey
            val len = 16 - lengthKey * 4

            val bytes = ByteArray(len)

            // If the table is null, the starting value is replaced by len + position + 2.
            if (table == null) {
                value = len + position + 2
            }
            var index = 0
            while (true) {
                val next = index + 1
                position++
                bytes[index] = value.toByte()
                if (next == len) {
                    // Each byte is masked to 0..255 before conversion, so a negative byte becomes
                    // a char in that range instead of a sign-extended value.
                    out[0] = String(CharArray(len) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                value += table[position] + 2
                index = next
            }
        }

        // Builds a name from a running sum over lookupTable; each byte becomes one char
        private fun decodeLookupName(lengthKey: Byte, startKey: Short, seedKey: Byte): String {
            val table = lookupTable
            var position = 8 - startKey * 4
            val len = (lengthKey * 26) + 5
            var value = 119 - seedKey * 54
            val bytes = ByteArray(len)
            if (table == null) {
                value = position + value + 2
                position++
            }
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                index++
                if (index == len) {
                    return String(CharArray(len) { (bytes[it].toInt() and 0xff).toChar() })
                }
                value += table[position] + 2
                position++
            }
        }

        /**
         * Works on copies of seed and carry, so the caller's arrays stay unchanged. seed[0] is
         * XORed with key and carry[2] is shifted by offset before generation starts. The result is
         * returned through out[0].
         */
        private fun decryptName(
            input: CharArray,
            carry: CharArray,
            seed: CharArray,
            key: Char,
            offset: Int,
            out: Array<Any?>
        ) {
            // This mask is XORed with keyLong, keyInt and keyChar, each of which stays fixed
            // during a call.
            val mask = 0xd17fa6706cb3e88cUL.toLong()
            val current = DecodeCursor()
            val seedCopy = seed.copyOf()
            val carryCopy = carry.copyOf()
            seedCopy[0] = (seed[0].code xor key.code).toChar()
            carryCopy[2] = (carry[2] + offset)
            val length = input.size
            val output = CharArray(length)
            current.index = 0
            // Each step runs a multiply-with-carry generator with multiplier 32718 and modulus
            // 65535 over four slots. It reads seed slot index % 4 and carry slot (index + 2) % 4,
            // then writes slot (index + 3) % 4.
            while (current.index < length) {
                val carryIndex = (current.index + 2) % 4
                val slot = (current.index + 3) % 4
                current.value = ((seedCopy[current.index % 4].code * 32718 + carryCopy[carryIndex].code) % 65535).toChar()
                carryCopy[slot] = ((seedCopy[slot].code * 32718 + carryCopy[carryIndex].code) / 65535).toChar()
                seedCopy[slot] = current.value
                // The three key terms do not depend on the index, so every char is XORed with the
                // same constant in addition to its generated value.
                output[current.index] = ((seedCopy[slot].code xor input[current.index].code).toLong()
                        xor (keyLong xor mask)
                        xor (keyInt.toLong() xor mask).toInt().toLong()
                        xor (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                current.index++
            }
            // The result is passed back through the out array, as in decodeAltLookupName.
            out[0] = String(output)
        }
    }
}
