package com.prirero.android.fragments

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList

import o.DocRowSource
import o.ErrorReporter
import o.NavItemView

suspend fun ListNavFragment.refreshNavRows(data: List<Map<String, Any?>>) {
    val rows = DocRowSource(navDoc, data).asFlow()
        .catch {
            ErrorReporter.report(it)
        }.toList()
    val nav = navView as NavItemView
    baseRowInfos?.clear()
    nav.adapter.clear()
    // getAndSet makes only the first refresh count as the first load.
    addListSourceItems(rows, firstLoad.getAndSet(false))
    onDsLoadFinished()
    nav.updateHead()
    // Empty state is decided by the rows the fragment kept, not by the raw result
    if (baseRowInfos.isNullOrEmpty()) {
        nav.showEmptyView()
    } else {
        nav.setIconSize()
    }
}
