package app

import java.util.concurrent.atomic.AtomicLong

/** A message that the live stream screen shows in its snackbar; its id tells it from equal texts queued with it. */
data class SnackbarMessage(
    val text: String,
    val id: Long = nextId.incrementAndGet(),
) {
    private companion object {
        val nextId = AtomicLong()
    }
}
