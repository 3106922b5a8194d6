package com.prirero.android.fragments

import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

/**
 * Applies one load of the list's data source to the list screen: each row becomes a row info
 * through the calculator of the nav doc's row type, the rows go into the list (the first load
 * builds the filter choices), and the loading indicator of the list's last item goes away.
 */
internal fun RefreshItemsBlock(fragment: ListNavFragment, rows: List<Map<String, Any?>>) {
    val navDoc = fragment.getNavDoc()
    val rowType = RowRenderType.fromString(navDoc.renderInfo.rowNavRenderType)
    // A row type without a calculator gives no rows.
    val calculator = rowType.getRowInfoCalculator<RowInfo>(navDoc)
    val rowInfos = if (calculator == null) emptyList<BaseRowInfo>()
        else rows.map { calculator.preCalculateRow(RenderValues(it)) as BaseRowInfo }
    fragment.addListSourceItems(rowInfos, fragment.firstLoad.getAndSet(false))
    fragment.onDsLoadFinished()
}
