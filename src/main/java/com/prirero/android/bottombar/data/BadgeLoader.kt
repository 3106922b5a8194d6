/*
 * Feeds badges to a collector by POSTing the request, then reading the matching badge cache entry.
 * With caching on and a successful request, it keeps observing that entry and emits each change.
 * Otherwise it emits the stored entry once, if there is one. The cache is keyed by endpoint, the
 * body map's hashCode and the event's appEIDPID.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import common.RemoteLoader

/**
 * Loads a feed of data for a badge
 */
class BadgeLoader(
    private val cache: Boolean,
    private val loader: RemoteLoader,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, Any>,
    private val typeRef: TypeReference<Badge>,
    private val additionalHeaders: Map<String, Any>
) {
    suspend operator fun invoke(collector: FlowCollector<Badge>) {
        // Make network request
        val response = runCatching {
            // runCatching turns any request failure into a null response, which sends control to
            // the stored-entry branch instead of throwing.
            loader.load(
                "POST",
                endpoint,
                body = bodyWithRequiredParams,
                additionalHeaders = additionalHeaders,
                cache = cache
            )
        }.getOrNull()

        // The else branch covers both caching turned off and a failed request.
        if (cache && response != null) {
            // Follow the cached entry so later changes are emitted as well
            collector.emitAll(
                flow {
                    // Rows pass through ResponseBodyCollector, which drops null bodies, then
                    // BadgeDecodingCollector; distinctUntilChanged skips repeated identical rows,
                    // and flowOn runs the observation on the loader's dispatcher.
                    loader.database.badgeCache().observe(
                        endpoint = endpoint,
                        params = bodyWithRequiredParams.hashCode(),
                        appEIDPID = loader.prireRoEvent?.appEIDPID ?: ""
                    )
                        .distinctUntilChanged()
                        .collect(ResponseBodyCollector(BadgeDecodingCollector(this, typeRef)))
                }.flowOn(loader.dispatcher)
            )
        } else {
            // Fall back to whatever is stored for this request
            val cached = loader.database.badgeCache().find(
                endpoint = endpoint,
                params = bodyWithRequiredParams.hashCode(),
                appEIDPID = loader.prireRoEvent?.appEIDPID ?: ""
            ) ?: return
            // Runs only when an entry exists; with no entry the method returns having emitted
            // nothing.
            collector.emit(
                RemoteLoader.mapper()
                    .readValue(cached.body, typeRef)
            )
        }
    }
}
