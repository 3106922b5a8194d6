package shared

import com.prirero.android.utils.ActivationRenderValues

/**
 * The app and device that a support mail comes from, in one line: app id and version, system and
 * its version, device model.
 */
class DatadogAppInfo private constructor(private val values: Map<String, Any?>) {

    fun getSummary(): String =
        listOf("app_id", "app_version", "os", "os_version", "device_model")
            .mapNotNull { values[it]?.toString()?.takeIf(String::isNotEmpty) }
            .joinToString(" ")

    companion object {
        @JvmStatic
        fun getInstance(): DatadogAppInfo = DatadogAppInfo(ActivationRenderValues())
    }
}
