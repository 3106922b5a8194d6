package o

/** Placeholder for request data that has not been set. */
internal object NullRequestData {

    /**
     * Gives a fixed, readable name in logs instead of the default hash-based string.
     */
    override fun toString() = "coil.request.NullRequestData"
}
