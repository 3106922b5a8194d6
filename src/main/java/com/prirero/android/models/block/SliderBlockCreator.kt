/*
 * Builds a slider block, a paging view whose pages are nested blocks loaded in the background from
 * the block data's source loader. setupBlockView attaches a reused adapter to the pager and its
 * indicator. It then launches a coroutine that takes the first list of block infos and turns it
 * into nested block creators. With those it sizes and shows or hides the indicator, fills the
 * adapter and starts or stops auto-scroll from the slider config. themeBlockView applies the
 * block's directives to the whole view and to the indicator.
 */
package com.prirero.android.models.block

import android.view.View
import android.view.ViewGroup
import com.samsara.beyond23.R
import com.prirero.android.adapters.listviews.SliderBlockAdapter
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.viewpagerindicator.CirclePageIndicator
import core.AutoScrollViewPager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import o.ServiceLocator
import shared.ErrorLogger

class SliderBlockCreator : ContainerBlockCreator<SliderContent, SliderBlockCreator.SliderBlockViewHolder>() {

    val pageBlocksSourceLoader: SourceLoader? get() = blockData.sourceLoader

    /**
     * Narrows the base block data by a cast, so any other block data type makes this throw
     * ClassCastException.
     */
    override fun getBlockData(): SliderBlockData = super.getBlockData() as SliderBlockData

    val sliderConfig: SliderConfig? get() = blockData.sliderConfig

    private var sliderBlockAdapter: SliderBlockAdapter? = null

    /**
     * Holds the running page load so a repeated setup can cancel it first, keeping two loads from
     * filling the adapter in either order.
     */
    private var pageLoadJob: Job? = null

    class SliderBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val viewPager: AutoScrollViewPager = blockView.findViewById<View>(R.id.block_pager)!! as AutoScrollViewPager
        val pageIndicator: CirclePageIndicator = blockView.findViewById<View>(R.id.block_page_indicator)!! as CirclePageIndicator
    }

    override fun setupBlockView(): SliderBlockCreator {

        super.setupBlockView()

        // The adapter is kept across setups; on reuse its creators are cleared so old pages are
        // not shown while the new load runs.
        if (sliderBlockAdapter == null) {
            sliderBlockAdapter = SliderBlockAdapter()
        } else {
            sliderBlockAdapter!!.setBlockCreators(emptyList())
        }

        viewHolder!!.viewPager.adapter = sliderBlockAdapter
        viewHolder!!.pageIndicator.setViewPager(viewHolder!!.viewPager)

        pageLoadJob?.cancel()
        pageLoadJob = ServiceLocator.applicationScope.launch {
            // With no source loader the coroutine ends at once and the pager stays empty.
            pageBlocksSourceLoader?.also { sourceLoader ->

                val pageBlocksSourceFlow = flow { emitAll(sourceLoader.load<List<BlockInfo<*, *>>>(false)) }

                // Load errors are logged and swallowed, so firstOrNull yields null and the
                // page-filling block below is skipped; only the first emitted list is ever used.
                pageBlocksSourceFlow
                    ?.catch { ErrorLogger.logError(it) }
                    ?.firstOrNull()
                    ?.also { pageBlocksSource ->
                        val blockCreators = buildNestedBlockCreators(pageBlocksSource, viewHolder!!.viewPager)

                        viewHolder!!.also {
                            // Keep all pages of the pager alive
                            it.viewPager.offscreenPageLimit = blockCreators.size - 1

                            // One page or none hides the indicator. A GONE indicator always takes
                            // the else branch, so once hidden it stays hidden on later loads,
                            // while INVISIBLE is turned VISIBLE.
                            if (it.pageIndicator.visibility != View.GONE && blockCreators.size > 1) {
                                if (it.pageIndicator.visibility != View.VISIBLE) {
                                    it.pageIndicator.visibility = View.VISIBLE
                                }
                            } else {
                                it.pageIndicator.visibility = View.GONE
                            }

                            // Room for one circle slot per page plus the indicator's padding
                            val layoutParams = it.pageIndicator.layoutParams
                            val circleCount = blockCreators.size
                            // For example, 4 pages with a dot radius of 5 and 8 px padding on
                            // each side gives a width of 4*5*3+8+8 = 76.
                            val circleWidth: Int =
                                CouchTyper.toInt(circleCount * it.pageIndicator.radius * 3 + it.pageIndicator.paddingRight + it.pageIndicator.paddingLeft, 0)

                            layoutParams.width = circleWidth
                        }

                        // The pager only rereads its page count after notifyDataSetChanged, so
                        // both calls are needed.
                        sliderBlockAdapter!!.setBlockCreators(blockCreators)
                        sliderBlockAdapter!!.notifyDataSetChanged()

                        val config = sliderConfig
                        // Auto-scroll runs only when an interval is configured; otherwise any
                        // scrolling left from an earlier setup is stopped.
                        if (config != null && config.autoSlidingMillis != null) {
                            val millis = config.autoSlidingMillis!!
                            viewHolder!!.viewPager.setInterval(millis.toInt())
                            viewHolder!!.viewPager.startAutoScroll()
                        } else {
                            viewHolder!!.viewPager.stopAutoScroll()
                        }
                    }
            }
        }

        return this
    }

    override fun themeBlockView(): SliderBlockCreator {

        val directives = blockDirectives
        Themer.applyView(viewHolder!!.blockView, directives, null)
        // The indicator is themed under the "page_control" key, separately from the block view.
        Themer.applyIndicator("page_control", viewHolder!!.pageIndicator, directives)

        return this
    }
}
