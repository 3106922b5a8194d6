package o

import android.content.Context
import android.content.SharedPreferences
import com.prirero.android.helpers.ContrastModeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The one place where the app's shared services are made and kept: each is created by the
 * running app on first use (from MainApplication) and the same instance is handed out after.
 */
object ServiceLocator {

    /** Outlives every screen; one failing job does not cancel the others. */
    @JvmStatic
    val applicationScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    private val contrastModeHelper: ContrastModeHelper by lazy { ContrastModeHelper() }

    /** The contrast palette of the open event; EventSessionManager updates it from the event theme. */
    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = contrastModeHelper

    /** The app's private preferences file of that name. */
    @JvmStatic
    fun getPreferences(name: String): SharedPreferences =
        MainApplication.appContext().getSharedPreferences(name, Context.MODE_PRIVATE)
}
