package app

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.Lifecycle
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import o.ServiceLocator
import o.TrHelper

// The values that the app's compose screens read from their composition; each defaults to the
// app's own instance, so a screen works without a provider around it.

/** The compose palette of the app (primary and secondary colours). */
val LocalAppColors = staticCompositionLocalOf<Colors> { lightColors() }

/** The event theme's helper (colours of the navigation bar and the like). */
val LocalThemeHelper = staticCompositionLocalOf<ThemeHelper> { ThemeHelper.getInstance() }

/** The contrast mode that the user picked (default, dark, high contrast). */
val LocalContrastModeHelper = staticCompositionLocalOf<ContrastModeHelper> { ServiceLocator.contrastModeHelper() }

/** The app's translations. */
val LocalAppResources = staticCompositionLocalOf<TrHelper> { ServiceLocator.translations() }

/** The lifecycle that the screen's work follows (the app's process, as AppSession provides it). */
val LocalAppLifecycle = compositionLocalOf<Lifecycle> { AppSession.lifecycle }
