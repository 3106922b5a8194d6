/*
 * Draws the add icon inside the write-a-post button, tinted with the theme's icon color. The
 * vector is built on first use and stored in ComposeSupport.addIcon. Later calls reuse that stored
 * vector instead of rebuilding the path.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import ui.Brush
import ui.Colors
import ui.ComposeSupport
import ui.Composer
import ui.CompositionTracing
import ui.Dimensions
import ui.IconComposables
import ui.ImageVector
import ui.PathBuilder
import ui.PathNode
import ui.SolidColorBrush
import ui.StrokeCaps
import ui.StrokeJoins
import ui.VectorDefaults

internal class HomeFeedIconContent(
    private val fragment: HomeFeedComposeFragment
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val iconComposer = composer as Composer
        // The skip rule matches the button's: masked flags equal to 2 plus a skipping composer
        // leave the icon as it was.
        if (((changed as Number).toInt() and 0xb) == 2 && iconComposer.skipping) {
            iconComposer.skipToGroupEnd()
        } else {
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:121)",
                        "")
            }
            var filledAdd = ComposeSupport.addIcon
            // The cache is checked only for null, so the path is built only while addIcon is
            // unset. Any change to the path or fill below takes effect only if addIcon is still
            // null when this runs.
            if (filledAdd == null) {
                // Builds the "add" icon once and caches it
                val width = Dimensions.dp(24.0f)
                val height = Dimensions.dp(24.0f)
                val builder = ImageVector.Builder("Filled.Add", width, height)
                val fillType = VectorDefaults.defaultFillType()
                val colorCompanion = Colors.companion
                val fillColor = Colors.defaultColor()
                val fill: Brush = SolidColorBrush(fillColor, 0.toByte())
                val capCompanion = StrokeCaps.companion
                val strokeCap = StrokeCaps.defaultCap()
                val joinCompanion = StrokeJoins.companion
                val strokeJoin = StrokeJoins.defaultJoin()
                val pathBuilder = PathBuilder()
                // Traces a plus sign in the 24 by 24 viewport with arms 2 units thick. It starts
                // at (19,13) and runs to (13,13), (13,19), (11,19), (11,13), (5,13), (5,11),
                // (11,11), (11,5), (13,5), (13,11), (19,11) and (19,13), then the path is closed.
                pathBuilder.nodes.add(PathNode.MoveTo(19.0f, 13.0f))
                pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(-6.0f))
                pathBuilder.nodes.add(PathNode.RelativeVerticalTo(6.0f))
                pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(-2.0f))
                pathBuilder.nodes.add(PathNode.RelativeVerticalTo(-6.0f))
                pathBuilder.nodes.add(PathNode.HorizontalTo(5.0f))
                pathBuilder.nodes.add(PathNode.RelativeVerticalTo(-2.0f))
                pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(6.0f))
                pathBuilder.nodes.add(PathNode.VerticalTo(5.0f))
                pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(2.0f))
                pathBuilder.nodes.add(PathNode.RelativeVerticalTo(6.0f))
                pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(6.0f))
                pathBuilder.nodes.add(PathNode.RelativeVerticalTo(2.0f))
                pathBuilder.nodes.add(PathNode.Close.INSTANCE)
                filledAdd = builder.addPath(pathBuilder.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f,
                        strokeCap, strokeJoin, 1.0f, 0.0f, 1.0f, 0.0f).build()
                ComposeSupport.addIcon = filledAdd
            }
            // The theme's icon color int is shifted into the upper 32 bits of a long before
            // Colors.color builds the tint.
            IconComposables.icon(filledAdd, "", null,
                    Colors.color(fragment.themeHelper.iconColorValue().toLong() shl 32), iconComposer, 48, 4)
        }
        return Unit
    }
}
