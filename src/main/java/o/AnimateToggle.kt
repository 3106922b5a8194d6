/*
 * Animates the state to 1 or 0, then calls onDone.
 */
package o

suspend fun AnimationState<Float, AnimationVector>.animateToggle(visible: Boolean, controller: Controller<Float>, onDone: () -> Unit) {
    val v = if (visible) 1.0f else 0.0f
    animateTo(v, controller)
    onDone()
}
