/*
 * Builds the live stream screen's composable content each time the composer runs it, unless the
 * composer reports that nothing changed and can skip. It picks a color set from the settings
 * local: either colors from the contrast palette or the settings' secondary and accent colors. It
 * then restores a saveable view state and builds the finish, picture-in-picture, back, redirect
 * and link callbacks from the fragment, that state and a UI controller. The back handler is
 * registered with the activity's dispatcher on the first composition, and a one-time effect is
 * started. Finally it provides the chosen colors as a local and composes the screen body with the
 * state and callbacks.
 */
package com.prirero.android.ui.livestream

import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.Color2
import lib.ComposeSupport
import lib.Composer
import o.ComposerHolder
import lib.CompositionLocals
import lib.ContrastModeProvider
import lib.LiveStreamColorDefaults
import lib.LiveStreamColors
import lib.LiveStreamLocals
import lib.LiveStreamSettings
import lib.LiveStreamViewState
import lib.NewLiveStreamViewState
import lib.ProvidedLocalValue
import lib.SaveableState
import lib.UiControllers
import o.ZoomLayoutHelper

/**
 * Composable body that takes the composer and its changed flags; its only field is the fragment,
 * which the callbacks below capture.
 */
internal class OnCreateViewContent (
    private val fragment: LiveStreamComposeFragment
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed bits masked with 11 equal 2 and the composer is skipping, no input
        // changed, so the else branch skips to the group end instead of rebuilding anything.
        if ((changed and 11) != 2 || !composer.isSkipping()) {
            val tracer = ComposerHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.LiveStreamComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (LiveStreamComposeFragment.kt:66)",
                    ""
                )
            }
            val settings = composer.consume(LiveStreamLocals.getLocalSettings()) as LiveStreamSettings
            // Colors are resolved from the settings on every run, so toggling contrast mode
            // switches the palette on the next composition.
            val liveStreamTheme: LiveStreamColors = if (settings.isContrastModeEnabled()) {
                // Contrast mode: the colors come from the contrast palette
                val helper = ContrastModeProvider.getContrastModeHelper()
                val foreground1 = helper.getColor(ContrastModeColor.Foreground1)
                val foreground2 = helper.getColor(ContrastModeColor.Foreground2)
                val background3 = helper.getColor(ContrastModeColor.Background3)
                val background4 = helper.getColor(ContrastModeColor.Background4)
                val defaultColors = LiveStreamColorDefaults.getDefaultColors()
                // Each color int is shifted into the upper 32 bits of a Color2, so 0xFF00FF00
                // becomes 0xFF00FF0000000000; Foreground1 is used twice, in the first list and as
                // a separate argument.
                LiveStreamColors.copyWithDefaults(
                    defaultColors,
                    listOf(
                        Color2(foreground1.toULong() shl 32),
                        Color2(foreground2.toULong() shl 32),
                        Color2((4294177779L.toULong() and 0xffffffffUL) shl 32)
                    ),
                    listOf(
                        Color2(background3.toULong() shl 32),
                        Color2(background4.toULong() shl 32)
                    ),
                    null,
                    settings.getAccentColor(),
                    Color2(foreground1.toULong() shl 32),
                    4
                )
            } else {

                LiveStreamColors.copyWithDefaults(
                    LiveStreamColorDefaults.getDefaultColors(),
                    null,
                    null,
                    null,
                    settings.getSecondaryColor(),
                    settings.getAccentColor(),
                    7
                )
            }

            composer.startGroup(817125394)
            val stateTracer = ComposerHolder.tracer
            if (stateTracer != null && stateTracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.state.rememberLiveStreamViewState (LiveStreamViewState.kt:105)",
                    ""
                )
            }

            // With an empty key array, the state is created once by NewLiveStreamViewState and
            // afterwards restored through the saver, so no changing key resets it.
            val liveStreamViewState = SaveableState.rememberSaveable(
                arrayOf<Any>(),
                LiveStreamViewState.saver(),
                null,
                NewLiveStreamViewState.INSTANCE,
                composer,
                3144,
                4
            ) as LiveStreamViewState

            composer.endGroup()
            val uiController = UiControllers.remember(composer)
            val onFinish = `LiveStreamComposeFragment$onCreateView$1$1$1$onFinish$1`(fragment)
            val activityEnterPipMode = `LiveStreamComposeFragment$onCreateView$1$1$1$activityEnterPipMode$1`(fragment)
            // Back handling needs the view state, the UI controller and onFinish, so it is built
            // only after all three exist.
            val onBackPressed = `LiveStreamComposeFragment$onCreateView$1$1$1$onBackPressed$1`(
                liveStreamViewState,
                fragment,
                uiController,
                onFinish
            )
            val onBackPressedDispatcher = fragment.requireActivity().onBackPressedDispatcher
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // The back callback is remembered and only rebuilt when onBackPressed changes
            composer.startGroup(1157296644)
            val invalid = composer.changed(onBackPressed)
            var callback = composer.rememberedValue()
            // Read before updateRememberedValue, because afterwards the slot is no longer empty
            // and the first composition could not be told apart.
            val firstPass = callback === Composer.Companion.getEmpty()
            if (invalid
                ||
                callback === Composer.Companion.getEmpty()
            ) {
                callback = `LiveStreamComposeFragment$onCreateView$1$1$1$1$1`(onBackPressed)
                composer.updateRememberedValue(callback)
            }
            composer.endGroup()
            if (firstPass) {
                // Only the callback made on the first composition is registered, tied to the view
                // lifecycle owner; callbacks rebuilt later are only stored in the remembered slot.
                ComposeSupport.addOnBackPressedCallback(
                    onBackPressedDispatcher,
                    viewLifecycleOwner,
                    true,
                    callback as Function1<*, *>
                )
            }

            val onRedirect = `LiveStreamComposeFragment$onCreateView$1$1$1$onRedirect$1`(fragment)
            // Uses a shared singleton because it captures nothing, unlike the other callbacks,
            // which capture the fragment.
            val onPrireRoUrl = `LiveStreamComposeFragment$onCreateView$1$1$1$onPrireRoUrl$1`.INSTANCE
            // Third-party clicks reuse onRedirect instead of building a separate redirect.
            val onThirdPartyButtonClick = `LiveStreamComposeFragment$onCreateView$1$1$1$onThirdPartyButtonClick$1`(
                fragment,
                onRedirect
            )

            // The constant Unit is passed as the first argument, together with an effect that
            // holds the fragment, the view state and onFinish.
            ZoomLayoutHelper.disposableEffect(
                Unit,
                `LiveStreamComposeFragment$onCreateView$1$1$1$2`(fragment, liveStreamViewState, onFinish),
                composer,
                0
            )
            // The resolved colors are provided to the screen content
            CompositionLocals.provide(
                arrayOf<ProvidedLocalValue<*>>(
                    ProvidedLocalValue(LiveStreamColorDefaults.getLocalColors(), liveStreamTheme, true)
                ),
                ComposeSupport.composableLambda(
                    composer, 330080757,
                    `LiveStreamComposeFragment$onCreateView$1$1$1$3`(
                        fragment,
                        liveStreamViewState,
                        onBackPressed,
                        onFinish,
                        activityEnterPipMode,
                        onRedirect,
                        onPrireRoUrl,
                        onThirdPartyButtonClick
                    )
                ) as Function2<*, *, *>
                ,
                composer,
                56
            )
        } else {
            // Reached only when nothing changed; the output this group produced earlier is kept as
            // it is.
            composer.skipToGroupEnd()
        }

    }
}
