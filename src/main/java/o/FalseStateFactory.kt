/*
 * Factory callback yielding a mutable Boolean state whose initial value is false.
 */
package o

object FalseStateFactory : () -> MutableValueState<Boolean> {
    override fun invoke(): MutableValueState<Boolean> = UiHelpers.stateOf(false, null)
}
