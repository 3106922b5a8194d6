package o

/**
 * A shared, stateless callback for when actions need no handling.
 */
object NoOpCallback : (BlockAction) -> Unit {
    // Intentionally ignores the action.
    override fun invoke(action: BlockAction) { }
}
