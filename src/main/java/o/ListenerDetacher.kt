/*
 * On dispose, clears the held callbacks' controller and listener.
 */
package o

class ListenerDetacher(private val listeners: AndroidXFragmentLifecycleCallbacks) : DisposeCallback {
    override fun dispose() {
        listeners.setController(null)
        listeners.setListener(null)
    }
}
