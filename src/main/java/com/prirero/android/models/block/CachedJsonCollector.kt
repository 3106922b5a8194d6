/*
 * Unwraps cached database rows into their JSON text and forwards only rows whose response JSON is
 * non-null to the string collector.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse

class CachedJsonCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
