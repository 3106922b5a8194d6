package o

import android.app.Activity

/**
 * A source of window layout updates for activities.
 */
interface ActivityLayoutHost {
    /**
     * Registers [newListener] for layout updates.
     */
    fun addListener(newListener: Listener)

    /**
     * Removal is keyed by activity, not by the listener passed to addListener.
     */
    fun removeListener(activity: Activity)

    fun refresh(activity: Activity)

    /**
     * A callback interface called when a new layout value is available for an [Activity].
     */
    fun interface Listener {
        /**
         * Called with the new layout [state] of an [activity].
         */
        fun onLayoutChanged(activity: Activity, state: WindowLayouts.Layout)
    }
}
