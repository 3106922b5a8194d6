package o

import androidx.lifecycle.MutableLiveData

/**
 * Keeps the open event's local data in step with its server; the flush-replications function
 * pauses it.
 */
class Replicator {
    @Volatile
    var syncEnabled: Boolean = true

    /** Whether a sync runs now; the sync row shows its syncing or its synced look by it. */
    val syncing: MutableLiveData<Boolean> = MutableLiveData(false)
}
