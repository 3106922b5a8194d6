package o

/** How activation behaves in this build: a stored event may be opened while the server can't be reached. */
class ActivationAttributes(private val offlineAllowed: Boolean = true) {
    fun isOfflineAllowed(): Boolean = offlineAllowed
}
