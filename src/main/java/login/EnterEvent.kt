/*
 * Enters an event by its activation code. Unless cookies are to be kept, it first clears and
 * persists the cookie store. It then reuses the repository's current event if its act code
 * matches, or fetches the event otherwise; both paths get the same display flags and callbacks.
 */
package login

import com.prirero.android.domain.data.model.PrireRoEvent

internal suspend fun EventEntryManager.`enterEvent`(
        keepCookies: Boolean,
        actCode: String,
        callback: (error: Throwable, statusCode: Int) -> Unit,
        skipUnmuteEvent: Boolean,
        skipContent: Boolean,
        onEvent: (PrireRoEvent) -> Unit,
        logInfo: String,
        extraInfo: String) {
    if (!keepCookies) {
        val cookies = cookieHolder()
        cookies.cookieManager.removeAllCookies(null)
        // Flushing writes the removal to persistent storage, not only to memory.
        cookies.cookieManager.flush()
    }
    // Flavor check: this flavor verifies the act code before the stored event is looked up
    if ("acmeplus" == "globex") {
        if (!verifyActCode(actCode, callback)) {
            return
        }
    }
    val event = eventRepository().currentEvent()
    // A null current event never equals the non-null code, so with nothing cached the event is
    // always fetched.
    if (actCode == event?.actCode) {
        openCachedEvent(event, skipUnmuteEvent, skipContent, onEvent, callback)
    } else {
        fetchAndOpenEvent(actCode, logInfo, extraInfo, skipUnmuteEvent, skipContent, onEvent, callback)
    }
}
