package ui

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.navdoc.RowRenderType

/**
 * The contrast-palette colours of a row's parts (background, title, subtitle, badge, divider) that
 * stand where the theme gives none. Every row type uses the same slots.
 */
object RowColorDefaults {
    private val defaults: Map<String, ContrastModeColor> = mapOf(
        "background" to ContrastModeColor.Background1,
        "title" to ContrastModeColor.Foreground1,
        "subtitle" to ContrastModeColor.Foreground2,
        "badge" to ContrastModeColor.Primary,
        "divider" to ContrastModeColor.Background3,
    )

    @JvmStatic
    fun colorsFor(rowRenderType: RowRenderType?): Map<String, ContrastModeColor> = defaults
}
