package app

/** Where the images of the app's events are. */
object ImageUrls {
    /** The image of event [eid] on its node, from the node's API base url (ending in "/"). */
    @JvmStatic
    fun forEvent(apiBaseUrl: String, eid: String): String = apiBaseUrl + "events/" + eid + "/image"
}
