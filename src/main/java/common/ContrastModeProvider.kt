package common

import com.prirero.android.helpers.ContrastModeHelper
import o.ContrastModeHelperFactory

/** The app's one ContrastModeHelper. */
object ContrastModeProvider {
    private val helper: ContrastModeHelper by lazy(ContrastModeHelperFactory)

    @JvmStatic
    fun get(): ContrastModeHelper = helper
}
