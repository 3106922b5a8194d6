/*
 * Returns a new ContrastModeHelper, built with no arguments, on every call.
 */
package o

import com.prirero.android.helpers.ContrastModeHelper

internal object ContrastModeHelperFactory : () -> ContrastModeHelper {
    override fun invoke(): ContrastModeHelper {
        return ContrastModeHelper()
    }
}
