package o

/**
 * Function that returns the given [Transition] unchanged.
 */
object TransitionIdentity : (Transition) -> Transition {
    /**
     * Returns the same instance it is given; no copy is made.
     */
    override fun invoke(data: Transition) = data
}
