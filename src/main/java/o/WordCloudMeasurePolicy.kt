/*
 * Lays out word-cloud children. Each child is measured against the parent's maximum size with no
 * minimum. Children are then placed in order along an elliptical spiral around the centre, at the
 * first point that lies inside the bounds and overlaps no earlier word. The spiral angle and the
 * list of taken rectangles are shared across all children. So each later word resumes the spiral
 * where the previous one stopped, and starts further out.
 */
package o

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.cos
import kotlin.math.sin

object WordCloudMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val childConstraints = constraints.copy(
            minWidth = 0,
            minHeight = 0
        )

        val width = childConstraints.maxWidth
        val height = childConstraints.maxHeight
        // This stretches the spiral horizontally. For example, a 300 by 200 area gives a ratio of
        // 2.25, so x moves 2.25 times as far as y for the same angle.
        val ratio = (width * 1.5) / height
        var theta = 0.0

        val placeables = measurables.map {
            it.measure(childConstraints)
        }

        val takenSpaces = mutableListOf<Rect>()

        // Each word walks outward along a spiral from the centre until it fits without overlapping
        return layout(width, height) {
            placeables.forEach { placeable ->
                var x = ((width - placeable.width) / 2 + (theta * ratio * cos(theta))).toInt()
                var y = ((height - placeable.height) / 2 + (theta * sin(theta))).toInt()

                var newRect = Rect(
                    topLeft = Offset(x.toFloat(), y.toFloat()),
                    bottomRight = Offset((x + placeable.width).toFloat(), (y + placeable.height).toFloat())
                )

                while (
                    !(newRect.left >= 0 && newRect.bottom <= height && newRect.top >= 0 && newRect.right <= width)
                    || takenSpaces.any { it.overlaps(newRect) }
                ) {
                    theta += 0.1
                    x = ((width - placeable.width) / 2 + (theta * ratio * cos(theta))).toInt()
                    y = ((height - placeable.height) / 2 + (theta * sin(theta))).toInt()

                    newRect = Rect(
                        topLeft = Offset(x.toFloat(), y.toFloat()),
                        bottomRight = Offset((x + placeable.width).toFloat(), (y + placeable.height).toFloat())
                    )

                    // Once the spiral runs past twice the layout size in any direction, the search
                    // stops. The word then keeps this last position, even if it overlaps or lies
                    // outside the bounds.
                    if (
                        newRect.top < -(height * 2) ||
                        newRect.right > width * 2 ||
                        newRect.left < -(width * 2) ||
                        newRect.bottom > height * 2
                    ) break
                }

                // The rectangle is recorded even when the search was cut off, so later words also
                // avoid it.
                takenSpaces.add(newRect)

                placeable.placeRelative(
                    x = x,
                    y = y
                )
            }
        }
    }
}
