/*
 * Sends a stop-watching read for one vendor; the response is ignored and any exception reaches the
 * caller.
 */
package o

private suspend fun stopWatching(
    repository: EventRepository,
    vendorId:String?
) {
    val event = repository.event
    repository.mapper.read(
        event.nodeUrl + String.format("/api/v1/eid/%s/live-stream/%s/stop-watching", event.eid, vendorId)
    )
}
