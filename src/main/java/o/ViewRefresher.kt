/*
 * Runnable that refreshes its scope's view through ViewUtils each time it runs.
 */
package o

internal class ViewRefresher(private val scope: ViewScope) : Runnable {
    override fun run() {
        ViewUtils.refreshView(scope.view)
    }
}
