package common

import android.content.Context
import android.content.res.Resources
import o.MainApplication

/** The application's context, for code that has no view or activity at hand. */
class AppContext private constructor(private val context: Context) {
    val resources: Resources
        get() = context.resources

    // A tablet is a screen whose smallest side is at least 600dp.
    val isTablet: Boolean
        get() = resources.configuration.smallestScreenWidthDp >= 600

    companion object {
        @JvmStatic
        val instance: AppContext
            get() = AppContext(MainApplication.appContext())
    }
}
