/*
 * Draws one clickable tab for each SessionScannerTab, in list order. For each entry, its list
 * position is compared with the pager's current value to decide selection. A click launches a
 * coroutine in the supplied scope that moves the pager to that position. Two nested content
 * lambdas supply the title text and the icon. Colours come only from localColors and the dark-mode
 * flag, both fixed per instance, so a theme change needs a new TabItems.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.AnimationUtils
import o.FaceParcel
import o.Poll
import o.ToStringSerializer
import o.accessCollapsingToolbar_Kz89sswlambda11
import o.b1
import o.b9
import o.bi
import o.bk
import o.c8
import o.eb
import o.eventTypeToString
import o.getSkippedData
import o.getSpreadsannotations
import o.hoursIn
import o.me
import o.measureTimeMillis
import o.om
import o.po
import o.postResult
import o.qa
import o.r8lambda8pkYFShVkKBj3ir79FZPUjt6pJ0
import o.removeAnnotation
import o.stopSelfResult
import o.wm

private class TabItems(
    private val tabs: List<SessionScannerTab>,
    private val pagerState: eventTypeToString,
    private val columnScope: postResult,
    private val localColors: SessionAttendanceColors,
    private val scope: CoroutineScope,
    private val trHelper: FaceParcel,
    private val isInDarkMode: Boolean,
) : (b1, Int) -> Unit {

    override fun invoke(composer: b1, changed: Int) {
        // Nothing changed and the composer may skip: leave the group as it is
        if ((changed and 0xb) == 2 && composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1132()) {
            composer.isDecided()
            return
        }
        // The forEachIndexed index doubles as the pager page number for both selection and clicks,
        // so tabs must be in the pager's page order. isSelected casts the pager value to Number
        // and compares its Int with the index: with the pager at 1, only the tab at index 1 is
        // selected, and a non-numeric value throws ClassCastException.
        tabs.forEachIndexed { index, tab ->
            val isSelected =
                ((pagerState.native_onBookmarkMouseUpEvent as bi<*>).ProtoBufTypeBuilder() as Number).toInt() == index
            // Every tab gets the same modifier, built from columnScope with the fixed values 0 and
            // 8; it depends on neither index nor selection.
            val modifier = getSkippedData.effectTypeIsVoIP(
                postResult.native_onBookmarkMouseUpEvent(columnScope, eb.native_onBookmarkMouseUpEvent_3 as eb),
                wm.native_onBookmarkMouseUpEvent(0.0f),
                wm.native_onBookmarkMouseUpEvent(8.0f),
            )
            // These two colours go to the tab call as its selected and unselected colours,
            // separate from the title colour picked later inside the text lambda.
            val selectedContentColor = localColors.eventPrimary
            val unselectedContentColor = localColors.secondaryText
            r8lambda8pkYFShVkKBj3ir79FZPUjt6pJ0.effectTypeIsVoIP(
                isSelected,
                {
                    // The click lambda only launches; the pager move runs in scope's coroutine
                    // after the click returns, and does not run if scope is already cancelled.
                    scope.launch { eventTypeToString.findIgnoreUnknownProperties(pagerState, index) }
                },
                modifier,
                false,
                ToStringSerializer.ProtoBufTypeBuilder(composer, -1795450898) { textComposer: b1, textChanged: Int ->
                    if ((textChanged and 0xb) == 2 &&
                        textComposer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1132()
                    ) {
                        textComposer.isDecided()
                    } else {
                        // The text lambda repeats the skip check for its own composer; otherwise
                        // it gathers a measure policy, density, layout direction and view
                        // configuration first, and attaches them only after the node exists.
                        textComposer.ProtoBufTypeBuilder(733328855)
                        val boxModifier = eb.native_onBookmarkMouseUpEvent_3 as eb
                        val measurePolicy = hoursIn.BuiltInFictitiousFunctionClassFactory(
                            accessCollapsingToolbar_Kz89sswlambda11.BuiltInFictitiousFunctionClassFactory.updateHead(),
                            false,
                            textComposer,
                        )
                        textComposer.ProtoBufTypeBuilder(-1323940314)
                        val density =
                            textComposer.native_onBookmarkMouseUpEvent(om.BuiltInFictitiousFunctionClassFactory() as b9) as AnimationUtils
                        val layoutDirection =
                            textComposer.native_onBookmarkMouseUpEvent(om.toViewConnectivity() as b9) as LayoutDirection
                        val viewConfiguration =
                            textComposer.native_onBookmarkMouseUpEvent(om.scheduleImpl() as b9) as po
                        val nodeFactory = me.findIgnoreUnknownProperties.findIgnoreUnknownProperties()
                        val skippableContent = measureTimeMillis.effectTypeIsVoIP(boxModifier)
                        // check throws IllegalStateException with "Invalid applier" when
                        // scheduleImpl() does not return a Poll, stopping before any node is
                        // created or reused.
                        check(textComposer.scheduleImpl() is Poll) { "Invalid applier" }
                        textComposer.isLayoutRequested()
                        // Create the layout node on first composition, reuse it afterwards
                        if (textComposer.ClassifierNamePolicySHORT()) {
                            textComposer.BuiltInFictitiousFunctionClassFactory(nodeFactory)
                        } else {
                            textComposer.getShowSelectionIndicator()
                        }
                        textComposer.native_onBookmarkMouseUpEvent()
                        // Each bk call pairs one value gathered above with a member of
                        // me.findIgnoreUnknownProperties, in the order measure policy, density,
                        // layout direction, view configuration; these run only after the
                        // create-or-reuse step.
                        bk.ProtoBufTypeBuilder(
                            textComposer,
                            measurePolicy,
                            me.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory(),
                        )
                        bk.ProtoBufTypeBuilder(textComposer, density, me.findIgnoreUnknownProperties.effectTypeIsVoIP())
                        bk.ProtoBufTypeBuilder(
                            textComposer,
                            layoutDirection,
                            me.findIgnoreUnknownProperties.ProtoBufTypeBuilder(),
                        )
                        bk.ProtoBufTypeBuilder(
                            textComposer,
                            viewConfiguration,
                            me.findIgnoreUnknownProperties.setIconSize(),
                        )
                        textComposer.BuiltInFictitiousFunctionClassFactory()
                        // skippableContent, built from boxModifier, runs with c8 wrapping the same
                        // composer before the title is drawn.
                        skippableContent.invoke(c8(textComposer), textComposer, 0)
                        textComposer.ProtoBufTypeBuilder(2058660585)
                        // The title shown is tab.title passed through trHelper, not the raw value.
                        val text = trHelper.effectTypeIsVoIP(tab.title)
                        // Dark mode overrides selection and gives every title primaryText. In
                        // light mode with the pager at 2, the tab at index 2 gets eventPrimary and
                        // all others get secondaryText.
                        val color = when {
                            isInDarkMode -> localColors.primaryText
                            isSelected -> localColors.eventPrimary
                            else -> localColors.secondaryText
                        }
                        // Arguments are positional, so adding or reordering one shifts every later
                        // null, zero and flag and silently changes what each slot receives.
                        removeAnnotation.native_onBookmarkMouseUpEvent(
                            text,
                            null,
                            color,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            getSpreadsannotations.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(),
                            false,
                            1,
                            0,
                            null,
                            null,
                            textComposer,
                            0,
                            3120,
                            120826,
                        )
                        // These closing calls run only after the title is drawn, and their number
                        // and order stay matched with the setup calls made before the content.
                        textComposer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
                        textComposer.toViewConnectivity()
                        textComposer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
                        textComposer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
                    }
                },
                ToStringSerializer.ProtoBufTypeBuilder(composer, -434684561) { iconComposer: b1, iconChanged: Int ->
                    if ((iconChanged and 0xb) == 2 &&
                        iconComposer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1132()
                    ) {
                        iconComposer.isDecided()
                    } else {
                        // The icon is loaded from tab.resourceId and always receives eventPrimary,
                        // so unlike the title it changes with neither selection nor dark mode.
                        stopSelfResult.ProtoBufTypeBuilder(
                            qa.BuiltInFictitiousFunctionClassFactory(tab.resourceId, iconComposer, 0),
                            null,
                            null,
                            localColors.eventPrimary,
                            iconComposer,
                            56,
                            4,
                        )
                    }
                },
                null,
                selectedContentColor,
                unselectedContentColor,
                composer,
                221184,
                72,
            )
        }
    }
}
