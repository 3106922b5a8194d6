package com.prirero.android.adapters.listviews

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.prirero.android.models.block.BlockCreator

/** The pages of a slider block: each page is the view of one block creator. */
class SliderBlockAdapter : PagerAdapter() {

    private var blockCreators: List<BlockCreator<*, *, *>> = emptyList()

    fun setBlockCreators(blockCreators: List<BlockCreator<*, *, *>>) {
        this.blockCreators = blockCreators
    }

    override fun getCount(): Int = blockCreators.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = blockCreators[position].viewHolder.blockView
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    /** Pages are rebuilt when the list changes, so a page no longer in it is dropped. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
