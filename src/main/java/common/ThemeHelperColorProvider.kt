/*
 * Supplies Compose colors and text styles from the app theme by wrapping the integer colors that
 * ThemeHelper, Themer and ContrastModeHelper return in Compose Color values. Contrast mode counts
 * as active whenever the helper's appearance is anything but Default. While it is active, the
 * navigation bar colors come from contrast colors instead of the theme's navigation_bar node. Both
 * helpers are fetched once when the provider is built, but the appearance is read again on every
 * call, so results follow later appearance changes.
 */
package common

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

/**
 * Implementation of ThemeColorProvider that uses the theme system directly
 */
class ThemeHelperColorProvider : ThemeColorProvider {
    private val themeHelper = ThemeHelper.getInstance()
    private val contrastModeHelper = getContrastModeHelper()


    /**
     * The navigation title and icon share this color. In contrast mode it is the Primary contrast
     * color, with black as the fallback. Otherwise it is the theme's navigation_bar title
     * font_color, with white given as the parse fallback.
     */
    private fun read(): Color {
        val tabColor = themeHelper.getTheme().default.path("navigation_bar")

        val hexColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            // If contrast mode is active, use the appropriate contrast color for tab bar
            contrastModeHelper.resolveColor(ContrastModeColor.Primary, AndroidColor.BLACK)
        } else {
            themeHelper.parseColor(
                tabColor.path("title").path("font_color").asText(), AndroidColor.WHITE
            )
        }
        return Color(hexColor)
    }

    override fun getNavigationIconColor(): Color {
        return read()
    }

    override fun getNavigationTitleColor(): Color {
        return read()
    }

    /**
     * Resolves the style node for key and takes its font size and its font color, resolved against
     * the given contrast color.
     */
    override fun getTextStyle(key: String, node: JsonNode, color: ContrastModeColor): TextStyle {
        val readColor = Themer.getStyleNode(key, node)
        val alphaNumber = Themer.getFontSize(readColor)
        // With no font size in the style node, the size is left unspecified, so the surrounding
        // text style decides it.
        val alpha = if (alphaNumber != null) {
            alphaNumber.toFloat().sp
        } else TextUnit.Unspecified

        val background = Themer.getFontColor(readColor, color)
        return TextStyle(
            color = Color(background), fontSize = alpha
        )
    }

    override fun getThemedColor(node: JsonNode, key: String, color: ContrastModeColor): Color {
        val useDarkMode = Themer.getContrastColor(key, node, color)
        return Color(useDarkMode)
    }

    override fun getColor(key: String, node: JsonNode): Color {
        val tabColor = Themer.getColorValue(key, node)
        return Color(tabColor)
    }

    /**
     * Returns null instead of a default color when the key has no color value.
     */
    override fun getOptionalColor(node: JsonNode, key: String): Color? {
        val colorInt = Themer.getNullableColorValue(key, node)
        return colorInt
            ?.let { Color(it.toInt()) }
    }

    override fun colorOrContrastModeColor(color: Color, contrastModeColor: ContrastModeColor, darkOnly: Boolean): Color {
        // The && operators bind tighter than ||. With darkOnly false, any non-Default appearance
        // uses the contrast color. With darkOnly true, only the Dark appearance does, and any
        // other appearance returns color unchanged.
        val canUse =
            contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && !darkOnly || contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark && darkOnly
        return if (canUse) {
            Color(contrastModeHelper.resolveColor(contrastModeColor))
        } else color
    }

    override fun isContrastModeEnabled(): Boolean {
        return contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
    }

    override fun getNavigationBarBackgroundColor(): Color {
        val tabColor = themeHelper.getTheme().default.path("navigation_bar")

        // Works like the title color but uses Background3 with a white fallback in contrast mode,
        // and the theme's navigation_bar background_color otherwise.
        val hexColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            // If contrast mode is active, use the appropriate contrast color for tab bar
            contrastModeHelper.resolveColor(ContrastModeColor.Background3, AndroidColor.WHITE)
        } else {
            themeHelper.parseColor(
                tabColor.path("background_color").asText(), AndroidColor.WHITE
            )
        }
        return Color(hexColor)
    }
}
