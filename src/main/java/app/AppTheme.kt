package app

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import o.ServiceLocator

/**
 * The event theme's colours for the app's compose screens: the navigation bar's colour as the
 * primary colour, and the contrast mode's colours where the user picked one.
 */
class AppTheme(
    private val themeHelper: ThemeHelper,
    private val contrastModeHelper: ContrastModeHelper,
) {
    val primaryColor: Color
        get() = Color(themeHelper.navigationBarBackground())

    val backgroundColor: Color
        get() = resolveColor(Color.White, ContrastModeColor.Background1, true)

    val isDarkMode: Boolean
        get() = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark

    /**
     * The contrast mode's colour for [color] while a contrast mode is on, else [default] (or, when
     * [keepDefault] is false, the contrast helper's own default).
     */
    fun resolveColor(default: Color, color: ContrastModeColor, keepDefault: Boolean): Color =
        if (contrastModeHelper.isEnabled()) Color(contrastModeHelper.resolveColor(color))
        else if (keepDefault) default
        else Color(contrastModeHelper.getColor(color))
}

/** The app's theme, as the compose screens read it. */
val LocalAppTheme = staticCompositionLocalOf { AppTheme(ThemeHelper.getInstance(), ServiceLocator.contrastModeHelper()) }
