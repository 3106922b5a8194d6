/*
 * Two-argument callback that ignores its String and its other argument and does nothing.
 */
package o

internal object NoopStringConsumer :
    (String, Any?) -> Unit {
    override fun invoke(p1: String, p2: Any?) {
    }
}
