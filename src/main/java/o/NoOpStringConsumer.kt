package o

// Default item click handler; ignores both arguments.
object NoOpStringConsumer : (String, Any?) -> Unit {
    /**
     * Selected by ListHeader whenever bit 2 of defaults is set.
     */
    override fun invoke(p1: String, p2: Any?) {}
}
