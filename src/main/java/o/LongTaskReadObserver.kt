/*
 * Removes the held observer from the owner's lifecycle when disposed.
 */
package o

class LongTaskReadObserver(private val lifecycleOwner: LifecycleOwnerParam, private val observer: LifecycleEventCallback) :
    ObserverHolder {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
