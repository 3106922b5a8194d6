/*
 * Provides a CompletionListener singleton whose callback does nothing.
 */
package shared

object NoOpCompletionListener : CompletionListener {
    override fun onCompleted() = Unit
}
