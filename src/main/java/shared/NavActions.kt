package shared

import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.prirero.android.models.navdoc.NavDoc
import o.NavDocDirections
import o.OfflineHomeDirections

/**
 * The navigations that the open-nav function starts.
 */
object NavActions {

    @JvmStatic
    fun OpenNavDoc(navDoc: NavDoc, landscape: Boolean, showNavBack: Boolean): NavDirections =
        NavDocDirections(navDoc, landscape, showNavBack)

    @JvmStatic
    fun OfflineHome(): NavDirections = OfflineHomeDirections()

    @JvmStatic
    fun defaultOptions(): NavOptions = NavOptions.Builder().build()
}
