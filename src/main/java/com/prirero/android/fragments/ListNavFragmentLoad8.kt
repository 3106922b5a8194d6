/*
 * Looks up a cached response for the path through the DAO and emits its first parsed JSON body to
 * the collector. Rows pass through Flow1, which drops rows with no body, then through Flow2, which
 * parses the rest. firstOrNull takes the first list and gives null if the flow ends before any
 * list arrives.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.AesCmacKeyFormatBuilder

internal class ListNavFragmentLoad8(
    private val builder: AesCmacKeyFormatBuilder,
    private val pathSegment: String
) {
    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any>>?>) {
        // The event is set late; until then the cached response is looked up with an empty id.
        val appEidPid = try {
            builder.ProtoBufTypeBuilder.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val typeRef = ListNavFragmentLoad8TypeRef()
        val response = builder.native_onBookmarkMouseUpEvent.dao()
            .getResponseFlow(pathSegment, 0, appEidPid)
            .distinctUntilChanged()
        // flowOn runs the lookup and parsing in builder.removeAppearanceStreamGenerator's context,
        // while the emit stays in the caller's context.
        val cached = ListNavFragmentLoad8Flow2(ListNavFragmentLoad8Flow1(response), typeRef)
            .flowOn(builder.removeAppearanceStreamGenerator)
        collector.emit(cached.firstOrNull())
    }
}
