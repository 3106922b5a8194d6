package com.prirero.android.ui.views

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirero.android.databinding.FragmentBlocksListNavBinding
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import common.BaseNavView
import o.ImageLoader

/**
 * The blocks list screen's views: the header (the nav's title and image) and the pull-to-refresh
 * list of blocks.
 */
class BlocksListNavView(
    fragment: BlocksListNavFragment,
    navDoc: NavDoc,
    val binding: FragmentBlocksListNavBinding
) : BaseNavView<NavDoc, BlocksListNavFragment>(fragment, navDoc, binding.root) {

    private val holder = object : ViewHolder(binding.root) {}

    init {
        binding.rvBlocks.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rvBlocks.adapter = fragment.adapter
        setupHeader()
        applyTheme()
    }

    override fun getViewHolder(): ViewHolder = holder

    /** The view that swipes and pulls act on: the list's refresh layout. */
    fun containerView(): SwipeRefreshLayout = binding.swipeRefreshLayout

    private fun setupHeader() {
        // translated, as NavFragment's toolbar titles are
        binding.collapsingLayout.title = requireFragment().trHelper.translate(navDoc.title)
        val image = (navDoc as? BlocksListNavDoc)?.parallaxHeaderImage
        if (image != null) {
            binding.headerImage.visibility = View.VISIBLE
            ImageLoader.load(image, binding.headerImage, null)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        val nav = themeHelper.currentTheme().getNav(navDoc)
        Themer.applyView("view", binding.rvBlocks, nav, ContrastModeColor.Background4)
        Themer.applyToolbar("navigation_bar", binding.blocksToolbar, themeHelper.currentTheme().default)
        // the header around the toolbar, and its title, in the toolbar's colours (as CoreFragment's toolbars)
        (binding.blocksToolbar.background as? ColorDrawable)?.let { binding.collapsingLayout.setBackgroundColor(it.color) }
        val titleColor = themeHelper.navigationBarTitleColor()
        binding.collapsingLayout.setExpandedTitleColor(titleColor)
        binding.collapsingLayout.setCollapsedTitleTextColor(titleColor)
    }
}
