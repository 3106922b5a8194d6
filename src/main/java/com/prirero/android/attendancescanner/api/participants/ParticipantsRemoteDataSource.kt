package com.prirero.android.attendancescanner.api.participants

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult

/** The event's participants and their fields' metadata, from the event's server. */
interface ParticipantsRemoteDataSource {

    suspend fun getMetadata(nodeUrl: String, eid: String): NetworkResult<Map<String, Any>>

    suspend fun getParticipants(event: PrireRoEvent): NetworkResult<List<Map<String, Any?>>>
}
