package o

/**
 * Keeps the open event's local data in step with its server; the flush-replications function
 * pauses it.
 */
class Replicator {
    @Volatile
    var syncEnabled: Boolean = true
}
