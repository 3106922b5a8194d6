package shared

import android.content.Context
import android.content.SharedPreferences
import o.MainApplication

/**
 * What the app's parts take from the running app. Smallest form: the named preference files.
 */
object AppEnvironment {

    @JvmStatic
    fun preferences(name: String): SharedPreferences =
        MainApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE)
}
