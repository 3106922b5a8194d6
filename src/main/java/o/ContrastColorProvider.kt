/*
 * Supplies theme colors for a ThemeColors.Provider. Only adjustColor depends on contrastEnabled:
 * when it is on, each ContrastModeColor maps to a fixed color. The custom, node, key and default
 * lookups return Unspecified or null, and themeHolder always returns ColorThemeHolder.Default.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

class ContrastColorProvider private constructor(isInContrastMode: Boolean): ThemeColors.Provider {

    /**
     * Instances from the no-argument constructor have this false, so adjustColor returns its input
     * unchanged.
     */
    private val contrastEnabled: Boolean = isInContrastMode

    constructor() : this(isInContrastMode = false)

    /**
     * The 32-bit color is masked to its low 32 bits and shifted into the upper half, so 0xFFFB4F15
     * becomes 0xFFFB4F1500000000 and the low 32 bits are zero.
     */
    override fun primaryColor(): ColorConverter =
        ColorConverter((0xFFFB4F15.toULong() and 0xffffffffUL) shl 32)

    override fun themeHolder(s: String, node: JsonNode, themeColor: ContrastModeColor): ColorThemeHolder {
        return ColorThemeHolder.Default
    }

    override fun isContrastMode(): Boolean {
        return contrastEnabled
    }

    override fun accentColor(): ColorConverter =
        ColorConverter((0xFFFB4F15.toULong() and 0xffffffffUL) shl 32)

    /**
     * Null means no custom color applies.
     */
    override fun customColor(node: JsonNode, s: String): ColorConverter? {
        return null
    }

    override fun nodeColor(node: JsonNode, s: String, themeColor: ContrastModeColor): ColorConverter {
        return ColorConverter.Unspecified
    }

    override fun keyColor(s: String, node: JsonNode): ColorConverter {
        return ColorConverter.Unspecified
    }

    /**
     * The emphasized flag does not change the result. The when needs no else branch because every
     * ContrastModeColor has a case.
     */
    override fun adjustColor(color: ColorConverter, themeColor: ContrastModeColor, emphasized: Boolean): ColorConverter {
        if (!contrastEnabled) {
            return color
        }

        return when (themeColor) {
            ContrastModeColor.Primary ->     ColorConverter((0xFFFB4F15.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Foreground1 -> ColorConverter((0xFFE4E6EB.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Foreground2 -> ColorConverter((0xFFB1B3B8.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background1 -> ColorConverter((0xFF3F4041.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background2 -> ColorConverter((0xFF303336.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background3 -> ColorConverter((0xFF252627.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background4 -> ColorConverter((0xFF18191A.toULong() and 0xffffffffUL) shl 32)
            // This literal fits in an Int and is already non-negative, so it is shifted without
            // the mask used by the other cases.
            ContrastModeColor.Background5 -> ColorConverter(0x0DFFFFFF.toULong() shl 32)
        }
    }

    override fun defaultColor(): ColorConverter {
        return ColorConverter.Unspecified
    }
}
