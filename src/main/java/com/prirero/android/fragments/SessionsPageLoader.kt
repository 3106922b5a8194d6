/*
 * Collects base row infos for the given sessions on Dispatchers.IO into a list and hands them to
 * the fragment, then groups them into session pages with the doc's pagination templates. A flow
 * error goes to SessionsBaseRowErrorHandler and ends collection, so the list keeps only the rows
 * emitted before it. Afterwards the nav view's progress and empty state are updated, and filter
 * choices are rebuilt from allDaysSessionData.
 */
package com.prirero.android.fragments

import android.view.View
import com.prirero.android.models.navdoc.RenderableNavDoc
import common.BaseRowInfosLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList

/**
 * Loads the base row infos for the given sessions and renders them as paginated session pages.
 */
internal class SessionsPageLoader(
    private val fragment: SessionsNavFragment,
    private val sessionsData: List<Map<String, Any?>>
) {

    suspend fun load() {
        // The cast throws ClassCastException when navDoc is not a RenderableNavDoc.
        val doc = fragment.navDoc as RenderableNavDoc
        val sessionHolders = BaseRowInfosLoader(doc, sessionsData)
            .load(Dispatchers.IO)
            .catch { SessionsBaseRowErrorHandler.handle(it) }
            .toList()

        fragment.addSessionsInList(sessionHolders)

        val navDoc = fragment.navDoc

        val templates = navDoc.renderInfo.paginationTemplates
        val sessionTemplatesForPage = SessionsNavFragment
            .SessionPagesBuilder(sessionHolders, templates.title)
            .build()

        // A null result from the builder adds no pages, and the progress view is then hidden only
        // by the empty-data branch below.
        if (sessionTemplatesForPage != null) {
            fragment.addInSessionPagesList(sessionTemplatesForPage)
            fragment.slideToCurrentDay(templates)
            val navView = fragment.navView
            if (navView != null && navView.holder.progressView != null) {
                navView.holder.progressView.setVisibility(View.GONE)
            }
            fragment.navView?.showContent()
        }

        // This tests the input data, not the built rows, so an empty sessionsData shows the
        // nothing-found state after any page handling above.
        if (sessionsData.isEmpty()) {
            val navView = fragment.navView
            if (navView != null && navView.holder.progressView != null) {
                navView.holder.progressView.setVisibility(View.GONE)
            }
            fragment.navView?.showNothingFound()
        } else {
            val navView = fragment.navView
            if (navView != null) {
                navView.hideEmptyState()
            }
        }
        fragment.loadAndBuildFiltersChoices(true, fragment.allDaysSessionData)
    }
}
