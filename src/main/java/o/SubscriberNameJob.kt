/*
 * Returns a subscriber's id and name, parsed once from its stream connection's JSON data and
 * cached in the subscriberNames flow, keyed by subscriber.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.opentok.android.Subscriber
import com.prirero.android.utils.ObjectMapperFactory

/** Subscriber name loading job. */
suspend fun CallSession.subscriberNameJob(subscriber: Subscriber): Pair<String, String> {
    val stream = subscriber.stream

    // Read and store participant info.
    if (subscriber !in subscriberNames().value) {
        val mapper = ObjectMapperFactory.getMapper()

        // Parse connection data to get user's ID and name.
        val jsonData: String = stream.connection.data
        val typeRef = object : TypeReference<Map<String, String>>() {}
        // Parsing throws if the data is not a JSON object of string values; missing id or name
        // keys become empty strings.
        val participant: Map<String, String> = mapper.readValue(jsonData, typeRef)
        val id = participant["id"] ?: ""
        val name = participant["name"] ?: ""

        val participants = subscriberNames().value.toMutableMap()
        participants[subscriber] = id to name
        subscriberNames().emit(participants)
    }

    return subscriberNames().value[subscriber]!!
}
