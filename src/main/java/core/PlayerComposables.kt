package core

import androidx.fragment.app.strictmode.FragmentStrictMode
import com.samsara.beyond23.R
import kotlin.jvm.internal.Intrinsics

object PlayerComposables {
    @JvmStatic
    val unmuteHint: (FragmentStrictMode.IconCompatParcelizer, UiComposer, Int) -> Unit

    init {
        val content: (FragmentStrictMode.IconCompatParcelizer, UiComposer, Int) -> Unit = { _, composer, changed ->
            if ((changed and 0x51) == 16 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = TracingState.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.ComposableSingletons\$PlayerKt.lambda-1.<anonymous> (Player.kt:102)",
                            "")
                }
                val iconModifier = Spacing.pad(Layout2.ComposeModifier as Layout2, Dimensions.dp(8.0f))
                // The icon gets 8 dp of padding on every side.
                IconWidget.render(UiUtils.loadPainter(R.drawable.ic_live_unmute, composer), "", iconModifier, 0L,
                        composer, 440, 8)
                // The text comes from the string table supplied by the composer, under its key.
                TextWidget.render((composer.consume(StringsProvider.local()) as StringTable).lookup("player.controls.tap_to_unmute"),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0,
                        65534)
            }
        }
        // Wrapped once at load, so every caller shares one instance.
        val lambda = LambdaBlockImpl(-665554563, false)
        lambda.update(content)
        @Suppress("UNCHECKED_CAST")
        unmuteHint = lambda as (FragmentStrictMode.IconCompatParcelizer, UiComposer, Int) -> Unit
    }
}
