package common

import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * The format is 24-hour, e.g. 14:05:09. One shared instance is enough because Joda formatters are
 * immutable and thread-safe.
 */
private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

/**
 * Creates the appropriate row implementation based on the row type and configuration
 */
fun createRow(rowInfo: BaseRowInfo, rowNavDoc: RowNavDoc, currentTime: DateTime): Row? {
    return when (rowNavDoc.rowRenderType) {
        // syncTime is the currentTime passed in, formatted, and not a stored sync time.
        RowRenderType.SyncRow -> SyncRow(
            title = MustacheRenderer.render(rowNavDoc.mustacheTemplates["synced_title"] as String?, rowInfo.templateData),
            iconUrl = MustacheRenderer.render(rowNavDoc.mustacheTemplates["syncing_img"] as String?, rowInfo.templateData),
            syncTime = timeFormatter.print(currentTime),
            eventHash = rowNavDoc.id,
            themeOverrides = rowNavDoc.rowThemeOverride
        )
        // A missing dataSource or params map falls back to an empty subtitle and a shown user
        // photo. The defaults apply only when a key is absent.
        RowRenderType.SpotManProfileRow, RowRenderType.SpotManNewProfileRow -> {
            ProfileRow(
                rowInfo.rowText,
                rowInfo.headerPhotoUrl,
                (rowNavDoc.dataSource?.params ?: emptyMap()).getOrDefault("subtitle", "")!! as String,
                rowInfo.rowPosition,
                (rowNavDoc.dataSource?.params ?: emptyMap()).getOrDefault("disable_user_photo", false)!! as Boolean,
                rowInfo.rowTitle,
                rowNavDoc.id,
                rowNavDoc.navEventSpecs.map { navEvent ->
                    MustacheRenderer.render(navEvent.target, rowInfo.templateData)
                },
                rowNavDoc.rowThemeOverride
            )
        }

        RowRenderType.SpotManItemRow -> ItemRow(
            rowInfo.rowText,
            rowInfo.rowIconUrl,
            rowInfo.rowPosition,
            rowNavDoc.id,
            rowNavDoc.navEventSpecs.map { navEvent ->
                MustacheRenderer.render(navEvent.target, rowInfo.templateData)
            },
            rowNavDoc.rowThemeOverride
        )

        // Both header kinds produce the same HeaderRow.
        RowRenderType.SpotManHeaderRow, RowRenderType.SpotManSectionHeaderRow -> {
            HeaderRow(rowInfo.rowText, rowNavDoc.id, rowNavDoc.rowThemeOverride)
        }
        else -> null
    }
}
