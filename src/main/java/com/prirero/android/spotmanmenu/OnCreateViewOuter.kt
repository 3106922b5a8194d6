/*
 * Top of the menu's composable tree. It starts fragment.onCreateViewStart in an effect and then
 * provides theming around OnCreateViewInner. OnCreateViewInner builds the scaffold, and
 * OnCreateViewContent handles the queued items and the sheet inside it.
 */
package com.prirero.android.spotmanmenu

import common.ComposeRuntime
import common.Composer
import common.Effects
import common.Theming
import common.Tracing
import kotlin.jvm.internal.Intrinsics

fun SpotManMenuOuter(
    fragment: SpotManMenuComposeFragment,
    emitter: Composer,
    changed: Int
) {
    // When the masked change flags match and the composer may skip, the earlier output is kept and
    // neither the effect nor the theming call is set up again.
    if ((changed and 0xb) == 2 && emitter.isSkipping()) {
        emitter.skipToGroupEnd()
    } else {
        val tracer = Tracing.current
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.spotmanmenu.SpotManMenuComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (SpotManMenuComposeFragment.kt:133)",
                ""
            )
        }

        //-------------------------------------------------------------------
        // One-shot side effect
        //-------------------------------------------------------------------
        //
        //  Keyed on Unit, so it runs once when this content enters composition
        //
        Effects.launchedEffect(Unit, {
            // This is called from the effect block rather than directly, so recomposing this
            // function does not call it again.
            fragment.onCreateViewStart()
        }, emitter, 64)

        //-------------------------------------------------------------------
        // Call the inner composable
        //-------------------------------------------------------------------
        Theming.provide(
            null, null, null,
            ComposeRuntime.composableLambda(emitter, -2144312519) { composer: Composer, innerChanged: Int ->
                OnCreateViewInner(fragment, composer, innerChanged)
            },
            emitter, 3072, 7
        )
    }
}
