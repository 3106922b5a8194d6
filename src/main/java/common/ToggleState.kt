/*
 * A two-value on/off state; because it is sealed, a when over it can be exhaustive.
 */
package common

sealed class ToggleState {
    object On : ToggleState()
    object Off : ToggleState()
}
