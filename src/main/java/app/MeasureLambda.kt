/*
 * Measures and places content under an indicator that follows a swipe. The swipe offset picks an
 * anchor, and the swipe progress blends that anchor's position and size with a neighbour's. The
 * content is then measured at the blended width and placed at the blended x offset,
 * bottom-aligned. With no anchors it reports full width and zero height and places nothing.
 */
package app

class MeasureLambda constructor(
    private val anchors: List<Anchor>,
    private val positionFn: (index: Int) -> Int,
    private val swipeState: SwipeState
) : (MeasureScope, Measurable, ConstraintsProvider) -> ContentLayoutResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: ConstraintsProvider): ContentLayoutResult {
        return if (anchors.isEmpty()) {
            val width = constraints.widthOf()
            scope.layout(width, 0, emptyMap(), UnitBlock)
        } else {
            // The offset is truncated to Int before positionFn maps it to an index, and the result
            // is capped at the last anchor.
            val selectedIndex = minOf(anchors.lastIndex, positionFn(swipeState.offset.value.toInt()))

            val currentAnchor = anchors[selectedIndex]
            // Neighbours are null at either end of the list, which drops the blends below to the
            // plain current anchor.
            val previousAnchor = anchors.getOrNull(selectedIndex - 1)
            val nextAnchor = anchors.getOrNull(selectedIndex + 1)

            // Positive progress moves towards the next anchor, negative towards the previous one.
            val currentProgress = swipeState.progress.value

            // For example, a current position of 40, a next position of 100 and a progress of 0.25
            // give 40 + 60 × 0.25 = 55 before rounding to pixels.
            val start = when {
                currentProgress > 0f && nextAnchor != null -> {
                    lerp(
                        currentAnchor.position,
                        nextAnchor.position,
                        currentProgress
                    )
                }
                // Progress is negated here so lerp gets a positive fraction moving toward the
                // previous anchor.
                currentProgress < 0f && previousAnchor != null -> {
                    lerp(
                        currentAnchor.position,
                        previousAnchor.position,
                        -currentProgress
                    )
                }
                else -> {
                    currentAnchor.position
                }
            }.let { scope.roundToPx(it) }

            // Width uses the same blend as position, so the indicator stretches or shrinks while
            // it moves.
            val size = when {
                currentProgress > 0f && nextAnchor != null -> {
                    lerp(
                        currentAnchor.size,
                        nextAnchor.size,
                        currentProgress
                    )
                }
                currentProgress < 0f && previousAnchor != null -> {
                    lerp(
                        currentAnchor.size,
                        previousAnchor.size,
                        -currentProgress
                    )
                }
                else -> {
                    currentAnchor.size
                }
            }.let { scope.roundToPx(it) }

            // Width is pinned to the blended size, while height may be anything up to the incoming
            // maximum.
            val placeable = measurable.measure(
                Constraints(
                    minWidth = size,
                    maxWidth = size,
                    minHeight = 0,
                    maxHeight = constraints.maxHeightOf()
                )
            )

            val width = constraints.widthOf()
            // The layout is at least as tall as both the measured content and the incoming height.
            val height = maxOf(placeable.measuredHeight, constraints.heightOf())

            // For example, with an incoming height of 48 and content 30 tall, y is 18; content
            // taller than 48 is placed at y = 0.
            scope.layout(width, height, emptyMap()) {
                // Aligns the placeable to the bottom edge.
                placeable.place(x = start, y = maxOf(constraints.heightOf() - placeable.measuredHeight, 0))
            }
        }
    }
}
