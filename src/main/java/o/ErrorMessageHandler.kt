/*
 * Forwards a thrown error's message, which may be null, to reportError.
 */
package o

internal class ErrorMessageHandler(
        private val outer: DataLoader
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        outer.reportError(e.message)
    }
}
