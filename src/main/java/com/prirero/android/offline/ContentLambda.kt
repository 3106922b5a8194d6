/*
 * Composes the outer layer: it registers a back-press handler bound to the fragment, then provides
 * a theme whose content is ContentInnerLambda. All nine captured values pass through untouched,
 * and this class only orders the two calls.
 */
package com.prirero.android.offline

import kotlin.jvm.internal.Intrinsics
import o.BackPressHandler
import o.ComposableLambdas
import o.ComposeHostView
import o.ComposeTracing
import o.Composer
import o.Painter
import o.ShapeSource
import o.ThemeHost

internal class ContentLambda(private val fragment: OfflineHomeFragment,private val useAltColor: Boolean,private val shape: ShapeSource,private val width: Long,private val height: Long,private val painter: Painter,private val depth: Long,private val radius: Long,private val hostState: ComposeHostView) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Inputs unchanged since the last composition: skip this group.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:105)",
                    "")
            }
            // Only the fragment goes to BackPressLambda; the other captured values serve the
            // themed content.
            BackPressHandler.register(false, BackPressLambda(fragment), p1, 0, 1)
            // Arguments are reordered for ContentInnerLambda, which takes useAltColor first.
            // Width, height, depth and radius are all Long, so a swap among them would still
            // compile.
            ThemeHost.provide(null, null, null, ComposableLambdas.create(p1, 470225095, ContentInnerLambda(useAltColor,shape,width,height,painter,depth,radius,fragment,hostState)), p1, 3072, 7)
        }
    }
}
