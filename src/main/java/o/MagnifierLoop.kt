package o

import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Waits for the first down event and notifies the [MagnifierHandler], then waits until that pointer
 * is no longer pressed and notifies the handler again.
 */
internal suspend fun PointerScope.magnifierLoop(handler: MagnifierHandler) {
    val firstDown = awaitFirstDown()
    val pointerId = firstDown.read
    handler.onDown()
    var event = awaitPointerEvent(PointerEventPass.Main)
    // Keeps reading Main-pass events while any change sharing the first down's read has
    // AudioAttributesImplBaseParcelizer set.
    while (event.changes.any { it.read == pointerId && it.AudioAttributesImplBaseParcelizer }) {
        event = awaitPointerEvent(PointerEventPass.Main)
    }
    handler.onFinish()
}
