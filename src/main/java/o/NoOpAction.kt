/*
 * Invoking it has no effect, so it fills a () -> Unit slot with no action.
 */
package o

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
