package o

/**
 * Every message is dropped, for callers that need a handler but want no output.
 */
internal object NoOpLogHandler : LogHandler {
    override fun log(tag: String, message: String) {
        // Do nothing - messages are ignored
    }
}
