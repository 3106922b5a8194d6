package com.prirero.android.fragments

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.samsara.beyond23.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import o.SessionsNavController
import o.TemplateRenderer

/**
 * The screen of a sessions list nav doc: the doc's data source gives the sessions, which are
 * paged by their pagination key (one page a day, titled by the doc's pagination title) in a
 * pager with a title indicator; each page is a SessionsListFragment.
 */
open class SessionsNavFragment : FilterableNavFragment<SessionsNavDoc, SessionsNavController>() {

    /** The sessions of every page, as their rows were built. */
    @JvmField
    val allDaysSessionData: MutableList<BaseRowInfo> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView = inflateFragmentView(inflater, container, R.layout.fragment_sessions_nav)!!
        navView = SessionsNavController(this, navDoc, fragmentView)
        navView.pagerAdapter = SessionsViewPagerAdapter(childFragmentManager, requireContext(), navDoc)
        navView.setupPager()
        load()
        return navView.view
    }

    private fun load() {
        val sourceLoader = navDoc.sourceLoader ?: return
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            flow { emitAll(sourceLoader.load<List<Map<String, Any>>>(isHome)) }
                .catch { SessionsErrorHandler(this@SessionsNavFragment).handle(it) }
                .collect { sessions ->
                    allDaysSessionData.clear()
                    navView.pagerAdapter.clear()
                    SessionsPageLoader(this@SessionsNavFragment, sessions).load()
                }
        }
    }

    internal fun addSessionsInList(sessions: List<BaseRowInfo>) {
        allDaysSessionData.addAll(sessions)
    }

    internal fun addInSessionPagesList(pages: MutableList<SessionPage>) {
        navView.pagerAdapter.addList(pages)
        navView.updatePageDescription(navView.holder.pager.currentItem)
    }

    /** Shows the page of today's sessions, when the doc pages them by their day (yyyy-MM-dd). */
    internal fun slideToCurrentDay(templates: NavDoc.RenderInfo.PaginationTemplates) {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val pages = navView.pagerAdapter.getSessionPages()
        val index = pages.indexOfFirst { page -> page.rows.any { (it as? BaseSessionRowInfo)?.paginationKey == today } }
        if (index >= 0) {
            navView.holder.pager.currentItem = index
        }
    }

    override fun getRecyclerView(): RecyclerView? = null

    override fun providesOptionsMenu(): Boolean = true

    /** The list screens' menu: the filters, and the search, which the pages run on their sessions. */
    override fun setNavMenu() {
        inflateMenu(R.menu.list_nav_options)?.let { menu ->
            addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
            menu.findItem(R.id.menu_search)?.let { searchItem ->
                searchItem.isVisible = shouldDisplaySearch()
                searchItem.title = trHelper.translate("general.search")
                val searchView = searchItem.actionView as SearchView
                Themer.applySearchView(searchView, ContrastModeColor.Primary)
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        navView.search(query)
                        searchView.clearFocus()
                        return true
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        navView.search(newText)
                        return true
                    }
                })
            }
            Themer.applyMenu(menu, ContrastModeColor.Primary)
        }
    }

    override fun onReloadTriggered() {
        navDoc.sourceLoader?.reload()
    }

    /** One page of the pager: its title and its sessions. Pages are the same page when their titles are. */
    class SessionPage(@JvmField val title: String, @JvmField val rows: MutableList<BaseRowInfo>) {
        override fun equals(other: Any?): Boolean = other is SessionPage && other.title == title

        override fun hashCode(): Int = title.hashCode()
    }

    /**
     * Puts the sessions on pages: one page for each pagination key, in the order the keys first
     * come; each page titled by the title template rendered with its first session.
     */
    class SessionPagesBuilder(private val sessions: List<BaseRowInfo>, private val titleTemplate: String?) {
        fun build(): MutableList<SessionPage>? {
            if (sessions.isEmpty()) {
                return null
            }
            val pages = LinkedHashMap<String?, SessionPage>()
            for (session in sessions) {
                val key = (session as? BaseSessionRowInfo)?.paginationKey
                pages.getOrPut(key) {
                    SessionPage(TemplateRenderer.render(titleTemplate, session.rawData) ?: "", ArrayList())
                }.rows.add(session)
            }
            return ArrayList(pages.values)
        }
    }

    /** The kinds of session rows; [key] names each kind's own render info in the nav doc's "render". */
    enum class SessionType(val key: String) {
        Master("master"),
        Regular("regular"),
        Track("track");

        companion object {
            /** The kind whose rows the row type renders; the plain row types are regular rows. */
            @JvmStatic
            fun fromRowRenderType(rowRenderType: RowRenderType?): SessionType = when (rowRenderType) {
                RowRenderType.MasterSessionRow, RowRenderType.MasterSession2Row -> Master
                RowRenderType.TrackSessionRow, RowRenderType.TrackSession2Row -> Track
                else -> Regular
            }

            /** The kind a session's data names under "agenda_type"; a session that names none is regular. */
            @JvmStatic
            fun fromRowData(rowData: Map<String, Any?>?): SessionType {
                val type = rowData?.get("agenda_type")?.toString()
                return values().firstOrNull { it.key.equals(type, ignoreCase = true) } ?: Regular
            }
        }
    }
}
