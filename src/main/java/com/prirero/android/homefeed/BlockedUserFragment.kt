package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import kotlinx.coroutines.launch
import o.`AndroidPopup_androidKt$Popup$4`
import o.`AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1$1`
import o.AudioAttributesImplApi26Parcelizer
import o.BlockedUserViewModel
import o.`BoxKt$boxMeasurePolicy$1$measure$1`
import o.`ComposableSingletons$CoreTextFieldKt$lambda_1$1`
import o.`ComposedModifierKt$WrapFocusEventModifier$1`
import o.`ComposedModifierKt$WrapFocusRequesterModifier$1`
import o.CompositionLocals
import o.ContrastColors
import o.`CoreTextFieldKt$CoreTextField$4`
import o.`CrossfadeKt$Crossfade$2`
import o.`DragGestureDetectorKt$drag$1`
import o.`DragGestureDetectorKt$horizontalDrag$1`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.`DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`
import o.`InfiniteTransitionKt$animateValue$2`
import o.`IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`
import o.`LazySaveableStateHolder$SaveableStateProvider$1`
import o.`MenuKt$DropdownMenuContent$1$1`
import o.`Recomposer$readObserverOf$1`
import o.`ScaffoldKt$Scaffold$child$1$1`
import o.`ScrollableKt$ModifierLocalScrollableContainer$1`
import o.`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`
import o.`SuspendAnimationKt$animate$3`
import o.`SwipeableState$latestNonEmptyAnchorsFlow$1`
import o.`SwipeableState$processNewAnchors$1`
import o.`TapGestureDetectorKt$NoPressGesture$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
import o.`TextFieldKeyInput$process$2$6`
import o.`TextFieldState$onImeActionPerformed$1`
import o.TopBarKt
import o.Translator
import o.`VectorConvertersKt$DpOffsetToVector$1`
import o.`VectorConvertersKt$IntSizeToVector$1`
import o.findMinMaxChildLayoutPositions
import o.toViewSchemaType

/**
 * Screen for a blocked user. It shows an icon, a title, a message and an unblock button. The
 * unblock only runs after the user confirms in a dialog.
 */
class BlockedUserFragment : CoreFragment() {
    /**
     * The view model is created lazily on first access and scoped to this fragment. The fragment's
     * arguments are handed to the factory at that point.
     */
    private val viewModel: BlockedUserViewModel by viewModels { BlockedUserViewModel.Factory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = `SwipeableState$processNewAnchors$1`(requireContext(), null, 6, 0.toByte()).also { composeView ->
        composeView.setViewCompositionStrategy(`TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`.write.AudioAttributesCompatParcelizer)
        val content = `LazySaveableStateHolder$SaveableStateProvider$1`(1716375099, true)
        content.RemoteActionCompatParcelizer { o5: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, i: Int ->
            if ((i and 11) != 2 || !o5.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                // host for our BlockedUserContent
                val contrastModeHelper = o5.RemoteActionCompatParcelizer(CompositionLocals.getLocalContrastMode()) as ContrastModeHelper
                val darkMode = contrastModeHelper.appearance === ContrastModeHelper.Appearance.Dark

                `ScrollableKt$ModifierLocalScrollableContainer$1`.IconCompatParcelizer(
                    null, null, null,
                    AudioAttributesImplApi26Parcelizer.read(o5, 269970407) { scaffoldComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, scaffoldChanged: Int ->
                        if ((scaffoldChanged and 11) != 2 || !scaffoldComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                            // In dark mode this is the value that light mode uses for the title
                            // text, and the reverse.
                            val scaffoldBackground = if (darkMode) {
                                `TextFieldKeyInput$process$2$6`.IconCompatParcelizer()
                            } else {
                                `TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer()
                            }
                            `TapGestureDetectorKt$NoPressGesture$1`.RemoteActionCompatParcelizer(
                                null, null,
                                AudioAttributesImplApi26Parcelizer.read(scaffoldComposer, -621903956) { topBarComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, topBarChanged: Int ->
                                    if ((topBarChanged and 11) != 2 || !topBarComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                                        // The colors are built from the raw theme integer moved
                                        // into the high 32 bits of a Long. With the -1 passed to
                                        // parseColor, -1 becomes 0xFFFFFFFF00000000, because the
                                        // shift drops the sign-extended upper half.
                                        TopBarKt.TopBar(
                                            "",
                                            `TextFieldKeyInput$process$2$6`.write(`TextFieldKeyInput$process$2$6`.IconCompatParcelizer(
                                                themeHelper.parseColor(themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32
                                            )),
                                            `TextFieldKeyInput$process$2$6`.write(`TextFieldKeyInput$process$2$6`.IconCompatParcelizer(
                                                themeHelper.getTextColor().toLong() shl 32
                                            )),
                                            { `AndroidPopup_androidKt$Popup$4`.RemoteActionCompatParcelizer(composeView).`MediaBrowserCompat$ItemReceiver`() },
                                            0.0f, null, topBarComposer, 6, 48
                                        )
                                    } else {
                                        topBarComposer.PlaybackStateCompat()
                                    }
                                },
                                null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, scaffoldBackground, 0L,
                                AudioAttributesImplApi26Parcelizer.read(scaffoldComposer, -1495644507) { _: toViewSchemaType, bodyComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, bodyChanged: Int ->
                                    if ((bodyChanged and 0x51) != 16 || !bodyComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                                        BlockedUserContent(viewModel, bodyComposer, 72)
                                    } else {
                                        bodyComposer.PlaybackStateCompat()
                                    }
                                },
                                scaffoldComposer, 384, 12582912, 98299
                            )
                        } else {
                            scaffoldComposer.PlaybackStateCompat()
                        }
                    },
                    o5, 3072, 7
                )
            } else {
                o5.PlaybackStateCompat()
            }
        }
        composeView.setContent(content)
    }

    /**
     * Builds the column of icon, title, message and unblock button. It re-registers itself so the
     * same viewModel and flags are used when the scope runs again.
     */
    fun BlockedUserContent(
        viewModel: BlockedUserViewModel,
        composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
        integer: Int
    ) {
        val restartComposer = composer.RemoteActionCompatParcelizer(-1260865552)
        val modalInformationState = restartComposer.RemoteActionCompatParcelizer(CompositionLocals.getLocalContrastColors()) as ContrastColors
        // Appearance is read from the composition each time the content runs, so a change in
        // contrast mode updates the title color.
        val darkMode = (restartComposer.RemoteActionCompatParcelizer(CompositionLocals.getLocalContrastMode()) as ContrastModeHelper).appearance === ContrastModeHelper.Appearance.Dark
        val trHelper = restartComposer.RemoteActionCompatParcelizer(CompositionLocals.getLocalTranslator()) as Translator

        // The column background is resolved from the contrast colors as Background3, not from the
        // scaffold background chosen in onCreateView.
        val columnModifier = `AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1$1`.RemoteActionCompatParcelizer(
            `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`),
            modalInformationState.resolve(`TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer(), ContrastModeColor.Background3, false),
            `TextFieldState$onImeActionPerformed$1`.IconCompatParcelizer()
        )
        val horizontalAlignment = `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesImplApi26Parcelizer()
        restartComposer.IconCompatParcelizer(-483455358)
        val measurePolicy = `SuspendAnimationKt$animate$3`.read(
            `InfiniteTransitionKt$animateValue$2`.AudioAttributesImplApi21Parcelizer(), horizontalAlignment, restartComposer, 48
        )
        restartComposer.IconCompatParcelizer(-1323940314)
        val density = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
        val layoutDirection = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
        val viewConfiguration = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
        val nodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
        val skippableContent = `MenuKt$DropdownMenuContent$1$1`.read(columnModifier)
        // The column node can only be emitted when the composer returns this type. Any other value
        // aborts composition with IllegalStateException.
        if (restartComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
            throw IllegalStateException("Invalid applier")
        }
        // Emit the column node, creating it on first composition and reusing it afterwards
        restartComposer.ResultReceiver()
        if (restartComposer.`MediaSessionCompat$QueueItem`()) {
            restartComposer.write(nodeFactory)
        } else {
            restartComposer.initViewTreeOwners()
        }
        restartComposer.write()
        // The four values read before the node was opened are applied to it here, one setter each.
        // Reordering them relative to the node calls around them breaks the emission.
        `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, measurePolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
        `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, density, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
        `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, layoutDirection, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
        `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, viewConfiguration, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
        restartComposer.AudioAttributesCompatParcelizer()
        // Runs the column's modifier content against this composer before the icon, title, message
        // and button are added.
        skippableContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(restartComposer), restartComposer, 0)
        restartComposer.IconCompatParcelizer(2058660585)
        restartComposer.IconCompatParcelizer(-1163856341)

        // 63 and 32 go through the same conversion as the other spacing values. The icon's 63
        // equals the button's last value.
        val iconModifier = `VectorConvertersKt$IntSizeToVector$1`.RemoteActionCompatParcelizer(
            `VectorConvertersKt$DpOffsetToVector$1`.read(
                `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                0.0f, `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(63.0f), 0.0f, 0.0f, 13
            ),
            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(32.0f)
        )
        `CrossfadeKt$Crossfade$2`.RemoteActionCompatParcelizer(
            AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(R.drawable.ic_blocked_user, restartComposer),
            "blocked user icon", iconModifier, null, null, 0.0f, null, restartComposer, 440, 120
        )

        // The title and message share 57 in the second and fourth positions, so both are inset
        // alike. The 16 sits in a different slot for each.
        val titleModifier = `VectorConvertersKt$DpOffsetToVector$1`.read(
            `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(57.0f),
            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f),
            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(57.0f), 0.0f, 8
        )
        val screenTitle = trHelper.translate("block_user.blocked_screen.title")
        // 14 sp
        val titleFontSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
        val titleFontWeight = `Recomposer$readObserverOf$1`.write()
        // This picks the opposite of the two values used for the scaffold background in
        // onCreateView, so the title stays distinct from it in either appearance.
        val titleColor = if (darkMode) {
            `TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer()
        } else {
            `TextFieldKeyInput$process$2$6`.IconCompatParcelizer()
        }
        `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
            screenTitle, titleModifier, titleColor, titleFontSize, null, titleFontWeight, null, 0L, null, null, 0L,
            `ComposedModifierKt$WrapFocusRequesterModifier$1`.write(), false, 0, null, null, restartComposer, 199728, 48, 63440
        )

        val messageModifier = `VectorConvertersKt$DpOffsetToVector$1`.read(
            `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(57.0f), 0.0f,
            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(57.0f),
            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f), 2
        )
        val screenText = trHelper.translate("block_user.blocked_screen.message")
        // This uses the same packing as the title size, so both texts share 14.
        val messageFontSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
        val messageAlign = `ComposedModifierKt$WrapFocusEventModifier$1`.AudioAttributesCompatParcelizer()
        `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
            screenText, messageModifier,
            `TextFieldKeyInput$process$2$6`.IconCompatParcelizer((4286414978L and 0xffffffffL) shl 32),
            messageFontSize, null, null, null, 0L, null,
            `ComposedModifierKt$WrapFocusEventModifier$1`.RemoteActionCompatParcelizer(messageAlign), 0L, 0, false, 0, null,
            null, restartComposer, 3504, 0, 65008
        )

        val buttonModifier = `VectorConvertersKt$DpOffsetToVector$1`.read(
            `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
            0.0f, 0.0f, 0.0f, `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(63.0f), 7
        )
        // These button colors come from the same theme lookups as the top bar, so the button
        // follows the navigation bar's background and text colors.
        val buttonColors = `DragGestureDetectorKt$drag$1`.AudioAttributesCompatParcelizer(
            `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(
                themeHelper.parseColor(themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32
            ),
            `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(themeHelper.getTextColor().toLong() shl 32),
            0L, 0L, restartComposer, 32768, 12
        )
        // The click only opens the confirmation dialog; `unblockUserConfirm` performs the actual
        // unblock.
        `DragGestureDetectorKt$horizontalDrag$1`.AudioAttributesCompatParcelizer(
            { unblockUser(viewModel) }, buttonModifier, false, null, null, null, null, buttonColors, null,
            AudioAttributesImplApi26Parcelizer.read(restartComposer, 413191242) { _: FragmentStrictMode.IconCompatParcelizer, buttonComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, buttonChanged: Int ->
                if ((buttonChanged and 0x51) != 16 || !buttonComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                    val unblockButtonText = trHelper.translate("block_user.blocked_screen.button_unblock")
                    val buttonTextAlign = `ComposedModifierKt$WrapFocusEventModifier$1`.AudioAttributesCompatParcelizer()
                    // This uses the same theme text color as the top bar's second color, so the
                    // label matches the bar.
                    val buttonTextColor = `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(themeHelper.getTextColor().toLong() shl 32)
                    `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
                        unblockButtonText, `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`, buttonTextColor, 0L,
                        null, null, null, 0L, null,
                        `ComposedModifierKt$WrapFocusEventModifier$1`.RemoteActionCompatParcelizer(buttonTextAlign), 0L, 0, false, 0, null,
                        null, buttonComposer, 48, 0, 65016
                    )
                } else {
                    buttonComposer.PlaybackStateCompat()
                }
            },
            restartComposer, 805306416, 380
        )
        // These five calls close, in reverse, what was opened above: the four keyed calls and the
        // node emission. Adding or removing one on either side leaves the composer unbalanced.
        restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        restartComposer.`MediaBrowserCompat$ItemReceiver`()
        restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        // Recompose this content again when its scope is invalidated
        restartComposer.AudioAttributesImplBaseParcelizer()?.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
            BlockedUserContent(viewModel, nextComposer, integer or 1)
        }
    }

    private fun unblockUser(viewModel: BlockedUserViewModel) {
        // With no attached activity there is nothing to host the dialog, so the tap is ignored.
        val rootActivity = activity ?: return
        val dialogBuilder = findMinMaxChildLayoutPositions(rootActivity)
        dialogBuilder.read(trHelper.translate("block_user.unblock_modal.title"))
        dialogBuilder.write(trHelper.translate("block_user.unblock_modal.message"))
        o.AudioAttributesImplApi26Parcelizer(trHelper.translate("block_user.unblock_modal.button_confirm")
        ) { _, _ ->
            unblockUserConfirm(viewModel)
        }
        dialogBuilder.write(trHelper.translate("block_user.unblock_modal.button_cancel")) { _, _ -> }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    private fun unblockUserConfirm(viewModel: BlockedUserViewModel) {
        // This id is the user being unblocked. It is read once here, when the confirm button is
        // pressed.
        val modalInformation = viewModel.blockedUserId
        // A null blocked id skips the unblock entirely but still falls through to the navigation.
        if (modalInformation != null) {
            val attendeeViewModel = viewModel.repository
            val user = attendeeViewModel.event.appEIDPID

            // When offline, no unblock request is made and nothing retries it, but the screen is
            // still left below.
            if (attendeeViewModel.connectivity.isConnected()) {
                attendeeViewModel.scope.launch {
                    attendeeViewModel.unblock(user, modalInformation)
                }
            }
        }
        // This navigation runs on every confirm, including when the id is null or there is no
        // connection. `launch` returns at once, so it also runs before the unblock call has
        // finished.
        NavHostFragment.findNavController(this).`MediaBrowserCompat$ItemReceiver`()
    }
}
