/*
 * Turns the pager's current tab into one styled element. invoke picks the entry of tabPositions
 * that matches pagerState and converts it to an offset. It then adds the fixed values 4, 10 and
 * 0.2f, chooses a colour from the dark-mode flag or localColors, and passes the result with the
 * composer to hoursIn.
 */
package com.prirero.android.attendancescanner.ui.container

import o.AgendaNavFragmentloadCalendarFromDs11invokeSuspendinlinedload8221
import o.appendMonthOfYear
import o.b1
import o.eb
import o.em
import o.eventTypeToString
import o.getReportErrorsOnPreReleaseDependencies
import o.getSkippedData
import o.hb
import o.hoursIn
import o.isAnnotationProcessingEnabled
import o.putAsTlv
import o.setErrorIconTintList
import o.wm

private class TabIndicators(
    private val pagerState: eventTypeToString,
    private val isInDarkMode: Boolean,
    private val localColors: SessionAttendanceColors,
) : (List<isAnnotationProcessingEnabled>, b1, Int) -> Unit {

    override fun invoke(tabPositions: List<isAnnotationProcessingEnabled>, composer: b1, changed: Int) {
        // Which entry becomes current depends only on pagerState and tabPositions; the offset and
        // everything built from it below follow from this one choice.
        val currentTabPosition = getReportErrorsOnPreReleaseDependencies.native_onBookmarkMouseUpEvent(
            eb.native_onBookmarkMouseUpEvent_3 as eb,
            pagerState,
            tabPositions,
        )
        val calculateCurrentTabOffset = appendMonthOfYear.ProtoBufTypeBuilder(currentTabPosition)
        // The values 4, 10 and 0.2f are constants, so every page gets the same values; only the
        // offset differs from one page to the next.
        hoursIn.native_onBookmarkMouseUpEvent(
            setErrorIconTintList.ProtoBufTypeBuilder(
                em.ProtoBufTypeBuilder(
                    getSkippedData.effectTypeIsVoIP(
                        calculateCurrentTabOffset,
                        wm.native_onBookmarkMouseUpEvent(4.0f),
                        wm.native_onBookmarkMouseUpEvent(10.0f),
                    ),
                    0.2f,
                ),
                if (isInDarkMode) {
                    // ARGB 0xFF3F4041 packed into the upper 32 bits of the colour value
                    putAsTlv.findIgnoreUnknownProperties((0xFF3F4041.toULong() and 0xFFFFFFFFUL) shl 32)
                } else {
                    // Light mode derives the colour from eventPrimary with 0.4f, so it follows
                    // localColors; the dark-mode colour above ignores localColors entirely.
                    putAsTlv.native_onBookmarkMouseUpEvent(localColors.eventPrimary, 0.4f)
                },
                AgendaNavFragmentloadCalendarFromDs11invokeSuspendinlinedload8221.BuiltInFictitiousFunctionClassFactory(
                    wm.native_onBookmarkMouseUpEvent(4.0f),
                ) as hb,
            ),
            composer,
            0,
        )
    }
}
