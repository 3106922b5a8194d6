package o

/**
 * Stateless singleton; identity and equality coincide for it.
 */
object EmptyState : ScreenState()
