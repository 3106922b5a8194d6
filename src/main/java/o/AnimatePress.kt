/*
 * Animates the state toward 1 when pressed, otherwise toward 0.8.
 */
package o

suspend fun AnimationState<Float, AnimationVector>.animatePress(pressed: Boolean, controller: Controller<Float>) {
    val v = if (pressed) 1.0f else 0.8f
    animateTo(v, controller)
}
