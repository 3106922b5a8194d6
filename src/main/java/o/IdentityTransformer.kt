/*
 * A TransitionTransformer that returns each transition unchanged, visible only here.
 */
package o

private object IdentityTransformer : TransitionTransformer {
    override fun transform(transition: TransitionSpec) = transition
}
