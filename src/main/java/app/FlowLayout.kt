/*
 * Arranges composable children left to right in rows, wrapping to a new row when the next child
 * would pass the maximum width. The same gap separates items and rows. One pass measures every
 * child and records its position, then all are placed.
 */
package app

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Places its children side by side, and starts a new line when the next one does not fit the
 * width (tags and the like).
 */
@Composable
fun FlowLayout(modifier: Modifier = Modifier, spacing: Dp = 4.dp, content: @Composable () -> Unit) {
    Layout(content, modifier) { measurables, constraints ->
        val gap = spacing.roundToPx()
        // Minimums are dropped so each child keeps its own size instead of being stretched to the
        // parent's minimum.
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val positions = ArrayList<Pair<Int, Int>>(placeables.size)
        var x = 0
        var y = 0
        var lineHeight = 0
        var width = 0
        placeables.forEach { placeable ->
            if (x > 0 && x + placeable.width > constraints.maxWidth) {
                x = 0
                y += lineHeight + gap
                lineHeight = 0
            }
            positions.add(x to y)
            x += placeable.width + gap
            // x carries a trailing gap, so subtracting it gives the row's right edge: two 50px
            // children with a 4px gap give x = 108 and width = 104.
            width = maxOf(width, x - gap)
            lineHeight = maxOf(lineHeight, placeable.height)
        }
        val height = if (placeables.isEmpty()) 0 else y + lineHeight
        layout(width.coerceIn(constraints.minWidth, constraints.maxWidth), height.coerceIn(constraints.minHeight, constraints.maxHeight)) {
            placeables.forEachIndexed { i, placeable -> placeable.place(positions[i].first, positions[i].second) }
        }
    }
}
