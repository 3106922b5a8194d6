package o

/**
 * The pictures of scheduled notifications that came with no alert while the app was in front: the
 * job service keeps their addresses here instead of posting a notification.
 */
object PendingNotifications {

    private val urls = mutableListOf<String>()

    @JvmStatic
    fun add(imageUrls: List<String>) {
        synchronized(urls) { urls.addAll(imageUrls) }
    }
}
