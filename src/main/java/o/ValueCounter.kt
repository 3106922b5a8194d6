/*
 * Limits how many items per key are kept by a trim, and nests several view and rendering helpers.
 * Keys come from the KeyMapper. Trim walks the items once, counting each key in a map that is
 * rebuilt on every call, and removes every item past the seventh of its key through the iterator.
 * ScrollRequester turns bounds into an Android Rect for its view. PageRenderer writes a blank PDF
 * page of its size into a native item configuration.
 */
package o

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import com.pspdfkit.document.processor.PagePosition
import com.pspdfkit.document.processor.PageZOrder
import com.pspdfkit.internal.b6
import com.pspdfkit.internal.jni.NativeItemConfiguration
import com.pspdfkit.internal.jni.NativeItemRelativePosition
import com.pspdfkit.internal.jni.NativeItemZPosition
import com.pspdfkit.internal.rf
import com.pspdfkit.utils.Size
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Keeps at most seven items per key, removing the further ones while trimming.
 */
class ValueCounter(
    private val keyMapper: KeyMapper,
) : ItemLimiter {

    /**
     * This per-key tally is valid only during one trim, and a null key is counted like any other.
     */
    private val counts = mutableMapOf<Any?, Int>()

    /**
     * Two values are equivalent when the mapper gives them equal keys, even if the values
     * themselves differ.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean = keyMapper.keyOf(a) == keyMapper.keyOf(b)

    override fun trim(items: ItemLimiter.Items) {
        // Clearing first stops counts from an earlier trim from removing items now.
        counts.clear()

        val iterator = items.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            val key = keyMapper.keyOf(item)
            val count = (counts.get(key) ?: 0)

            // E.g. with nine items of one key, the first seven are counted and kept, the eighth
            // and ninth are removed, and the count stays at 7.
            if (count == 7) {
                iterator.remove()
            } else {
                counts[key] = count + 1
            }
        }
    }

    /** Requester that asks the underlying View to show a rectangle on screen.  */
    class ScrollRequester(
        private val view: View,
    ) : BringIntoViewTarget {
        override suspend fun bringIntoView(
            coordinates: Coordinates,
            function: () -> Bounds?,
        ) {
            // The bounds are shifted by the offset for DragOffset.key(), and a null result from
            // the function skips the request.
            val scrollOffset = coordinates.offset(DragOffset.key())
            val rect = function()?.translate(scrollOffset)

            rect?.let {
                // toInt truncates the float edges toward zero, and passing false lets the view
                // scroll with animation.
                view.requestRectangleOnScreen(
                    Rect(
                        it.left.toInt(),
                        it.top.toInt(),
                        it.right.toInt(),
                        it.bottom.toInt(),
                    ),
                    false,
                )
            }
        }
    }

    class Holder : StateSlots.Slot {
        @JvmField var cursorHandle: CoreTextFieldCursorHandle? = null
        @JvmField var hoverable: HoverableEmitExit? = null
        @JvmField var processor: UpdateProcessor? = null
    }

    /**
     * Attribute ids and the positions of the attributes in [ATTRS].
     */
    object Indices{
        const val INDEX_0 = 0
        const val INDEX_1 = 1
        const val INDEX_2 = 2
        const val INDEX_3 = 3
        const val INDEX_4 = 4
        const val INDEX_5 = 5
        const val INDEX_6 = 6
        const val INDEX_7 = 7
        const val INDEX_8 = 8
        const val INDEX_9 = 9
        const val INDEX_10 = 10
        const val INDEX_11 = 11

        /**
         * Each INDEX constant is a position in this array of twelve attribute ids.
         */
        @JvmField val ATTRS = intArrayOf(16842948, 16842987, 16842993, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969175, 2130969822, 2130969913, 2130969929)
    }

    public class PageRenderer : RenderedItem {
        @JvmField public val helper: Registry = Registry()
        @JvmField public var index: Int = 0
        @JvmField public var icon: Drawable? = null
        @JvmField public var label: String? = null
        @JvmField public var bitmap: Bitmap? = null
        @JvmField public var container: ViewGroup? = null
        @JvmField public var token: SessionToken? = null
        @JvmField public var logger: LogTarget? = null
        @JvmField public var maxWidth: Int = 0
        @JvmField public var maxHeight: Int = 0
        @JvmField public var count: Int = 0
        @JvmField public var flags: Int = 0
        @JvmField public var limit: Int = 0
        @JvmField public var priority: Int = 0
        /**
         * size, matrix and zOrder are lateinit, so all three must be set before toConfiguration is
         * called.
         */
        private lateinit var size: Size
        private lateinit var matrix: Matrix
        private lateinit var zOrder: PageZOrder
        private var anchor: PagePosition? = null
        private var layoutManager: ItemLayout? = null
        @JvmField public var leftIndex: Int = 0
        @JvmField public var topIndex: Int = 0
        @JvmField public var onDone: Runnable? = null
        @JvmField public var node: LayoutNode? = null
        @JvmField public var source: SourceContent? = null
        @JvmField public var onChange: Function3<String, ContentComposer, Int, Unit>? = null

        override fun currentLayoutManager(): ItemLayout? = layoutManager

        override fun recycleBitmap() {
            // Throws a NullPointerException when no bitmap has been set.
            bitmap!!.recycle()
        }

        /** Renders an empty PDF page of [size] and wraps it in a native item configuration. */
        public fun toConfiguration(): NativeItemConfiguration {
            val document = PdfDocument()
            val width = size.width
            val height = size.height
            // Page dimensions are rounded up to whole units, e.g. 100.4 by 50.2 becomes 101 by 51.
            val page = document.startPage(PdfDocument.PageInfo.Builder(Math.ceil(width.toDouble()).toInt(), Math.ceil(size.height.toDouble()).toInt(), 0).create())
            val canvas = page.canvas
            canvas.translate(0f, (Math.ceil(height.toDouble())).toFloat() - size.height)
            document.finishPage(page)
            val nativeData = ByteArrayOutputStream(512)
            try {
                // An IOException is rethrown as an IllegalStateException, and the finally block
                // closes the document on both paths.
                document.writeTo(nativeData)
            } catch (e: IOException) {
                throw IllegalStateException("Couldn't write the document canvas to an output stream.", e)
            } finally {
                document.close()
            }

            val renderedData = rf(nativeData.toByteArray())
            // The enums are mapped by ordinal, so each pair must declare its constants in the same
            // order. A null anchor stays null.
            val anchor = anchor?.let { NativeItemRelativePosition.values()[it.ordinal] }
            val zOrder = NativeItemZPosition.values()[zOrder.ordinal]
            val dataSource = b6.createNativeDataDescriptor(renderedData)
            return NativeItemConfiguration(null, dataSource, null, anchor, zOrder, matrix)
        }
    }
}
