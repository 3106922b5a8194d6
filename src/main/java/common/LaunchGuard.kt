package common

/**
 * Whether the share helper may open the system chooser once its content is ready. This build
 * always lets it.
 */
object LaunchGuard {

    @JvmStatic
    fun isEnabled(): Boolean = true
}
