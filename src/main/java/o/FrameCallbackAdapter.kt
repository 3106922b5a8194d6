/*
 * Forwards each frame time to CardBackgroundColor.onFrame as a Long.
 */
package o

internal class FrameCallbackAdapter(private val target: CardBackgroundColor) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        CardBackgroundColor.onFrame(target, (p1 as Number).toLong())
    }
}
