package core

import o.ServiceLocator

/**
 * The features that this build of the app has switched on. An event may still turn a feature off
 * in its own settings (the agenda's discover view, for one, also needs the event's
 * "agenda-discover" setting).
 */
class FeatureFlags(
    private val eventStateToasts: Boolean = true,
    private val agendaDiscover: Boolean = true
) {

    /** Whether the app tells the user, with a toast, that the event's state changed. */
    fun isEnabled(): Boolean = eventStateToasts

    fun isAgendaDiscoverEnabled(): Boolean = agendaDiscover

    companion object {
        @JvmStatic
        fun getInstance(): FeatureFlags = ServiceLocator.featureFlags
    }
}
