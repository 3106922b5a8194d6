/*
 * Draws a bottom input bar and also supplies a cache implementation that stores nothing. The
 * companion function reads text, word-cloud mode and focus handling from its resources argument.
 * It lays out a padded surface holding a column. The column contains an input row with a text
 * field and either a send button or an empty-input button, an optional anonymous-posting checkbox
 * row, and, in word cloud mode, a header row with a character counter. Typed text goes out through
 * onValueChange. A click goes to onLabelChange in word cloud mode and to onSendClick otherwise.
 * Every start call on the composer is matched by an end call in reverse order.
 */
package app

import android.graphics.Bitmap
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.room.RoomDatabase
import coil.memory.MemoryCache
import com.samsara.beyond23.R

/**
 * The BitmapCache overrides keep no state: a lookup returns null for any key, and the other two
 * callbacks ignore their arguments. The companion function shares no fields with them.
 */
class EmptyBitmapCache : BitmapCache {
    companion object {
        /**
         * The changed argument packs three change bits per parameter, starting with modifier at
         * bits 1 to 3 and moving up one slot per parameter. In changed1, each set bit marks a
         * parameter the caller left at its default: 1 for modifier, 2 for resources, 4 for
         * pendingErrorType, and so on up to 0x100 for statsLoaded. The body turns both into the
         * dirty mask, which decides whether the whole bar can be skipped.
         */
        @JvmStatic
        fun BottomInteractionBar(
            modifier: Modifier,
            resources: PendingState,
            pendingErrorType: ErrorState?,
            onSendClick: (String, Boolean) -> Unit,
            onValueChange: (String) -> Unit,
            onLabelChange: (String) -> Unit,
            anonymousByDefault: Boolean,
            enabled: Boolean,
            statsLoaded: Boolean,
            composer: Composer,
            changed: Int,
            changed1: Int
        ) {
            // This restart group is closed by endRestartGroup after all drawing. The scope it
            // returns lets the function be rerun by itself when state it read changes.
            val restartComposer = composer.startRestartGroup(-976664786)
            val modifierDefaulted = changed1 and 1
            var dirty: Int
            var currentModifier = modifier
            // A defaulted modifier gets its slot filled with 6 without asking the composer,
            // because the real value is swapped in further down.
            if (modifierDefaulted != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                // The composer is asked only when the caller's slot bits are all zero. In that
                // case 4 means the value differs from the last call and 2 means it is the same.
                // For example, with changed = 0 and a new modifier, dirty becomes 4.
                dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed1 and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                // This is the same check one slot higher for resources, so the answers are
                // shifted: 32 for changed and 16 for unchanged, where the modifier slot used 4 and
                // 2.
                dirty = dirty or (if (restartComposer.changed(resources)) 32 else 16)
            }
            val errorDefaulted = changed1 and 4
            // pendingErrorType is never compared through the composer. That is why the skip test
            // below also requires that this parameter was defaulted (errorDefaulted == 4).
            if (errorDefaulted != 0) {
                dirty = dirty or 0x80
            }
            if ((changed1 and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (restartComposer.changed(onSendClick)) 2048 else 1024)
            }
            if ((changed1 and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (restartComposer.changed(onValueChange)) 16384 else 8192)
            }
            if ((changed1 and 0x20) != 0) {
                dirty = dirty or 196608
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (restartComposer.changed(onLabelChange)) 131072 else 65536)
            }
            if ((changed1 and 0x40) != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                // Booleans use changedBoolean, which avoids boxing the value, and follow the same
                // doubled-answer pattern in their slot.
                dirty = dirty or (if (restartComposer.changedBoolean(anonymousByDefault)) 1048576 else 524288)
            }
            if ((changed1 and 0x80) != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (restartComposer.changedBoolean(enabled)) 8388608 else 4194304)
            }
            val statsDefaulted = changed1 and 0x100
            if (statsDefaulted != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (restartComposer.changedBoolean(statsLoaded)) 67108864 else 33554432)
            }
            val errorState: ErrorState?
            var currentStatsLoaded = statsLoaded
            // Skipping needs three things: pendingErrorType was defaulted, the masked dirty bits
            // equal the fixed constant, and the composer reports it may skip. When skipping, the
            // previous output stays and errorState keeps the passed value.
            if (errorDefaulted == 4 && (dirty and 0xb6db6db) == 38347922 && restartComposer.isSkipping()) {
                restartComposer.skipToGroupEnd()
                errorState = pendingErrorType
            } else {
                if (modifierDefaulted != 0) {
                    // The default modifier fills the available width.
                    currentModifier = SizeModifiers.fillMaxWidth(Modifier.None)
                }
                // A defaulted error argument becomes null. Everything below that reads errorState
                // then falls back through its null-safe defaults.
                errorState = if (errorDefaulted != 0) null else pendingErrorType
                if (statsDefaulted != 0) {
                    currentStatsLoaded = false
                }
                // Strings and palette are read from composition locals on every non-skipped run.
                // The palette must have at least two background entries, because index 1 is used
                // for the field.
                val strings = restartComposer.consume(AppStrings.local())
                val palette = restartComposer.consume(AppPalette.local())

                restartComposer.startReplaceableGroup(-492369756)
                var cachedHint = restartComposer.rememberedValue()
                // The hint is fetched once for this position and then reused. It has no key, so a
                // later change in the strings source does not refresh the remembered text. The
                // three groups below follow the same rule.
                if (cachedHint === Composer.Empty) {
                    cachedHint = strings.getString("qna.input.hint")
                    restartComposer.updateRememberedValue(cachedHint)
                }
                restartComposer.endReplaceableGroup()
                val inputPlaceholder = cachedHint as String

                // Wordcloud input placeholder
                restartComposer.startReplaceableGroup(-492369756)
                var cachedWordcloudPlaceholder = restartComposer.rememberedValue()
                if (cachedWordcloudPlaceholder === Composer.Empty) {
                    cachedWordcloudPlaceholder = strings.getString("live-stream.polling.wordcloud.input_placeholder")
                    restartComposer.updateRememberedValue(cachedWordcloudPlaceholder)
                }
                restartComposer.endReplaceableGroup()
                val wordcloudPlaceholder = cachedWordcloudPlaceholder as String

                // Wordcloud input header
                restartComposer.startReplaceableGroup(-492369756)
                var cachedWordcloudHeader = restartComposer.rememberedValue()
                if (cachedWordcloudHeader === Composer.Empty) {
                    cachedWordcloudHeader = strings.getString("live-stream.polling.wordcloud.title")
                    restartComposer.updateRememberedValue(cachedWordcloudHeader)
                }
                restartComposer.endReplaceableGroup()
                val wordcloudHeader = cachedWordcloudHeader as String

                restartComposer.startReplaceableGroup(-492369756)
                var cachedAnonymous = restartComposer.rememberedValue()
                if (cachedAnonymous === Composer.Empty) {
                    cachedAnonymous = strings.getString("qna.input.anonymous")
                    restartComposer.updateRememberedValue(cachedAnonymous)
                }
                restartComposer.endReplaceableGroup()
                val anonymous = cachedAnonymous as String

                ComposeSupport.resources(restartComposer)
                // This fixed English label is used as the send icon's description rather than
                // being taken from strings.
                val sendQuestionA11y = "Send question button"

                // The anonymous flag starts at false in saveable state with no keys, so inputs
                // never reset it. anonymousByDefault only decides whether the checkbox is shown
                // and does not set this value.
                val anonymousState = Saveables.rememberSaveable(
                    arrayOf(), null, null, { mutableStateOf(false) }, restartComposer, 3080, 6
                )
                // Evaluates to null when errorState or its inputLimit is null. Each reader below
                // turns null into a maximum of 30 characters.
                val inputLimit = DerivedStates.derivedStateOf { errorState?.inputLimit }
                val elevation = Dimensions.dp(8.0f)
                val shape: RoomDatabase.read = Theme.shapes(restartComposer, 8).medium
                // The surface color is background 0. The text field uses background 1.
                val surfaceColor = palette.backgrounds[0].color
                val contentColor = ColorValues.defaultContent()

                // Only the modifier slot of dirty (mask 0xe) is forwarded to the surface, combined
                // with fixed bits for the other arguments.
                ComposeSupport.surface(
                    currentModifier, shape, surfaceColor, contentColor, null, elevation,
                    ComposeSupport.composableLambda(restartComposer, -1111181781) { contentComposer: Composer, contentChanged: Int ->
                        if ((contentChanged and 0xb) == 2 && contentComposer.isSkipping()) {
                            contentComposer.skipToGroupEnd()
                        } else {
                            val columnModifier = Paddings.padding(Modifier.None, Dimensions.dp(8.0f))
                            contentComposer.startReplaceableGroup(-483455358)
                            val columnPolicy = ColumnLayout.columnMeasurePolicy(
                                Arrangements.arrangeTop(), Alignments.alignStart(), contentComposer, 0
                            )
                            contentComposer.startReplaceableGroup(-1323940314)
                            val columnDensity = contentComposer.consume(UiLocals.localDensity())
                            val columnLayoutDirection = contentComposer.consume(UiLocals.localLayoutDirection())
                            val columnViewConfiguration = contentComposer.consume(UiLocals.localViewConfiguration())
                            val columnFactory = UiNode.factory()
                            val columnMaterializer = Materializers.materializerOf(columnModifier)
                            // Node creation needs the expected applier type, and any other applier
                            // throws IllegalStateException before a node is started.
                            if (contentComposer.getApplier() !is Applier) {
                                throw IllegalStateException("Invalid applier")
                            }
                            contentComposer.startReusableNode()
                            // A node is created only while inserting new content. Otherwise the
                            // existing node at this position is reused. Either way, the property
                            // updaters and the materializer run after the node exists.
                            if (contentComposer.isInserting()) {
                                contentComposer.createNode(columnFactory)
                            } else {
                                contentComposer.useNode()
                            }
                            contentComposer.disableReusing()
                            Updaters.set(contentComposer, columnPolicy, UiNode.measurePolicyUpdater())
                            Updaters.set(contentComposer, columnDensity, UiNode.densityUpdater())
                            Updaters.set(contentComposer, columnLayoutDirection, UiNode.layoutDirectionUpdater())
                            Updaters.set(contentComposer, columnViewConfiguration, UiNode.viewConfigurationUpdater())
                            contentComposer.enableReusing()
                            columnMaterializer(SkippableUpdater(contentComposer), contentComposer, 0)
                            // These two groups are closed in reverse order after the word-cloud
                            // row, together with the column node.
                            contentComposer.startReplaceableGroup(2058660585)
                            contentComposer.startReplaceableGroup(-1163856341)

                            // Input row: text field and send button
                            val inputRowModifier = SizeModifiers.fillMaxWidth(Modifier.None)
                            // The text field and the button are placed 8 dp apart.
                            val inputRowArrangement = Arrangements.spacedBy(Dimensions.dp(8.0f))
                            contentComposer.startReplaceableGroup(693286680)
                            val inputRowPolicy = RowLayout.rowMeasurePolicy(
                                inputRowArrangement, Alignments.alignTop(), contentComposer, 6
                            )
                            contentComposer.startReplaceableGroup(-1323940314)
                            val inputRowDensity = contentComposer.consume(UiLocals.localDensity())
                            val inputRowLayoutDirection = contentComposer.consume(UiLocals.localLayoutDirection())
                            val inputRowViewConfiguration = contentComposer.consume(UiLocals.localViewConfiguration())
                            val inputRowFactory = UiNode.factory()
                            val inputRowMaterializer = Materializers.materializerOf(inputRowModifier)
                            if (contentComposer.getApplier() !is Applier) {
                                throw IllegalStateException("Invalid applier")
                            }
                            contentComposer.startReusableNode()
                            if (contentComposer.isInserting()) {
                                contentComposer.createNode(inputRowFactory)
                            } else {
                                contentComposer.useNode()
                            }
                            contentComposer.disableReusing()
                            Updaters.set(contentComposer, inputRowPolicy, UiNode.measurePolicyUpdater())
                            Updaters.set(contentComposer, inputRowDensity, UiNode.densityUpdater())
                            Updaters.set(contentComposer, inputRowLayoutDirection, UiNode.layoutDirectionUpdater())
                            Updaters.set(contentComposer, inputRowViewConfiguration, UiNode.viewConfigurationUpdater())
                            contentComposer.enableReusing()
                            inputRowMaterializer(SkippableUpdater(contentComposer), contentComposer, 0)
                            contentComposer.startReplaceableGroup(2058660585)
                            contentComposer.startReplaceableGroup(-678309503)
                            val rowScope: FragmentStrictMode.IconCompatParcelizer = RowScopeImpl.instance

                            // In word cloud mode input stays enabled only while more words may be submitted
                            val inputEnabled: Boolean
                            // In word cloud mode, input stays enabled while sent plus queued words
                            // is below maxWords and the poll is not closed. For example, 2 sent, 1
                            // queued and maxWords 3 gives 3 < 3, which is false, so the else
                            // branch yields !true and the input is disabled. With errorState null,
                            // 0 + 0 < 1 holds, isClosed is not true, and the input is enabled.
                            // Outside word cloud mode the else branch always gives true.
                            if (resources.wordCloudMode.value
                                && (errorState?.sentWords?.size ?: 0) + (errorState?.queuedWords?.size ?: 0) < (errorState?.maxWords ?: 1)
                                && errorState?.isClosed != true
                            ) {
                                inputEnabled = true
                            } else {
                                inputEnabled = !resources.wordCloudMode.value
                            }

                            val fieldModifier = rowScope.read(Modifier.None, 1.0f, true)
                            contentComposer.startReplaceableGroup(1157296644)
                            // The focus callback is rebuilt only when resources changes identity,
                            // so it always forwards to the current resources object.
                            val resourcesChanged = contentComposer.changed(resources)
                            var focusCallback = contentComposer.rememberedValue()
                            if (resourcesChanged || focusCallback === Composer.Empty) {
                                focusCallback = { focusState: FocusState -> resources.onFocusChanged(focusState) }
                                contentComposer.updateRememberedValue(focusCallback)
                            }
                            contentComposer.endReplaceableGroup()
                            val focusedFieldModifier = FocusModifiers.onFocusChanged(
                                fieldModifier, focusCallback as (FocusState) -> Unit
                            )
                            // The field shows resources.inputText, so typed text appears only if
                            // onValueChange leads to that state being updated.
                            val inputText = resources.inputText.value
                            val fieldShape = CornerShapes.rounded(100)
                            val fieldTextColor = palette.foregrounds[0].color
                            val fieldBackgroundColor = palette.backgrounds[1].color
                            val focusedIndicatorColor = ColorValues.transparent()
                            val unfocusedIndicatorColor = ColorValues.transparent()
                            // Both indicator colors and the third indicator-related color are
                            // transparent, so the field shows no underline.
                            val fieldColors = TextFieldColorDefaults.textFieldColors(
                                fieldTextColor, 0L, fieldBackgroundColor, 0L, 0L,
                                focusedIndicatorColor, unfocusedIndicatorColor, ColorValues.transparent(), 0L, 0L,
                                contentComposer, 14352384, 2096922
                            )
                            TextFields.textField(
                                inputText,
                                { text: String ->
                                    if (!resources.wordCloudMode.value || text.length <= (inputLimit.value?.maxLength ?: 30)) {
                                        onValueChange(text)
                                    }
                                },
                                focusedFieldModifier, inputEnabled, false, null, null,
                                ComposeSupport.composableLambda(contentComposer, -413457290) { placeholderComposer: Composer, placeholderChanged: Int ->
                                    if ((placeholderChanged and 0xb) == 2 && placeholderComposer.isSkipping()) {
                                        placeholderComposer.skipToGroupEnd()
                                    } else {
                                        // The placeholder text follows the current mode.
                                        Texts.text(
                                            if (resources.wordCloudMode.value) wordcloudPlaceholder else inputPlaceholder,
                                            null, palette.foregrounds[0].color, 0L, null, null, null, 0L, null, null,
                                            0L, 0, false, 0, null, null, placeholderComposer, 0, 0, 65530
                                        )
                                    }
                                },
                                null, null, false, null, null, null, true, 0, null,
                                fieldShape, fieldColors, contentComposer, 12582912, 24576, 114544
                            )

                            // The button is at least the minimum button size, centred vertically
                            // in the row, and kept square by an aspect ratio of 1.0. The same
                            // modifier is used for both the send button and the empty-input
                            // button.
                            val buttonModifier = AspectRatios.aspectRatio(
                                rowScope.IconCompatParcelizer(
                                    SizeModifiers.size(Modifier.None, ButtonSizes.minSize()),
                                    Alignments.centerVertically()
                                ),
                                1.0f
                            )
                            // There are three outcomes, each in its own group key so that
                            // switching between them replaces the content. A send button shows
                            // when text is present. An empty-input button shows when the text is
                            // empty, enabled is true and the mode is not word cloud. Otherwise an
                            // empty group keeps the structure balanced.
                            if (resources.inputText.value.length > 0) {
                                contentComposer.startReplaceableGroup(1009251594)
                                val buttonShape = CornerShapes.rounded(100)
                                val buttonColors = ButtonColorDefaults.buttonColors(
                                    palette.accent, palette.onAccent, 0L, 0L, contentComposer, 32768, 12
                                )
                                // The click handler is remembered against these four values and
                                // rebuilt when any one of them changes.
                                val keys = arrayOf<Any?>(resources, onLabelChange, onSendClick, anonymousState)
                                contentComposer.startReplaceableGroup(-568225417)
                                var keysChanged = false
                                for (index in 0 until 4) {
                                    keysChanged = keysChanged or contentComposer.changed(keys[index])
                                }
                                var sendCallback = contentComposer.rememberedValue()
                                if (keysChanged || sendCallback === Composer.Empty) {
                                    // The text and the anonymous flag are read when the button is
                                    // clicked, not during composition, so the latest values are
                                    // sent.
                                    sendCallback = {
                                        if (resources.wordCloudMode.value) {
                                            onLabelChange(resources.inputText.value)
                                        } else {
                                            onSendClick(resources.inputText.value, anonymousState.value)
                                        }
                                    }
                                    contentComposer.updateRememberedValue(sendCallback)
                                }
                                contentComposer.endReplaceableGroup()
                                // The button's enabled state follows inputEnabled, so a full or
                                // closed word cloud disables sending as well as typing.
                                Buttons.button(
                                    sendCallback as () -> Unit, buttonModifier, inputEnabled, null, null,
                                    buttonShape, null, buttonColors, null,
                                    ComposeSupport.composableLambda(contentComposer, 1795740838) { _: FragmentStrictMode.IconCompatParcelizer, buttonComposer: Composer, buttonChanged: Int ->
                                        if ((buttonChanged and 81) == 16 && buttonComposer.isSkipping()) {
                                            buttonComposer.skipToGroupEnd()
                                        } else {
                                            IconViews.icon(
                                                ComposeSupport.painterResource(R.drawable.send_icon, buttonComposer),
                                                sendQuestionA11y, null, 0L, buttonComposer, 8, 12
                                            )
                                        }
                                    },
                                    contentComposer, 805306368, 344
                                )
                                contentComposer.endReplaceableGroup()
                            } else if (enabled && !resources.wordCloudMode.value) {
                                contentComposer.startReplaceableGroup(1009252721)
                                // This button receives the shared square modifier and no callbacks
                                // from this function.
                                EmptyInputButton.render(buttonModifier, contentComposer, 0)
                                contentComposer.endReplaceableGroup()
                            } else {
                                contentComposer.startReplaceableGroup(1009252792)
                                contentComposer.endReplaceableGroup()
                            }
                            contentComposer.endReplaceableGroup()
                            contentComposer.endReplaceableGroup()
                            contentComposer.endNode()
                            contentComposer.endReplaceableGroup()
                            contentComposer.endReplaceableGroup()

                            // Anonymous posting checkbox
                            contentComposer.startReplaceableGroup(-416621134)
                            // The checkbox row needs all three of these: anonymousByDefault is
                            // true, stats are loaded or the option is flagged to show, and the
                            // mode is not word cloud. For example, anonymousByDefault true,
                            // statsLoaded false and showAnonymousOption true shows the row outside
                            // word cloud mode. The surrounding group is always opened and closed
                            // so the row can appear and disappear cleanly.
                            if (anonymousByDefault
                                && (currentStatsLoaded || resources.showAnonymousOption.value)
                                && !resources.wordCloudMode.value
                            ) {
                                val checkboxRowModifier = SizeModifiers.height(
                                    SizeModifiers.fillMaxWidth(Modifier.None), Dimensions.dp(40.0f)
                                )
                                contentComposer.startReplaceableGroup(693286680)
                                val checkboxRowPolicy = RowLayout.rowMeasurePolicy(
                                    Arrangements.arrangeStart(), Alignments.alignTop(), contentComposer, 0
                                )
                                contentComposer.startReplaceableGroup(-1323940314)
                                val checkboxRowDensity = contentComposer.consume(UiLocals.localDensity())
                                val checkboxRowLayoutDirection = contentComposer.consume(UiLocals.localLayoutDirection())
                                val checkboxRowViewConfiguration = contentComposer.consume(UiLocals.localViewConfiguration())
                                val checkboxRowFactory = UiNode.factory()
                                val checkboxRowMaterializer = Materializers.materializerOf(checkboxRowModifier)
                                if (contentComposer.getApplier() !is Applier) {
                                    throw IllegalStateException("Invalid applier")
                                }
                                contentComposer.startReusableNode()
                                if (contentComposer.isInserting()) {
                                    contentComposer.createNode(checkboxRowFactory)
                                } else {
                                    contentComposer.useNode()
                                }
                                contentComposer.disableReusing()
                                Updaters.set(contentComposer, checkboxRowPolicy, UiNode.measurePolicyUpdater())
                                Updaters.set(contentComposer, checkboxRowDensity, UiNode.densityUpdater())
                                Updaters.set(contentComposer, checkboxRowLayoutDirection, UiNode.layoutDirectionUpdater())
                                Updaters.set(contentComposer, checkboxRowViewConfiguration, UiNode.viewConfigurationUpdater())
                                contentComposer.enableReusing()
                                checkboxRowMaterializer(SkippableUpdater(contentComposer), contentComposer, 0)
                                contentComposer.startReplaceableGroup(2058660585)
                                contentComposer.startReplaceableGroup(-678309503)
                                val checkboxRowScope: FragmentStrictMode.IconCompatParcelizer = RowScopeImpl.instance
                                val anonymousChecked = anonymousState.value
                                contentComposer.startReplaceableGroup(1157296644)
                                val stateChanged = contentComposer.changed(anonymousState)
                                var checkedCallback = contentComposer.rememberedValue()
                                if (stateChanged || checkedCallback === Composer.Empty) {
                                    // Ticking the box writes straight into the saveable flag that
                                    // the send handler reads later.
                                    checkedCallback = { checked: Boolean -> anonymousState.value = checked }
                                    contentComposer.updateRememberedValue(checkedCallback)
                                }
                                contentComposer.endReplaceableGroup()
                                // The checked and unchecked colors are both foreground 0, so only
                                // the box state shows the difference.
                                val checkedColor = palette.foregrounds[0].color
                                val uncheckedColor = palette.foregrounds[0].color
                                Checkboxes.checkbox(
                                    anonymousChecked, checkedCallback as (Boolean) -> Unit, null, false, null,
                                    CheckboxColorDefaults.checkboxColors(
                                        checkedColor, uncheckedColor,
                                        ColorValues.fromBits((4294769916L and 0xffffffffL) shl 32),
                                        0L, 0L, contentComposer, 262144, 24
                                    ),
                                    contentComposer, 0, 28
                                )
                                Texts.text(
                                    anonymous,
                                    checkboxRowScope.IconCompatParcelizer(Modifier.None, Alignments.centerVertically()),
                                    palette.foregrounds[0].color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                    null, null, contentComposer, 6, 0, 65528
                                )
                                contentComposer.endReplaceableGroup()
                                contentComposer.endReplaceableGroup()
                                contentComposer.endNode()
                                contentComposer.endReplaceableGroup()
                                contentComposer.endReplaceableGroup()
                            }
                            contentComposer.endReplaceableGroup()

                            // Word cloud header with character counter
                            if (resources.wordCloudMode.value) {
                                // This row is centred vertically and is 40 dp tall, the same as
                                // the checkbox row.
                                val statsRowAlignment = Alignments.centerVertically()
                                val statsRowModifier = SizeModifiers.height(
                                    SizeModifiers.fillMaxWidth(Modifier.None), Dimensions.dp(40.0f)
                                )
                                contentComposer.startReplaceableGroup(693286680)
                                val statsRowPolicy = RowLayout.rowMeasurePolicy(
                                    Arrangements.arrangeStart(), statsRowAlignment, contentComposer, 48
                                )
                                contentComposer.startReplaceableGroup(-1323940314)
                                val statsRowDensity = contentComposer.consume(UiLocals.localDensity())
                                val statsRowLayoutDirection = contentComposer.consume(UiLocals.localLayoutDirection())
                                val statsRowViewConfiguration = contentComposer.consume(UiLocals.localViewConfiguration())
                                val statsRowFactory = UiNode.factory()
                                val statsRowMaterializer = Materializers.materializerOf(statsRowModifier)
                                if (contentComposer.getApplier() !is Applier) {
                                    throw IllegalStateException("Invalid applier")
                                }
                                contentComposer.startReusableNode()
                                if (contentComposer.isInserting()) {
                                    contentComposer.createNode(statsRowFactory)
                                } else {
                                    contentComposer.useNode()
                                }
                                contentComposer.disableReusing()
                                Updaters.set(contentComposer, statsRowPolicy, UiNode.measurePolicyUpdater())
                                Updaters.set(contentComposer, statsRowDensity, UiNode.densityUpdater())
                                Updaters.set(contentComposer, statsRowLayoutDirection, UiNode.layoutDirectionUpdater())
                                Updaters.set(contentComposer, statsRowViewConfiguration, UiNode.viewConfigurationUpdater())
                                contentComposer.enableReusing()
                                statsRowMaterializer(SkippableUpdater(contentComposer), contentComposer, 0)
                                contentComposer.startReplaceableGroup(2058660585)
                                contentComposer.startReplaceableGroup(-678309503)
                                val statsRowScope: FragmentStrictMode.IconCompatParcelizer = RowScopeImpl.instance
                                IconViews.icon(
                                    ComposeSupport.painterResource(R.drawable.word_cloud_icon, contentComposer),
                                    null, null, palette.accent, contentComposer, 56, 4
                                )
                                // 12.sp packed as a text unit
                                val headerFontSize = TextUnits.fromBits(
                                    (12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                                )
                                val headerModifier = Paddings.symmetricPadding(
                                    Modifier.None, Dimensions.dp(8.0f), Dimensions.dp(0.0f)
                                )
                                // With the given arguments, the header text takes the space left
                                // after the icon, which pushes the counter to the end of the row.
                                Texts.text(
                                    wordcloudHeader,
                                    statsRowScope.read(
                                        statsRowScope.IconCompatParcelizer(headerModifier, Alignments.centerVertically()),
                                        1.0f, true
                                    ),
                                    palette.accent, headerFontSize, null, null, null, 0L,
                                    null, null, 0L, 0, false, 0, null, null, contentComposer, 3078, 0, 65520
                                )
                                // The counter shows current length over limit. For example, 12
                                // typed characters with no limit set gives "12/30".
                                val counter = StringBuilder()
                                    .append(resources.inputText.value.length).append('/')
                                val limit = inputLimit.value
                                val counterText = counter.append(limit?.maxLength ?: 30).toString()
                                val counterFontSize = TextUnits.fromBits(
                                    (12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                                )
                                Texts.text(
                                    counterText, null,
                                    palette.foregrounds[0].color, counterFontSize, null, null, null, 0L, null, null, 0L, 0, false,
                                    0, null, null, contentComposer, 3072, 0, 65522
                                )
                                contentComposer.endReplaceableGroup()
                                contentComposer.endReplaceableGroup()
                                contentComposer.endNode()
                                contentComposer.endReplaceableGroup()
                                contentComposer.endReplaceableGroup()
                            }
                            // This closes the column's groups and node in reverse order of
                            // opening. A mismatch here would break the composer's group structure.
                            contentComposer.endReplaceableGroup()
                            contentComposer.endReplaceableGroup()
                            contentComposer.endNode()
                            contentComposer.endReplaceableGroup()
                            contentComposer.endReplaceableGroup()
                        }
                    },
                    restartComposer, (dirty and 0xe) or 0x1b0c00, 16
                )
            }
            // A scope is returned only when this run can be invalidated. The rerun passes the
            // already resolved modifier and statsLoaded, but since changed1 is passed as is,
            // parameters marked as defaulted are resolved again.
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                // Recompose with the same arguments when invalidated
                scope.updateScope { nextComposer: Composer, _: Int ->
                    BottomInteractionBar(
                        currentModifier, resources, errorState, onSendClick, onValueChange, onLabelChange,
                        anonymousByDefault, enabled, currentStatsLoaded, nextComposer, changed or 1, changed1
                    )
                }
            }
        }
    }

    /**
     * The key is never consulted, so every request misses.
     */
    override fun onError(key: MemoryCache.Key): MemoryCache.Value? = null

    /**
     * The size argument is ignored.
     */
    override fun onViolation(cacheSize: Int) = Unit

    /**
     * The entry and its extras are discarded. Nothing is kept or evicted.
     */
    override fun onWarning(key: MemoryCache.Key, newItem: Bitmap, extras: Map<String, Any>, cacheSize: Int) = Unit
}
