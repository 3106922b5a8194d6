package o

/**
 * Whether the home screen's first data load waits for the configured open-home delay
 * (ConfigurationManager.getOpenHomeDelay) before it starts.
 */
interface DelayedPreloadManager {
    fun isDelayEnabled(): Boolean
}

/** The app's one manager: loads wait whenever the configuration sets a delay. */
object DelayedPreloadManagerImpl : DelayedPreloadManager {
    override fun isDelayEnabled(): Boolean = ServiceLocator.configurationManager.getOpenHomeDelay() > 0L
}
