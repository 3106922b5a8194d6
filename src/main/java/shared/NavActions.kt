package shared

import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.prirero.android.models.navdoc.NavDoc
import com.samsara.beyond23.R
import o.NavDocDirections
import o.OfflineHomeDirections

/**
 * The navigations that the open-nav and present-nav functions start.
 */
object NavActions {

    @JvmStatic
    fun OpenNavDoc(navDoc: NavDoc, landscape: Boolean, showNavBack: Boolean): NavDirections =
        NavDocDirections(navDoc, landscape, showNavBack)

    @JvmStatic
    fun OfflineHome(): NavDirections = OfflineHomeDirections()

    @JvmStatic
    fun defaultOptions(): NavOptions = NavOptions.Builder().build()

    /** Opening a bottom-bar tab with the app's slide animations. */
    @JvmStatic
    fun animatedOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_right)
        .setExitAnim(R.anim.slide_out_left)
        .setPopEnterAnim(R.anim.slide_in_left)
        .setPopExitAnim(R.anim.slide_out_right)
        .build()
}
