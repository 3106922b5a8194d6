/*
 * Measures and positions a scrolling run of items along one axis. It clamps the requested first
 * index, applies the rounded scroll delta, measures items backward to cover the start and forward
 * until the main-axis extent is filled, then corrects when there is too little content. Items come
 * from the provider one index at a time, and animationSpec can ask for extra items on either side
 * of the run. arrange turns the measured items into placeables, either packed from the scroll
 * offset or spread by an arrangement when content is shorter than the available space. Those
 * placeables, any pinned item and the container size go to placementAnimator, whose result is
 * wrapped in a BorderLayoutResult with the first drawn item, its offset and the scroll actually
 * consumed; BorderInfo itself only reads a Range from an ActionModeCallback found through the
 * lookup.
 */
package o

import android.util.Range
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.LayoutDirection
import androidx.profileinstaller.ProfileInstallerInitializer
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

class BorderInfo(lookup: ElementLookup) {
    val range: Range<Int>?

    init {
        val callback = lookup.get(ActionModeCallback::class.java)
        // Null when the lookup yields no ActionModeCallback.
        range = callback?.value
    }

    companion object {
        /**
         * Requires startPadding and endOffset to be non-negative. startOffset + endOffset is the
         * main-axis extent to fill, and startPadding plus a negative endPadding lower the start
         * bound below zero. A positive scrollDelta moves content toward index 0.
         */
        fun measure(
            itemCount: Int,
            items: ProfileInstallerInitializer.AudioAttributesCompatParcelizer,
            startOffset: Int,
            startPadding: Int,
            endOffset: Int,
            endPadding: Int,
            headerIndex: Int,
            headerScrollOffset: Int,
            scrollDelta: Float,
            constraints: Long,
            isVertical: Boolean,
            pinnedItems: List<Int>,
            verticalArrangement: Vertical?,
            horizontalArrangement: Horizontal?,
            reverseLayout: Boolean,
            density: DrawContext,
            overscrollEffect: StretchOverscrollLayer,
            animationSpec: ItemCountProvider,
            placementAnimator: (Int, Int, (ScrimHost) -> Unit) -> ContentLayoutResult
        ): BorderLayoutResult {
            require(startPadding >= 0)
            require(endOffset >= 0)
            // With no items, the container takes the minimum width and height from constraints and
            // places nothing; the result still reports -startPadding and startOffset + endOffset
            // as bounds.
            if (itemCount <= 0) {
                val measured = placementAnimator(
                    ConstraintsProvider.minWidth(constraints),
                    ConstraintsProvider.minHeight(constraints)
                ) {}
                val emptyList: List<BorderPlaceable> = emptyList<BorderPlaceable>()
                val direction =
                    if (isVertical) Orientation.Vertical else Orientation.Horizontal
                return BorderLayoutResult(
                    null,
                    0,
                    false,
                    0.0f,
                    measured,
                    emptyList,
                    -startPadding,
                    startOffset + endOffset,
                    0,
                    reverseLayout,
                    direction,
                    endOffset
                )
            }
            val headerIndex3: Int
            val headerScrollOffset3: Int
            // A first index past the end, e.g. 7 with 5 items, becomes the last index 4 with
            // offset 0.
            if (headerIndex >= itemCount) {
                headerIndex3 = itemCount - 1
                headerScrollOffset3 = 0
            } else {
                headerScrollOffset3 = headerScrollOffset
                headerIndex3 = headerIndex
            }
            // Holds how much of the rounded scroll is really applied; it is reduced wherever
            // clamping stops content from moving.
            var scrollAppliedAdditionalPassOffset = scrollDelta.roundToInt()
            var currentFirstItemScrollOffset = headerScrollOffset3 - scrollAppliedAdditionalPassOffset
            // At index 0 content cannot move past its start: offset 10 with delta 25 gives -15, so
            // only 10 px are applied and the offset becomes 0.
            if (headerIndex3 == 0 && currentFirstItemScrollOffset < 0) {
                scrollAppliedAdditionalPassOffset += currentFirstItemScrollOffset
                currentFirstItemScrollOffset = 0
            }
            val positionedItems = ArrayList<BorderItem>()
            // minOffset is the lowest main-axis position still treated as visible: -startPadding,
            // lowered further by endPadding when that is negative.
            val minOffset = -startPadding + (if (endPadding < 0) endPadding else 0)
            var sizeBeforeFirstVisibleItem = currentFirstItemScrollOffset + minOffset
            var firstVisibleItemIndex = headerIndex3
            // Largest cross size among kept items; it sets the container's cross extent.
            var maxCrossAxisSize = 0
            // Step back over items until the start of the viewport is covered
            while (sizeBeforeFirstVisibleItem < 0 && firstVisibleItemIndex > 0) {
                firstVisibleItemIndex--
                val measuredItemProvider = items.AudioAttributesCompatParcelizer(firstVisibleItemIndex)
                positionedItems.add(0, measuredItemProvider)
                maxCrossAxisSize = maxCrossAxisSize.coerceAtLeast(measuredItemProvider.crossSize)
                sizeBeforeFirstVisibleItem += measuredItemProvider.size
            }
            // If index 0 was reached without covering minOffset, the offset is pinned there and
            // the shortfall, a negative number, is added to the applied scroll.
            if (sizeBeforeFirstVisibleItem < minOffset) {
                scrollAppliedAdditionalPassOffset += sizeBeforeFirstVisibleItem
                sizeBeforeFirstVisibleItem = minOffset
            }
            // Never negative here: either the back-step loop ended at or above zero, or index 0
            // stopped it at or above minOffset, or the value was pinned to minOffset.
            var firstVisibleItemScrollOffset = sizeBeforeFirstVisibleItem - minOffset
            // Extent the forward pass must fill, never below zero.
            val maxMainAxis = (startOffset + endOffset).coerceAtLeast(0)
            // Running end position of the content. It starts at minus the offset into the first
            // item, adds the items already prepended, and index moves past them to headerIndex3.
            var mainAxisSizeWithoutEndPadding = -firstVisibleItemScrollOffset
            var index = firstVisibleItemIndex
            for (item in positionedItems) {
                index++
                mainAxisSizeWithoutEndPadding += item.size
            }
            while (true) {
                // Stops once content reaches maxMainAxis with at least one item, or items run
                // out. positionedItems is never empty here, because the last item is never
                // skipped.
                if (mainAxisSizeWithoutEndPadding >= maxMainAxis && mainAxisSizeWithoutEndPadding > 0 && positionedItems.isNotEmpty() || index >= itemCount) {
                    // Not enough content to fill the viewport: pull earlier items in
                    if (mainAxisSizeWithoutEndPadding < startOffset) {
                        // E.g. startOffset 100 but content ends at 60 with offset 20: extra is 40
                        // and the offset becomes -20. Earlier items are then prepended until the
                        // offset reaches startPadding or index 0 is hit.
                        val extra = startOffset - mainAxisSizeWithoutEndPadding
                        mainAxisSizeWithoutEndPadding += extra
                        firstVisibleItemScrollOffset -= extra
                        while (firstVisibleItemScrollOffset < startPadding && firstVisibleItemIndex > 0) {
                            firstVisibleItemIndex--
                            val measuredItemProvider = items.AudioAttributesCompatParcelizer(firstVisibleItemIndex)
                            positionedItems.add(0, measuredItemProvider)
                            maxCrossAxisSize = maxCrossAxisSize.coerceAtLeast(measuredItemProvider.crossSize)
                            firstVisibleItemScrollOffset += measuredItemProvider.size
                        }
                        scrollAppliedAdditionalPassOffset += extra
                        // Still negative means index 0 was reached. With the -20 above and nothing
                        // to prepend, the applied scroll grows by 40 then shrinks by 20, content
                        // ends at 80 and the offset is 0.
                        if (firstVisibleItemScrollOffset < 0) {
                            scrollAppliedAdditionalPassOffset += firstVisibleItemScrollOffset
                            mainAxisSizeWithoutEndPadding += firstVisibleItemScrollOffset
                            firstVisibleItemScrollOffset = 0
                        }
                    }
                    // The float delta is reported as consumed unless the applied scroll has the
                    // same sign as the rounded delta and is no larger, in which case the applied
                    // integer wins. Delta 25.4 with 10 applied reports 10.0; with nothing clamped,
                    // delta 0.3 rounds to 0 and reports 0.0.
                    var consumedScroll = scrollDelta
                    val toPx = scrollDelta.roundToInt()
                    if (toPx.sign == scrollAppliedAdditionalPassOffset.sign && abs(toPx) >= abs(scrollAppliedAdditionalPassOffset)) {
                        consumedScroll = scrollAppliedAdditionalPassOffset.toFloat()
                    }
                    require(firstVisibleItemScrollOffset >= 0)
                    // Main-axis position of the first positioned item, passed to arrange as the
                    // start of the packed run.
                    val offset3 = -firstVisibleItemScrollOffset
                    val measuredItemProvider3 = positionedItems.first()
                    val offsetToFirstDrawn: Int
                    val firstVisibleItem2: BorderItem
                    // When minOffset can be below zero, positioned items may lie wholly inside the
                    // offset. The walk skips each item that fits in the remaining offset, stopping
                    // at the last item: offset 70 over sizes 30 and 50 gives the second item with
                    // offset 40. Otherwise the first positioned item and its offset are used.
                    if (startPadding > 0 || endPadding < 0) {
                        var firstVisibleItem = measuredItemProvider3
                        var index2 = firstVisibleItemScrollOffset
                        var index3 = 0
                        for (item in positionedItems) {
                            val size = item.size
                            if (index2 == 0 || size > index2) {
                                break
                            }
                            if (index3 == positionedItems.lastIndex) {
                                break
                            }
                            index2 -= size
                            index3++
                            firstVisibleItem = positionedItems[index3]
                        }
                        offsetToFirstDrawn = index2
                        firstVisibleItem2 = firstVisibleItem
                    } else {
                        firstVisibleItem2 = measuredItemProvider3
                        offsetToFirstDrawn = firstVisibleItemScrollOffset
                    }
                    val animatedScrollItems: List<BorderItem>
                    // Extra items from the clamped start count up to the first positioned index
                    // are measured in descending order, e.g. first index 5 and clamped start 2
                    // give items 4, 3, 2. This lets arrange stack each one before the previous.
                    if (animationSpec.spec.count != 0 && positionedItems.first().index > clampStart(animationSpec, itemCount)) {
                        val before = ArrayList<BorderItem>()
                        var index4 = positionedItems.first().index - 1
                        val animatedScrollPosition = clampStart(animationSpec, itemCount)
                        if (animatedScrollPosition <= index4) {
                            while (true) {
                                before.add(items.AudioAttributesCompatParcelizer(index4))
                                if (index4 == animatedScrollPosition) {
                                    break
                                }
                                index4--
                            }
                        }
                        animatedScrollItems = before
                    } else {
                        animatedScrollItems = emptyList()
                    }
                    val extraItemsAfter: List<BorderItem>
                    // Likewise, items after the last positioned index up to the clamped end count
                    // are measured in ascending order; none are added when spec.count is 0.
                    if (animationSpec.spec.count != 0 && positionedItems.last().index < clampEnd(animationSpec, itemCount)) {
                        val after = ArrayList<BorderItem>()
                        var index5 = positionedItems.last().index
                        val lastAnimatedIndex = clampEnd(animationSpec, itemCount)
                        while (index5 < lastAnimatedIndex) {
                            index5++
                            after.add(items.AudioAttributesCompatParcelizer(index5))
                        }
                        extraItemsAfter = after
                    } else {
                        extraItemsAfter = emptyList()
                    }
                    // True only when the first drawn item is the first positioned one and no extra
                    // items were measured; the arranged list is then returned unfiltered.
                    val hadExtraPositionedItems = firstVisibleItem2 == positionedItems.first() && animatedScrollItems.isEmpty() && extraItemsAfter.isEmpty()
                    // Width comes from the main axis when horizontal and from the largest cross
                    // size when vertical, clamped to the width constraints; height is the reverse,
                    // clamped to the height constraints.
                    val mainAxisLayoutSize = if (isVertical) {
                        maxCrossAxisSize
                    } else {
                        mainAxisSizeWithoutEndPadding
                    }
                    val containerConstraints = mainAxisLayoutSize.coerceIn(ConstraintsProvider.minWidth(constraints), ConstraintsProvider.maxWidth(constraints))
                    val crossAxisLayoutSize = if (isVertical) {
                        mainAxisSizeWithoutEndPadding
                    } else {
                        maxCrossAxisSize
                    }
                    val containerConstraints2 = crossAxisLayoutSize.coerceIn(ConstraintsProvider.minHeight(constraints), ConstraintsProvider.maxHeight(constraints))
                    val positionedItems2 = arrange(
                        positionedItems,
                        animatedScrollItems,
                        extraItemsAfter,
                        containerConstraints,
                        containerConstraints2,
                        mainAxisSizeWithoutEndPadding,
                        startOffset,
                        offset3,
                        isVertical,
                        verticalArrangement,
                        horizontalArrangement,
                        reverseLayout,
                        density
                    )
                    overscrollEffect.layout(
                        consumedScroll.toInt(),
                        containerConstraints,
                        containerConstraints2,
                        reverseLayout,
                        positionedItems2,
                        items
                    )
                    // The helper's result is compared by identity with the arranged placeables.
                    // The placement block skips it in the loop and places it after every other
                    // item.
                    val pinnedItemsWrapper = if (pinnedItems.isNotEmpty()) {
                        PinnedItemsHelper.findPinnedItem(
                            positionedItems2, items, pinnedItems, startPadding, containerConstraints, containerConstraints2
                        )
                    } else {
                        null
                    }
                    // True only when content extends past startOffset.
                    val shouldRemainAnimating = mainAxisSizeWithoutEndPadding > startOffset
                    val measured2 = placementAnimator(containerConstraints, containerConstraints2) { scope ->
                        var i = 0
                        val size = positionedItems2.size
                        while (i < size) {
                            val measuredBorderItem = positionedItems2[i]
                            if (measuredBorderItem !== pinnedItemsWrapper) {
                                measuredBorderItem.applyScope(scope)
                            }
                            i++
                        }
                        pinnedItemsWrapper?.applyScope(scope)
                    }
                    // Otherwise only placeables whose index lies within the positioned range, plus
                    // the pinned one, are reported, though the extra items are still placed above.
                    val positionedItems3 = if (!hadExtraPositionedItems) {
                        val destination = ArrayList<BorderPlaceable>(positionedItems2.size)
                        for (positioned3 in positionedItems2) {
                            if ((positioned3.index >= positionedItems.first().index && positioned3.index <= positionedItems.last().index) || positioned3 === pinnedItemsWrapper) {
                                destination.add(positioned3)
                            }
                        }
                        destination
                    } else {
                        positionedItems2
                    }
                    return BorderLayoutResult(
                        firstVisibleItem2,
                        offsetToFirstDrawn,
                        shouldRemainAnimating,
                        consumedScroll,
                        measured2,
                        positionedItems3,
                        -startPadding,
                        startOffset + endOffset,
                        itemCount,
                        reverseLayout,
                        if (isVertical) Orientation.Vertical else Orientation.Horizontal,
                        endOffset
                    )
                }
                // The next item is measured only after the end check fails, so index advances just
                // past items actually measured.
                val measuredItemProvider4 = items.AudioAttributesCompatParcelizer(index)
                mainAxisSizeWithoutEndPadding += measuredItemProvider4.size
                // Items that end before the viewport start are skipped
                if (mainAxisSizeWithoutEndPadding <= minOffset && index != itemCount - 1) {
                    firstVisibleItemIndex = index + 1
                    firstVisibleItemScrollOffset -= measuredItemProvider4.size
                } else {
                    maxCrossAxisSize = maxCrossAxisSize.coerceAtLeast(measuredItemProvider4.crossSize)
                    positionedItems.add(measuredItemProvider4)
                }
                index++
            }
        }

        /**
         * Caps the animation spec's start count to the last index, e.g. 10 with 4 items gives 3.
         */
        private fun clampStart(animationSpec: ItemCountProvider, itemCount: Int): Int {
            return minOf(animationSpec.startCount(), itemCount - 1)
        }

        /**
         * Same cap for the end count, so extra items after the run never go past itemCount - 1.
         */
        private fun clampEnd(animationSpec: ItemCountProvider, itemCount: Int): Int {
            return minOf(animationSpec.endCount(), itemCount - 1)
        }

        /**
         * Places measured items into placeables inside a containerWidth by containerHeight box.
         * When content is shorter than both the container's main-axis size and maxOffset, items
         * are spread by the given arrangement. Otherwise they are packed from
         * currentFirstItemScrollOffset, with the before items stacked backward and the after items
         * continued forward.
         */
        private fun arrange(
            measuredItems: List<BorderItem>,
            measuredItemsBefore: List<BorderItem>,
            measuredItemsAfter: List<BorderItem>,
            containerWidth: Int,
            containerHeight: Int,
            mainAxisLayoutSize: Int,
            maxOffset: Int,
            currentFirstItemScrollOffset: Int,
            isVertical: Boolean,
            verticalArrangement: Vertical?,
            horizontalArrangement: Horizontal?,
            reverseLayout: Boolean,
            density: DrawContext
        ): List<BorderPlaceable> {
            val containerMainAxisSize = if (isVertical) {
                containerHeight
            } else {
                containerWidth
            }
            val toSize = minOf(containerMainAxisSize, maxOffset)
            var toCenter = false
            if (mainAxisLayoutSize < toSize) {
                toCenter = true
            }
            // Spreading assumes content starts at zero, so it is only allowed with no scroll
            // offset; it also requires no extra items and a non-null arrangement for the axis.
            check(!toCenter || currentFirstItemScrollOffset == 0)
            val positionedItems = ArrayList<BorderPlaceable>(measuredItems.size + measuredItemsBefore.size + measuredItemsAfter.size)

            fun MutableList<BorderPlaceable>.addItem(item: BorderItem, mainAxisOffset: Int) {
                add(item.place(mainAxisOffset, containerWidth, containerHeight))
            }
            if (toCenter) {
                require(measuredItemsBefore.isEmpty() && measuredItemsAfter.isEmpty())
                val size = measuredItems.size
                // Sizes go to the arrangement in display order, so reverseLayout feeds them last
                // item first; span is used here, not size.
                val visibleSizes = IntArray(size) { index ->
                    measuredItems[if (reverseLayout) size - index - 1 else index].span
                }
                val mainAxisPositions = IntArray(size) { 0 }

                when (isVertical) {
                    true -> {
                        requireNotNull(verticalArrangement).arrange(density, containerHeight, visibleSizes, mainAxisPositions)
                    }
                    else -> {
                        // The horizontal arrangement always gets left-to-right; reversal is done
                        // by mirroring positions below.
                        requireNotNull(horizontalArrangement).arrange(density, containerWidth, visibleSizes, LayoutDirection.Ltr, mainAxisPositions)
                    }
                }

                // Walking positions backward in reverse layout maps position size-1 to measured
                // item 0, so placeables come out in measured order either way.
                val indices: IntProgression = if (reverseLayout) {
                    mainAxisPositions.indices.reversed()
                } else {
                    mainAxisPositions.indices
                }

                val firstIndex = indices.first
                val lastIndex = indices.last
                val step = indices.step

                // Skips the walk when the progression is empty.
                if (step > 0 && firstIndex <= lastIndex || step < 0 && firstIndex >= lastIndex) {
                    var index = firstIndex
                    while (true) {
                        val positionedItem = mainAxisPositions[index].let { axisOffset ->
                            val reversedIndex = if (reverseLayout) size - index - 1 else index
                            measuredItems[reversedIndex].let {
                                // In reverse layout a position is mirrored: container 300,
                                // position 0 and span 50 place the item at 250.
                                val itemOffset = if (reverseLayout) {
                                    containerMainAxisSize - axisOffset - it.span
                                } else {
                                    axisOffset
                                }
                                it.place(itemOffset, containerWidth, containerHeight)
                            }
                        }
                        positionedItems.add(positionedItem)
                        if (index == lastIndex) break else index += step
                    }
                }
            } else {
                // Before items, nearest first, are placed going back from the offset: from -20,
                // sizes 30 and 40 land at -50 and -90.
                measuredItemsBefore.fold(currentFirstItemScrollOffset) { mainAxisPosition, measuredItem ->
                    val itemPosition = mainAxisPosition - measuredItem.size
                    positionedItems.addItem(measuredItem, itemPosition)
                    itemPosition
                }

                // Measured items are packed forward from the offset, e.g. at -20 and 30 for sizes
                // 50 and 60; after items continue from the end, here at 90.
                measuredItems.fold(currentFirstItemScrollOffset) { mainAxisPosition, measuredItem ->
                    positionedItems.addItem(measuredItem, mainAxisPosition)
                    mainAxisPosition + measuredItem.size
                }.let { mainAxisPosition ->
                    measuredItemsAfter.fold(mainAxisPosition) { beforeMainAxisPosition, measuredItem ->
                        positionedItems.addItem(measuredItem, beforeMainAxisPosition)
                        beforeMainAxisPosition + measuredItem.size
                    }
                }
            }
            return positionedItems
        }
    }
}
