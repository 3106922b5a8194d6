package common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

/**
 * Supplies Compose colors and text styles for menu UI, from navigation-bar settings or from keys
 * looked up in a theme JSON node.
 */
interface ThemeColorProvider {
    fun getNavigationTitleColor(): Color

    fun getNavigationIconColor(): Color

    fun getTextStyle(key: String, node: JsonNode, color: ContrastModeColor): TextStyle

    /**
     * Returns the contrast mode color for [contrastModeColor] when contrast mode applies, otherwise [color].
     * With [darkOnly] set, only the dark appearance applies.
     */
    fun colorOrContrastModeColor(color: Color, contrastModeColor: ContrastModeColor, darkOnly: Boolean = false): Color

    fun isContrastModeEnabled(): Boolean

    fun getColor(key: String, node: JsonNode): Color

    fun getNavigationBarBackgroundColor(): Color

    fun getThemedColor(node: JsonNode, key: String, color: ContrastModeColor): Color

    /**
     * Nullable variant of getColor, so callers can apply their own fallback.
     */
    fun getOptionalColor(node: JsonNode, key: String): Color?
}
