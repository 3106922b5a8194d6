/*
 * Contract for implementers to update, apply a StateTransition, or reset their state.
 */
package o

interface StateController {
    fun update()
    fun transit(transition: StateTransition)
    fun reset()
}
