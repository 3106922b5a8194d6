/*
 * Forwards each cache entry's JSON text downstream, silently dropping null entries and entries
 * whose json is null.
 */
package com.prirero.android.fragments

import app.CacheEntry
import kotlinx.coroutines.flow.FlowCollector

class TagTextCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as CacheEntry?)?.json?.let {
            collector.emit(it)
        }
    }
}
