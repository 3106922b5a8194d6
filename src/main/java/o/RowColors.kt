/*
 * Maps each row render type to the contrast-mode colors for its named slots (background, title,
 * subtitle, divider). Types without a branch get an empty map.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.navdoc.RowRenderType
import kotlin.jvm.JvmStatic

internal object RowColors {
    @JvmStatic
    fun colorsFor(type: RowRenderType): Map<String, ContrastModeColor> = when (type) {
        RowRenderType.TextRowApi -> hashMapOf(
            "background" to ContrastModeColor.Background3,
            "title" to ContrastModeColor.Foreground1,
            "subtitle" to ContrastModeColor.Foreground2
        )
        RowRenderType.SponsorRow -> hashMapOf(
            "background" to ContrastModeColor.Background3,
            "title" to ContrastModeColor.Foreground1
        )
        // Item and sync rows share one map. They are the only types with a divider key, and their
        // subtitle uses Foreground1 like the title.
        RowRenderType.SpotManItemRow,
        RowRenderType.SyncRow -> hashMapOf(
            "title" to ContrastModeColor.Foreground1,
            "subtitle" to ContrastModeColor.Foreground1,
            "background" to ContrastModeColor.Background4,
            "divider" to ContrastModeColor.Background3
        )
        RowRenderType.PersonRow -> hashMapOf(
            "background" to ContrastModeColor.Background4,
            "title" to ContrastModeColor.Foreground1,
            "subtitle" to ContrastModeColor.Foreground2
        )
        // Conversation rows set only a background, so looking up title or subtitle returns null.
        RowRenderType.ConversationRow -> hashMapOf(
            "background" to ContrastModeColor.Background2
        )
        // Section headers and new-profile rows use the same three colors as person rows.
        RowRenderType.SpotManSectionHeaderRow -> hashMapOf(
            "background" to ContrastModeColor.Background4,
            "title" to ContrastModeColor.Foreground1,
            "subtitle" to ContrastModeColor.Foreground2
        )
        RowRenderType.SpotManNewProfileRow -> hashMapOf(
            "background" to ContrastModeColor.Background4,
            "title" to ContrastModeColor.Foreground1,
            "subtitle" to ContrastModeColor.Foreground2
        )
        RowRenderType.ConversationMessageRow -> hashMapOf(
            "background" to ContrastModeColor.Background3,
            "title" to ContrastModeColor.Foreground1
        )
        else -> mapOf()
    }
}
