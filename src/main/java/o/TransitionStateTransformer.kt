/*
 * Contract for functions that turn a given TransitionState into another.
 */
package o

interface TransitionStateTransformer {
    fun transform(initialTransition: TransitionState): TransitionState
}
