/*
 * Gesture handler that runs magnifierLoop with the given handler inside forEachGesture.
 */
package o

internal suspend fun GestureScope.magnifierGestures(handler: MagnifierHandler) {
    forEachGesture {
        magnifierLoop(handler)
    }
}
