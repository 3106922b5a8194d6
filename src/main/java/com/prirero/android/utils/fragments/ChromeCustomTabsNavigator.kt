/*
 * Opens URLs in a Chrome Custom Tab as a Navigation component navigator registered as chrome. Each
 * navigate call builds a tab intent tinted from the current theme's navigation bar colors, with
 * sharing off and slide animations. It then launches the Uri stored in the arguments bundle under
 * URI_KEY. Nothing is kept on the back stack, so navigate returns null and popBackStack has no
 * state to undo.
 */
package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

import com.prirero.android.R
import com.prirero.android.helpers.ThemeHelper

import shared.ErrorLogger

@Navigator.Name("chrome")
class ChromeCustomTabsNavigator(private val context: Context) : Navigator<ChromeCustomTabsNavigator.Destination>() {

    override fun createDestination(): Destination {
        return Destination(this)
    }

    override fun navigate(
        destination: Destination,
        bundle: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        var tabIntent: CustomTabsIntent?

        val themeHelper = ThemeHelper.getInstance()
        val defaultThemeNode = themeHelper.currentTheme().default
        val navbarNode = defaultThemeNode.path("navigation_bar")
        // Both colors fall back to white, the default passed to parseColor.
        val menuBackgroundColor = themeHelper.parseColor(navbarNode.path("background_color").asText(), Color.WHITE)
        val menuTextColor = themeHelper.parseColor(navbarNode.path("title").path("font_color").asText(), Color.WHITE)

        CustomTabsIntent.Builder().apply {
            setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .apply {
                        // ORing with 0xff000000 forces full opacity: for example, 0x00336699
                        // becomes 0xff336699. The secondary toolbar color is used exactly as
                        // parsed.
                        setToolbarColor(menuBackgroundColor or 0xff000000.toInt())        // Put in alpha channel if needed
                        setSecondaryToolbarColor(menuTextColor)
                        setNavigationBarColor(menuBackgroundColor or 0xff000000.toInt())  // Put in alpha channel if needed
                        setNavigationBarDividerColor(menuTextColor)
                    }.build()
            )
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            setStartAnimations(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_left
            )
            setExitAnimations(
                context,
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
        }.let {
            tabIntent = it.build()
        }

        // Nothing is launched without a bundle or without a Uri under URI_KEY. A missing browser
        // activity is logged instead of propagating out of navigate.
        bundle?.let {
            val uri = it.getParcelable<Uri>(URI_KEY)
            uri?.let {
                try {
                    tabIntent?.launchUrl(context, uri)
                } catch (exception: ActivityNotFoundException) {
                    ErrorLogger.logError(exception)
                }
            }
        }

        // Returning null tells the NavController that no destination was added to its back stack.
        return null
    }

    /**
     * This always reports a successful pop, since no tab state is kept here.
     */
    override fun popBackStack() = true

    class Destination(navigator: Navigator<out NavDestination>) :
        NavDestination(navigator)

    companion object {
        /**
         * Callers must put the Uri to open under this bundle key.
         */
        const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
    }

}
