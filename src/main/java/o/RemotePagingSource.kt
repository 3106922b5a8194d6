/*
 * Loads pages of rows for the Paging library from a remote endpoint through the repository. Each
 * load builds a URL from the event base url, the path, an optional bookmark, the search text and
 * the non-empty filters, fetches it, and turns the response's documents into rows through a
 * RowsParser built from the given doc. The response's bookmark becomes the next page key, so pages
 * chain forward only and prevKey is always null.
 */
package o

import android.net.Uri
import android.text.TextUtils
import android.widget.ExpandableListView
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.prirero.android.fragments.paginatedlist.PaginatedListError
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.PrireRoRepository

class RemotePagingSource(doc: RenderableNavDoc, private val api: PrireRoRepository, private val path: String, private val search: String, private val filters: Map<String, List<String>>): PagingSource<String, BaseRowInfo>() {

    // Base url of the current event, built by a method of a class that is resolved at runtime; empty
    // while the lookup finds no class (its table is empty in this build), which load answers as an error
    private val eventUrl = api.prireRoEvent.let { event ->
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        try {
            (ClassResolver.resolve((TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(), TextUtils.getCapsMode("", 0, 0) + 32, ExpandableListView.getPackedPositionType(0L)) as Class<*>?)
                    ?.getMethod("write", String::class.java, String::class.java)
                    ?.invoke(null, nodeUrl, eid) as String?
        } catch (e: Throwable) {
            // Reflection wraps an exception thrown by the invoked method in
            // InvocationTargetException; rethrowing its cause surfaces the original exception, and
            // either way construction of the source fails.
            throw e.cause ?: e
        }
    }.orEmpty()

    private val rowInfoBuilder: RowsParser<BaseRowInfo> = RowsParser(doc)

    /**
     * An empty key makes a refresh start from the first page, because buildUrl and rowsFrom treat
     * an empty bookmark the same as null.
     */
    override fun getRefreshKey(state: PagingState<String, BaseRowInfo>): String = ""

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, BaseRowInfo> {
        val currentPage = params.key

        // Checked before any network call, so an empty base url gives an error result instead of a
        // request to a bare path.
        if (eventUrl.isEmpty()) return PagingSource.LoadResult.Error(Throwable("Event url is empty"))

        return when (val result = api.fetch(buildUrl(currentPage))) {
            is NetworkResult.Success -> rowsFrom(result, currentPage)
            is NetworkResult.Error -> PagingSource.LoadResult.Error(result.exception)
            // The when is an expression over NetworkResult and must cover Loading to be
            // exhaustive; here it is treated as an error.
            NetworkResult.Loading -> PagingSource.LoadResult.Error(Throwable("Loading shouldn't be emitted in RemotePagingSource"))
        }
    }

    private fun rowsFrom(success: NetworkResult.Success<out Map<String, Any?>>, page: String?): PagingSource.LoadResult<String, BaseRowInfo> {
        // A response whose documents entry is missing or not a list becomes an error, not an empty
        // page.
        val documents = success.data["documents"] as? List<*> ?: return PagingSource.LoadResult.Error(Throwable("Could not calculate row info"))

        val rows: List<BaseRowInfo> = documents.mapNotNull {
            @Suppress("UNCHECKED_CAST")
            val doc = it as Map<String, Any>
            // Each row gets the raw document under doc plus its _id, or an empty string when the
            // document has none; documents for which createRow returns null are dropped by
            // mapNotNull.
            val index = mapOf("doc" to doc, "_id" to (doc["_id"] ?: ""))
            rowInfoBuilder.createRow(index)
        }

        // An empty first page becomes an error, and whether a search or filter was active decides
        // which one; an empty page after a bookmark ends paging.
        return if (rows.isNotEmpty()) {
            val nextPage = success.data["bookmark"] as? String
            // Example: bookmark "abc" gives nextKey "abc"; a missing or empty bookmark gives null,
            // which tells Paging there is no further page.
            PagingSource.LoadResult.Page(rows, null, if (nextPage.isNullOrEmpty()) null else nextPage)
        }
        else when {
            !page.isNullOrEmpty() -> PagingSource.LoadResult.Page(rows, null, null)
            // Search is checked before filters, so with both active the no-results-for-search
            // error is reported.
            search.isNotEmpty() -> {
                PagingSource.LoadResult.Error(PaginatedListError.NoResultsForSearchQuery)
            }
            filters.isNotEmpty() -> {
                PagingSource.LoadResult.Error(PaginatedListError.NoResultsForFilters)
            }
            else -> {
                PagingSource.LoadResult.Error(PaginatedListError.NoData)
            }
        }
    }

    private fun buildUrl(page: String?): String {
        // The leading slash is stripped because appendEncodedPath adds its own separator, so
        // "/rows" and "rows" build the same url; the path is appended without re-encoding.
        val uri = Uri.parse(eventUrl)
                .buildUpon()
                .appendEncodedPath(path.removePrefix("/"))

        if (!page.isNullOrEmpty()) uri.appendQueryParameter("bookmark", page)

        if (search.isNotEmpty()) uri.appendQueryParameter("search", search)
        // Several values for one key are joined with commas into a single parameter, e.g. type to
        // [a, b] gives one type parameter "a,b"; keys with an empty list are left out.
        if (filters.isNotEmpty()) filters.forEach { (key, values) ->
            if (values.isNotEmpty()) uri.appendQueryParameter(key, values.joinToString(","))
        }

        return uri.build().toString()
    }
}
