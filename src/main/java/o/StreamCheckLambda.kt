package o

/**
 * Calls refreshPending when the pending text is null or empty, and loadLatest otherwise.
 */
class StreamCheckLambda(private val stateHolder: LiveStreamStateHolder) {
    suspend operator fun invoke() {
        if (stateHolder.pendingState.text.isNullOrEmpty()) {
            stateHolder.refreshPending()
        } else {
            stateHolder.loadLatest()
        }
    }
}
