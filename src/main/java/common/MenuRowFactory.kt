/*
 * Builds one menu row object from a navigation-document row description and its row info, picking
 * the row class by render type. Title, image and navigation-target templates are rendered against
 * the row's raw data through TemplateRenderer. A missing theme override is replaced with Jackson's
 * MissingNode, so every row built here gets a non-null node. Render types without a case here
 * yield null, which the caller has to handle.
 */
package common

import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.TemplateRenderer
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Sync rows show the caller-supplied time on a 24-hour clock with seconds, e.g. 14:05:09.
 */
private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

/**
 * Creates the appropriate row implementation based on the row type and configuration
 */
fun createRow(rowInfo: BaseRowInfo, rowNavDoc: RowNavDoc, currentTime: DateTime): Row? {
    return when (rowNavDoc.rowRenderType) {
        // When the synced_title or syncing_img key is absent, the renderer gets an empty template
        // instead of null, and the row's id is reused as the event hash.
        RowRenderType.SyncRow -> SyncRow(
            title = TemplateRenderer.render(rowNavDoc.mustacheTemplates["synced_title"] as String? ?: "", rowInfo.rawData),
            iconUrl = TemplateRenderer.render(rowNavDoc.mustacheTemplates["syncing_img"] as String? ?: "", rowInfo.rawData),
            syncTime = timeFormatter.print(currentTime),
            eventHash = rowNavDoc.id,
            themeOverrides = (rowNavDoc.rowThemeOverride ?: MissingNode.getInstance())
        )
        // Both profile render types build the same row class. The subtitle and disable_user_photo
        // values come from the data source params and default to empty text and false when the
        // data source or the key is missing.
        RowRenderType.SpotManProfileRow, RowRenderType.SpotManNewProfileRow -> {
            ProfileRow(
                rowInfo.title,
                rowInfo.img,
                (rowNavDoc.dataSource?.params ?: emptyMap()).getOrDefault("subtitle", "")!! as String,
                null,
                (rowNavDoc.dataSource?.params ?: emptyMap()).getOrDefault("disable_user_photo", false)!! as Boolean,
                rowInfo.subtitle,
                rowNavDoc.id,
                rowNavDoc.navEventSpecs.map { navEvent ->
                    TemplateRenderer.render(navEvent.target, rowInfo.rawData)
                },
                (rowNavDoc.rowThemeOverride ?: MissingNode.getInstance())
            )
        }

        // Item rows render their navigation targets the same way as profile rows but read no data
        // source params.
        RowRenderType.SpotManItemRow -> ItemRow(
            rowInfo.title,
            rowInfo.img,
            null,
            rowNavDoc.id,
            rowNavDoc.navEventSpecs.map { navEvent ->
                TemplateRenderer.render(navEvent.target, rowInfo.rawData)
            },
            (rowNavDoc.rowThemeOverride ?: MissingNode.getInstance())
        )

        // Both header render types keep only the title, the id and the theme override.
        RowRenderType.SpotManHeaderRow, RowRenderType.SpotManSectionHeaderRow -> {
            HeaderRow(rowInfo.title, rowNavDoc.id, (rowNavDoc.rowThemeOverride ?: MissingNode.getInstance()))
        }
        else -> null
    }
}
