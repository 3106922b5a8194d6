package o

import java.util.UUID

/**
 * The id of this installation that the app reports to its servers as its device id: made once,
 * then kept in the app's preferences.
 */
object DeviceIdProvider {

    private const val PREFERENCES = "device_id_prefs"
    private const val KEY = "device_id"

    @JvmStatic
    fun getUdid(): String {
        val preferences = ServiceLocator.getPreferences(PREFERENCES)
        return preferences.getString(KEY, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }
    }
}
