/*
 * A catch handler for the calendar load: it hands the throwable to
 * putNull_native.ProtoBufTypeBuilder and emits nothing to the collector.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.putNull_native

internal class LoadCalendarFromDsCatchHandler {
    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>, throwable: Throwable) {
        putNull_native.ProtoBufTypeBuilder(throwable)
    }
}
