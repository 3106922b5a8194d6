/*
 * Loads agenda rows for the paging library one page at a time. Each page key is a map, such as one
 * holding the start value used in offline mode. load uses firstPage when the pager passes no key,
 * asks buildRequest for rows, and uses the last row's nextPage as the following key, so paging
 * stops when that is null. buildRequest either filters the event's bundled offline agenda or posts
 * the nav doc's rendered params, plus search text and filters, to a URL built from the event and
 * data source. Templates are rendered with the shared renderValues.
 */
package com.prirero.android.fragments.agenda

import android.text.TextUtils
import android.view.View
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import androidx.paging.PagingSource
import androidx.paging.PagingState
import common.PrireRoRepository
import kotlinx.coroutines.flow.first
import o.ClassResolver
import o.ServiceLocator
import o.TemplateRenderer
import shared.ErrorLogger
import java.util.HashMap

class SessionsPagingSource(
    private val agendaProvider: AgendaProvider,
    private val firstPage: Map<String, Any>,
    private val isInOfflineMode: Boolean,
    private val repository: PrireRoRepository = ServiceLocator.repository(),
    private val renderValues: RenderValues = RenderValues()
) : PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {

    override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> {
        return try {
            val request = @Suppress("UNCHECKED_CAST")
            buildRequest(params.key as Map<String, Any>? ?: firstPage)

            // An empty list, including the one returned when the event is not initialized, becomes
            // an error result rather than a final empty page.
            if (request.isEmpty()) throw IllegalStateException("Empty list.")

            // prevKey stays null, so paging only moves forward.
            val nextPageNumber = request.lastOrNull()?.nextPage
            LoadResult.Page(
                data = request,
                prevKey = null,
                nextKey = nextPageNumber
            )
        } catch (e: Exception) {
            // Any failure, whether from rendering, the request or conversion, is logged and then
            // replaced by one generic error, so the original message never reaches the pager.
            ErrorLogger.logException(e)
            LoadResult.Error(Exception("Impossible to load requested agenda page."))
        }
    }

    override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? {
        // Returning null makes a refresh restart from firstPage rather than near the last viewed
        // item.
        return null
    }

    private suspend fun buildRequest(page: Map<String, Any>): List<BaseAgendaRowInfo> {
        if (!repository.isPrireRoEventInitialized()) {
            return emptyList()
        }
        val currentPrireRoEvent = repository.prireRoEvent
        val navdoc = agendaProvider.getAgendaNavDoc()
        val dataSource = navdoc.dataSource
        val jsPath: String
        val url: String
        val headers: Map<String, String>
        val nodeUrl: String
        val nodeEid: String?

        if (isInOfflineMode) {
            // Offline sessions are grouped by page start in the event's bundled agenda
            @Suppress("UNCHECKED_CAST")
            val filteredMap = (currentPrireRoEvent.offlineAgenda["agendaSessions"] as Map<String, Any>)
                .filter {
                    // Keys are page starts stored as strings, so start 20 selects the "20" entry.
                    // A non-numeric key throws NumberFormatException, a missing or non-Int start
                    // throws a cast exception, and when nothing matches, first() below throws
                    // NoSuchElementException.
                    it.key.toInt() == page["start"] as Int
                }
            // The reified target type makes Jackson produce a List of BaseAgendaRowInfo from the
            // raw list.
            return (filteredMap.values.first() as List<*>).convertToInnerGenericCollectionType()
        } else {
            nodeUrl = currentPrireRoEvent.nodeUrl
            nodeEid = currentPrireRoEvent.eid
            jsPath = dataSource.jsPath.getRenderedString()
            // The request address is built by a static helper resolved at runtime
            url = try {
                (ClassResolver.resolve(
                    TextUtils.getOffsetAfter("", 0).toChar(),
                    View.resolveSizeAndState(0, 0, 0),
                    32 - TextUtils.indexOf("", "", 0)
                ) as Class<*>)
                    .getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, nodeEid, jsPath) as String
            } catch (e: Throwable) {
                // Reflection wraps errors thrown by the invoked method, and rethrowing the cause
                // lets load log the real error instead of the wrapper.
                throw e.cause ?: e
            }
            headers = dataSource.getRenderedHeaders()
        }

        // Copying keeps the data source's own params free of the page, search and filter entries
        // added below.
        val map = HashMap(navdoc.dataSource.params)
        map["page"] = page
        val searchText = agendaProvider.getSearchText()
        if (searchText != null) {
            map["search"] = searchText
        }
        val filters = agendaProvider.getFilters()
        if (filters != null) {
            map["filters"] = filters
        }

        // A failed request throws, and load reports it as a failure.
        val result = repository.postDataFlow<Map<String, Any?>>(url, map.getRenderedParams(), headers, cache = true).first()

        // A missing response entry throws NullPointerException, which load reports as an error.
        return result["response"]!!.convertToInnerGenericCollectionType()
    }

    /**
     * Because T is reified, the anonymous TypeReference keeps the full generic type, so Jackson
     * builds typed elements instead of plain maps.
     */
    private inline fun <reified T> Any.convertToInnerGenericCollectionType(): T {
        return ObjectMapperFactory.getMapper()
            .convertValue(
                this,
                object : TypeReference<T>() {}
            )
    }

    private fun String.getRenderedString(): String {
        return TemplateRenderer.render(this, renderValues)
    }

    fun DataSource.getRenderedHeaders(): Map<String, String> {
        return hashMapOf<String, String>().apply {
            // Keys and values are both rendered, so two keys that render to the same string keep
            // only the last value. A null sourceHeaders gives an empty map.
            sourceHeaders.orEmpty().forEach { (keyTemplate, valuesTemplate) ->
                put(
                    keyTemplate.getRenderedString(),
                    valuesTemplate.getRenderedString()
                )
            }
        }
    }

    fun Map<String, Any>.getRenderedParams(): Map<String, Any> {
        // Params are rendered with the same renderValues as jsPath and the headers.
        return TemplateRenderer.renderMap(this, renderValues)
    }
}
