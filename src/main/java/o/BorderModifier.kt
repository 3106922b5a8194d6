/*
 * BorderModifier serves as both provider and consumer for PressStateKey. write() captures the
 * enclosing PressState, and getValue() offers this modifier to nested consumers.
 * ComposeModifierAnchor returns a release handle. When sizeProvider.write has entries, the handle
 * records a Range of the current width and height and chains to the parent's anchor; on release it
 * drops that range, releases the parent and hides the sheet state. Otherwise it reuses the
 * parent's handle or a no-op handle. SizeSet accepts orientations by exact size.
 */
package o

import android.util.Size
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class BorderModifier(
    private val drawState: BorderDrawState,
    private val sizeProvider: ItemCountProvider
) : PressState,
    LocalProvider,
    LocalConsumer {

    class SizeSet {
        private var read: Set<Size> = emptySet()
        @JvmField
        var write: ImageSource? = null

        private constructor()

        constructor(write: ImageSource?) {
            this.write = write
            // A null source leaves the set empty; otherwise the source's entries are copied into a
            // HashSet for lookups.
            read = if (write != null) HashSet(ArrayList(write.write)) else emptySet()
        }

        /**
         * With no source every non-null orientation passes; otherwise width and height must match
         * exactly, so 1080x1920 fails against a stored 1920x1080.
         */
        public fun contains(orientation: Orientation?): Boolean {
            if (orientation == null) {
                return false
            }
            if (write == null) {
                return true
            }
            val size = Size(orientation.width(), orientation.height())
            return read.contains(size)
        }
    }

    override fun getValue(): PressState {
        return this
    }

    override fun write(scope: LocalScope) {
        // This must run before ComposeModifierAnchor, or the handle has no parent to chain to.
        pressState = scope.getValue(PressStateKey.getValue()) as PressState?
    }

    override fun getKey(): LocalKey<PressState> {
        return PressStateKey.getValue()
    }

    override fun ComposeModifierAnchor(): PressState.Inner {
        val sizeProvider = sizeProvider
        val handle: PressState.Inner = if (sizeProvider.write.count != 0) {
            object : PressState.Inner {
                /**
                 * The parent's handle is taken once, when this handle is created.
                 */
                private val inner: PressState.Inner? = pressState?.ComposeModifierAnchor()
                private val size = ItemCountProvider.Range(sizeProvider.width(), sizeProvider.height()).also {
                    sizeProvider.write.read(it)
                }

                override fun release() {
                    val ranges = sizeProvider.write
                    val index = ranges.indexOf(size)
                    // If the range is already gone, release still runs the parent release and the
                    // hide.
                    if (index >= 0) {
                        ranges.removeAt(index)
                    }
                    inner?.release()
                    (drawState.sheetState.read() as ModalBottomSheetState?)?.hide()
                }
            }
        } else {
            val pressState = pressState
            pressState?.ComposeModifierAnchor() ?: emptyPress
        }
        return handle
    }

    companion object {
        // Handle used when there is nothing to release.
        private val emptyPress: PressState.Inner = object : PressState.Inner {
            override fun release() {
            }
        }
    }

    override fun predicate(function: Function1<Any?, Any?>): Boolean {
        return function.invoke(this) as Boolean
    }

    override fun fold(initial: Any?, function: Function2<Any?, Any?, Any?>): Any? {
        return function.invoke(initial, this)
    }

    override fun then(other: ComposeModifier): ComposeModifier {
        return ModifierChain.combine(this, other)
    }

    /**
     * Null until write() runs or when no parent provides a PressState.
     */
    private var pressState: PressState? = null
}
