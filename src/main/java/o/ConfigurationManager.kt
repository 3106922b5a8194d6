package o

/**
 * The app's configuration switches: whether app scripts that the app handles itself (and the
 * notifications it schedules from them) run, how long the home screen waits before it loads, and
 * whether scanned check-ins are validated against the session.
 */
class ConfigurationManager(
    private val enabled: Boolean = true,
    private val openHomeDelayMillis: Long = 0L,
    private val checkInValidation: Boolean = true
) {

    fun isEnabled(): Boolean = enabled

    /** In milliseconds. */
    fun getOpenHomeDelay(): Long = openHomeDelayMillis

    fun isCheckInValidationEnabled(): Boolean = checkInValidation
}
