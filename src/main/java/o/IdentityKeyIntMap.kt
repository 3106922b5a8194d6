/*
 * Maps object instances, compared by identity, to ints in two parallel arrays kept sorted by
 * identity hash. A lookup is a binary search followed by a scan among keys with equal hashes. add
 * either overwrites a value in place or shifts the tail right to open a slot, and doubles both
 * arrays when they are full. Only the first size slots are in use. The companion renders an image
 * after filling defaulted arguments from a bit mask, and registers itself to run again.
 */
package o

import kotlin.jvm.internal.Intrinsics

class IdentityKeyIntMap {
    @JvmField
    var size = 0

    @JvmField
    var keys: Array<Any?> = arrayOfNulls(4)

    @JvmField
    var values: IntArray = IntArray(4)

    // Keys are kept sorted by identity hash; returns the replaced value, or -1 when the key was added
    fun add(key: Any, value: Int): Int {
        var index = -1
        if (size > 0) {
            val hash = IdentityHashing.identityHashCode(key)
            var low = 0
            var high = size - 1
            hashSearch@ while (true) {
                if (low > high) {
                    // Not found: the insertion point is stored as its bitwise complement, which is
                    // always negative, so it cannot be mistaken for a hit.
                    index = low.inv()
                    break@hashSearch
                }
                index = (low + high) ushr 1 // divide by two
                val midVal = keys[index]
                val midValHash = IdentityHashing.identityHashCode(midVal)
                if (midValHash < hash) {
                    low = index + 1
                } else if (midValHash > hash) {
                    high = index - 1
                } else if (midVal === key) {
                    break@hashSearch
                } else {

                    // same hash, other instance: look below the midpoint first
                    var below = index - 1
                    while (below >= 0) {
                        val item = keys[below]
                        if (item === key) {
                            index = below
                            break@hashSearch
                        }
                        if (IdentityHashing.identityHashCode(item) != hash) {
                            // A different hash ends the run below the midpoint, and the scan moves
                            // on to the slots above it.
                            break
                        }
                        below--
                    }

                    // then above it
                    var above = index + 1
                    while (above < size) {
                        val item = keys[above]
                        if (item === key) {
                            index = above
                            break@hashSearch
                        }
                        if (IdentityHashing.identityHashCode(item) != hash) {
                            // The first different hash above ends the run of equal hashes, so the
                            // new key goes at that slot.
                            index = above.inv()
                            break@hashSearch
                        }
                        above++
                    }

                    // not found
                    index = size.inv()
                    break@hashSearch
                }
            }

            if (index >= 0) {
                val oldValue = values[index]
                values[index] = value
                return oldValue
            }
        }

        // Decodes the insertion point, and with size 0 the index is still -1, which becomes 0.
        // Example: with hashes 10 and 30 and a new key of hash 20, the search ends with low 1 and
        // index -2, so the key goes at 1.
        index = index.inv()

        val ko = keys
        // When the arrays are full they are doubled: the tail from index is copied one slot
        // further into the new arrays, then the head before it, which leaves a gap at index.
        if (size == ko.size) {
            val n = ko.size shl 1
            val newKeys = arrayOfNulls<Any?>(n)
            val newValues = IntArray(n)
            ko.copyInto(newKeys, index + 1, index, size)
            values.copyInto(newValues, index + 1, index, size)
            keys.copyInto(newKeys, endIndex = index)
            values.copyInto(newValues, endIndex = index)
            keys = newKeys
            values = newValues
        } else {
            // There is room left, so the tail moves right by one in place, and copyInto handles
            // the overlapping ranges.
            ko.copyInto(ko, index + 1, index, size)
            val vo = values
            vo.copyInto(vo, index + 1, index, size)
        }
        keys[index] = key
        values[index] = value

        size++
        return -1
    }

    companion object {
        // Resolves the arguments flagged in the defaults bit mask, then renders with the current image loader
        @JvmStatic
        fun subcomposeAsyncImage(
            model: Any?,
            description: String?,
            modifier: UiModifier?,
            transform: ((ImageRequestPainter.LoadState) -> ImageRequestPainter.LoadState)?,
            onStateChange: ((ImageRequestPainter.LoadState) -> Unit)?,
            alignment: BoxAlignment?,
            scaling: ContentScaling?,
            alpha: Float,
            tint: TintFilter?,
            quality: Int,
            content: (ImageContentScope, UiComposer, Int) -> Unit,
            composer: UiComposer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            val restartComposer = composer.startRestartGroup(1571662781)
            // Each defaults bit picks a built-in value for one argument: 4 modifier, 8 transform,
            // 0x10 state callback, 0x20 alignment, 0x40 scaling, 0x80 alpha, 0x100 tint and 0x200
            // quality.
            val resolvedModifier = if ((defaults and 4) != 0) UiModifier.EMPTY as UiModifier else modifier
            var changedFlags = changed
            val resolvedTransform = if ((defaults and 8) != 0) {
                // Taking the default transform also clears the 0x1c00 bits of the change flags
                // passed on, just as the quality default clears 0x70000000.
                changedFlags = changed and 0x1c00.inv()
                ImageRequestPainter.defaultTransform()
            } else {
                transform
            }
            val resolvedOnStateChange = if ((defaults and 0x10) != 0) null else onStateChange
            val resolvedAlignment = if ((defaults and 0x20) != 0) BoxAlignment.Defaults.center() else alignment
            val resolvedScaling = if ((defaults and 0x40) != 0) ContentScaling.Defaults.fit() else scaling
            val resolvedAlpha = if ((defaults and 0x80) != 0) 1.0f else alpha
            val resolvedTint = if ((defaults and 0x100) != 0) null else tint
            var resolvedQuality = quality
            if ((defaults and 0x200) != 0) {
                resolvedQuality = SamplingQuality.Defaults.defaultValue()
                changedFlags = changedFlags and 0x70000000.inv()
            }
            val tracer = TracingHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("coil.compose.SubcomposeAsyncImage (SingletonSubcomposeAsyncImage.kt:100)", "")
            }
            val imageLoader = CompositionLocalReader.current(ImageLoaderLocal.provider(), restartComposer)
            // The change flags use three bits per argument. Shifting by 3 moves the arguments
            // after description one slot along, because the image loader is passed right after
            // description. The top bits and changed1 are moved into the second flag word.
            val shiftedFlags = changedFlags shl 3
            AsyncImageRenderer.render(
                model, description, imageLoader, resolvedModifier, resolvedTransform, resolvedOnStateChange,
                resolvedAlignment, resolvedScaling, resolvedAlpha, resolvedTint, resolvedQuality, content, restartComposer,
                (changedFlags and 0x70) or 0x208 or (shiftedFlags and 0x1c00) or (0xe000 and shiftedFlags) or
                    (0x70000 and shiftedFlags) or (0x380000 and shiftedFlags) or (0x1c00000 and shiftedFlags) or
                    (0xe000000 and shiftedFlags) or (shiftedFlags and 0x70000000),
                ((changedFlags shr 27) and 0xe) or ((changed1 shl 3) and 0x70),
                0
            )
            // A scope comes back only when this call can be restarted. The registered lambda
            // reruns the call with the resolved arguments, the same defaults mask and changed with
            // bit 1 set.
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    subcomposeAsyncImage(
                        model, description, resolvedModifier, resolvedTransform, resolvedOnStateChange,
                        resolvedAlignment, resolvedScaling, resolvedAlpha, resolvedTint, resolvedQuality, content,
                        nextComposer, changed or 1, changed1, defaults
                    )
                }
            }
        }
    }
}
