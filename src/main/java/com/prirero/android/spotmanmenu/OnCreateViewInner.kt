/*
 * Sets up the menu's scaffold. It remembers a scaffold state, turns the themed content_view color
 * into the scaffold's content color, and passes that same scaffold state to OnCreateViewContent,
 * which uses it to show queued items.
 */
package com.prirero.android.spotmanmenu

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import o.Color2
import common.ComposeRuntime
import common.Composer
import common.InnerPadding
import common.Scaffolds
import common.ThemeLocals
import common.Tracing
import kotlin.jvm.internal.Intrinsics

fun OnCreateViewInner(
    fragment: SpotManMenuComposeFragment,
    c: Composer,
    changed: Int
) {
    if ((changed and 0xb) == 2 && c.isSkipping()) {
        c.skipToGroupEnd()
    } else {
        val tracer = Tracing.current
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.spotmanmenu.SpotManMenuComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SpotManMenuComposeFragment.kt:137)",
                ""
            )
        }

        val scaffoldState = Scaffolds.rememberState(c)

        // The theme node may be absent, so it is cast to a nullable JsonNode before Themer.get
        // resolves content_view with Background4.
        val contentNode: JsonNode? = c.consume(ThemeLocals.themeNode()) as JsonNode?
        val colorInt: Int = Themer.get("content_view", contentNode, ContrastModeColor.Background4)

        // The 32-bit color goes into the upper half of the long with zeros below, so 0xFF112233
        // becomes 0xFF11223300000000.
        val contentColor = Color2.create(((colorInt.toLong() and 0xFFFFFFFFL) shl 32))

        Scaffolds.scaffold(
            null, scaffoldState, null, null, null, null, 0,
            false, null, false, null, 0.0f, 0L, 0L, 0L,
            contentColor, 0L,
            ComposeRuntime.composableLambda(c, 1443165627) { padding: InnerPadding, composer: Composer, contentChanged: Int ->
                OnCreateViewContent(fragment, scaffoldState, padding, composer, contentChanged)
            },
            c, 0, 12582912, 98301
        )
    }
}
