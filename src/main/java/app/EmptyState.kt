package app

/**
 * Singleton BaseState that has no fields.
 */
object EmptyState : BaseState()
