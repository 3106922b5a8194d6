package app

/**
 * Holds one Int state and four Float states, all starting at zero.
 */
class FloatStates {
    val index = mutableStateOf(0, null)
    val first = mutableStateOf(0f, null)
    val second = mutableStateOf(0f, null)
    val third = mutableStateOf(0f, null)
    val fourth = mutableStateOf(0f, null)
}
