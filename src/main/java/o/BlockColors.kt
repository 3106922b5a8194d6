/*
 * Picks the contrast-mode colors a block type is drawn with, keyed by role name; each type listed
 * here sets only a background color.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.block.BlockType

object BlockColors {

    /**
     * Any type not listed gets an empty map, so a lookup of "background" can return null.
     */
    fun colorsFor(type: BlockType): Map<String, ContrastModeColor> {
        return when (type) {
            BlockType.LIST_HEADER -> mapOf(
                    "background" to ContrastModeColor.Background3
            )
            BlockType.TEXT -> mapOf(
                    "background" to ContrastModeColor.Background3
            )
            BlockType.EDIT_TEXT -> mapOf(
                    "background" to ContrastModeColor.Background4
            )
            BlockType.FEED_INLINE -> mapOf(
                    "background" to ContrastModeColor.Background1
            )
            BlockType.SELECT -> mapOf(
                    "background" to ContrastModeColor.Background3
            )
            else -> emptyMap()
        }
    }
}
