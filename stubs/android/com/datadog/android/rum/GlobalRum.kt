// Stand-in for the Datadog RUM monitor (the Datadog SDK is not served by a public registry): the
// errors that the app reports are kept in memory and sent nowhere.
package com.datadog.android.rum

enum class RumErrorSource { NETWORK, SOURCE, CONSOLE, LOGGER, AGENT, WEBVIEW }

class RumMonitor {
    /** The errors reported so far: message, source, cause and attributes. */
    val errors: MutableList<Array<Any?>> = java.util.Collections.synchronizedList(ArrayList())

    fun addError(message: String, source: RumErrorSource, throwable: Throwable?, attributes: Map<String, Any?>) {
        errors.add(arrayOf(message, source, throwable, attributes))
    }
}

object GlobalRum {
    private val monitor = RumMonitor()

    @JvmStatic
    fun get(): RumMonitor = monitor
}
