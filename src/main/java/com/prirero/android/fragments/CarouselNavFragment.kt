package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.prirero.android.models.navdoc.NavDoc
import com.samsara.beyond23.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import o.AppLog
import o.CarouselNavMonitor

/**
 * The screen of a carousel nav doc: its data source's rows are the pages of o.CarouselNavMonitor's
 * pager, and the page shown last (position) is selected again when the view is built anew.
 */
open class CarouselNavFragment : NavFragment<NavDoc, CarouselNavMonitor>() {

    /** The selected page, kept over a rebuilt view (the pager saves no state of its own). */
    var position = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasToolbar = !isSpotmanFragment
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_carousel_nav)!!
        val navView = CarouselNavMonitor(this, navDoc, rootView)
        this.navView = navView
        val sourceLoader = navDoc?.sourceLoader ?: return navView.view
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            flow { emitAll(sourceLoader.load<List<Map<String, Any>>>()) }
                .catch { AppLog.error(TAG, "Unable to load the carousel's pages", it) }
                .collect { pages ->
                    navView.adapter.pages = pages
                    navView.adapter.notifyDataSetChanged()
                    // the pager makes its pages when it lays out: the page is selected after that
                    navView.view.post { navView.selectPage(position.coerceAtMost(maxOf(pages.size - 1, 0))) }
                }
        }
        return navView.view
    }

    override fun onReloadTriggered() {
        navDoc?.sourceLoader?.reload()
    }

    companion object {
        private const val TAG = "CarouselNavFragment"
    }
}
