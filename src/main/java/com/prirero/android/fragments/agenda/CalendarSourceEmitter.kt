/*
 * Builds CalendarInfo from the loader's data source object by converting it with the factory
 * mapper, which does not parse text, and emits the single result.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class CalendarSourceEmitter(private val loader: SourceLoader, private val typeRef: TypeReference<CalendarInfo>) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {
        // A failed conversion throws before anything is emitted.
        val calendar = ObjectMapperFactory.getMapper()
            .convertValue(loader.dataSource.source, typeRef)
        collector.emit(calendar)
    }
}
