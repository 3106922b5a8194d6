/*
 * Builds a scaffold inside the theme that ContentLambda provides. useAltColor picks one of two
 * packed colors, and ScaffoldLayout receives that color together with two child lambdas: a top bar
 * made from shape, width and height, and content carrying the painter, depth, radius, fragment and
 * host view. When inputs are unchanged the whole group is skipped, so nothing below runs.
 */
package com.prirero.android.offline

import kotlin.jvm.internal.Intrinsics
import o.Color2
import o.ComposableLambdas
import o.ComposeHostView
import o.ComposeTracing
import o.Composer
import o.Painter
import o.ScaffoldLayout
import o.ShapeSource

internal class ContentInnerLambda(private val useAltColor: Boolean,private val shape: ShapeSource,private val width: Long,private val height: Long,private val painter: Painter,private val depth: Long,private val radius: Long,private val fragment: OfflineHomeFragment,private val hostState: ComposeHostView) : (Composer, Int) -> Unit {
    /**
     * p1 is the composer that every child lambda is created against, and p2 carries the change
     * bits tested below.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // Inputs unchanged since the last composition: skip this group.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:109)",
                    "")
            }
            // ARGB value packed into the upper 32 bits of the color.
            val colorId = if (useAltColor) Color2.fromValue((0xffffffffUL and 4279769370UL) shl 32) else Color2.fromValue((0xffffffffUL and 4294111986UL) shl 32)
            // Both children are wrapped by ComposableLambdas.create with the current composer and
            // a fixed key, and shape reaches both the top bar and the content.
            ScaffoldLayout.ColorFilterColorFormat(null, null, ComposableLambdas.create(p1, 138029218, TopBarLambda(shape, width, height)), null, null, null, 0, false, null, false, null, 0f, 0L, 0L, 0L, colorId, 0L, ComposableLambdas.create(p1, 1227661257, ScaffoldContentLambda(painter, useAltColor, shape, depth, radius, fragment, hostState)), p1, 384, 12582912, 98299)
        }
    }
}
