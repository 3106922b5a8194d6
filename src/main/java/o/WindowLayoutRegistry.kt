package o

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

/**
 * Forwards [WindowLayoutInfo] updates from the [WindowLayoutComponent] to the listeners
 * registered for each [Activity].
 */
class WindowLayoutRegistry(
    private val component: WindowLayoutComponent,
) : WindowLayoutBackend {
    /**
     * One lock guards both maps, so every traversal in traversalActivities points to an activity
     * that has an entry in activityListeners.
     */
    private val lock = ReentrantLock()
    private val activityListeners = mutableMapOf<Activity, ActivityLayoutListener>()
    /**
     * Reverse index, so unregisterListener can find the activity from the traversal alone.
     */
    private val traversalActivities = mutableMapOf<ValueListener<WindowLayouts.Layout>, Activity>()

    /**
     * Registers the provided listener for layout updates of the provided activity. The component
     * is subscribed to on the first registration for an activity.
     */
    @Suppress("MatchingDeclarationName")
    override fun registerListener(
        activity: Activity,
        executor: Executor,
        traversal: ValueListener<WindowLayouts.Layout>,
    ) {
        lock.withLock {
            val activityListener = activityListeners[activity]
            if (activityListener != null) {
                // Known activity: the traversal gets the last layout at once, if there is one, and
                // the component is not subscribed a second time.
                activityListener.addTraversal(traversal)
                traversalActivities[traversal] = activity
            } else {
                // Both maps are filled before subscribing, so a value delivered during
                // addWindowLayoutInfoListener already reaches this traversal.
                val newActivityListener = ActivityLayoutListener(activity)
                activityListeners[activity] = newActivityListener
                traversalActivities[traversal] = activity
                newActivityListener.addTraversal(traversal)
                component.addWindowLayoutInfoListener(activity, newActivityListener)
            }
        }
    }

    override fun unregisterListener(traversal: ValueListener<WindowLayouts.Layout>) {
        lock.withLock {
            // An unknown traversal returns quietly, so unregistering twice does nothing.
            val activity = traversalActivities[traversal] ?: return
            val activityListener = activityListeners[activity] ?: return
            activityListener.removeTraversal(traversal)
            traversalActivities.remove(traversal)
            // The component is unsubscribed only when the last traversal for the activity leaves.
            // The entry is dropped with its cached layout, so a later registration subscribes
            // afresh.
            if (activityListener.isEmpty) {
                activityListeners.remove(activity)
                component.removeWindowLayoutInfoListener(activityListener)
            }
        }
    }

    /**
     * The class allows to trigger an update of the current value for all the listeners
     * currently associated with the given [Activity].
     */
    private class ActivityLayoutListener(
        private val activity: Activity,
    ) : Consumer<WindowLayoutInfo> {
        /**
         * Separate lock, because the component calls accept outside the registry's lock.
         */
        private val lock = ReentrantLock()
        private val traversals = mutableSetOf<ValueListener<WindowLayouts.Layout>>()
        /**
         * Cached so traversals added later get the current layout without waiting for the next
         * update.
         */
        private var lastState: WindowLayouts.Layout? = null

        /**
         * Returns `true` if there are no listeners currently registered to this class and it
         * can be removed from the registry.
         */
        val isEmpty: Boolean
            get() = traversals.isEmpty()

        override fun accept(newLayoutInfo: WindowLayoutInfo) {
            lock.withLock {
                // Translated once per update, and the same object goes to every traversal.
                val newState = WindowLayoutTranslator.translate(activity, newLayoutInfo)
                lastState = newState
                // Callbacks run under this lock, on the thread the component calls accept on.
                traversals.forEach { traversal ->
                    traversal.onValue(newState)
                }
            }
        }

        /**
         * Adds a listener to the set and passes it the latest value, if there is one.
         *
         * @param traversal the listener for updates to this activity
         */
        fun addTraversal(traversal: ValueListener<WindowLayouts.Layout>) {
            lock.withLock {
                // Replaying and adding under one lock means accept cannot interleave. The new
                // traversal sees the cached value and then every later one, in order.
                lastState?.let { lastState ->
                    traversal.onValue(lastState)
                }
                traversals.add(traversal)
            }
        }

        /**
         * Removes a listener from the set.
         *
         * @param traversal the listener to remove
         */
        fun removeTraversal(traversal: ValueListener<WindowLayouts.Layout>) {
            lock.withLock {
                traversals.remove(traversal)
            }
        }
    }
}
