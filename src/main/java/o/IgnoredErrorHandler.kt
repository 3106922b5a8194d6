package o

/**
 * Swallows every error; the loader argument is accepted but never stored.
 */
internal class IgnoredErrorHandler(
        outer: DataLoader
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The message is read but not used.
        e.message
    }
}
