package o

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colours of the app's compose screens; the light palette is the default. */
open class ThemeColors(val primary: Color = lightColors().primary)

/** The palette of the dark theme. */
class DarkThemeColors : ThemeColors(primary = darkColors().primary)

/** The palette that PrireRoTheme provides to the screens inside it. */
val LocalThemeColors = staticCompositionLocalOf { ThemeColors() }

/** How the compose screens are drawn: in the dark theme or not. */
open class ThemeOptions(val dark: Boolean = false)

/** The options of the dark theme. */
class DarkThemeOptions : ThemeOptions(dark = true)

/** The options that PrireRoTheme provides to the screens inside it. */
val LocalThemeOptions = staticCompositionLocalOf { ThemeOptions() }
