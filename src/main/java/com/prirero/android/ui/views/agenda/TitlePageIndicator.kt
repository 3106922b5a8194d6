/*
 * Shows one tappable title per page of a ViewPager in a horizontally scrolling row and keeps the
 * current page's title highlighted. setViewPager attaches the indicator as a page-change listener
 * and adapter observer, then builds the titles from the adapter. On each page selection it
 * recolours the titles, scrolls the current one into view, and forwards every pager callback to
 * the optional listener. Titles are rebuilt whenever the adapter reports a change or the padding
 * changes.
 */
package com.prirero.android.ui.views.agenda

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The titles of a pager's pages in a row above it: the current page's title in the selected
 * colour, the others in the text colour; a tap on a title shows its page. Page changes are passed
 * on to the listener that is set.
 */
class TitlePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs), ViewPager.OnPageChangeListener {

    /** How the selected title is underlined; None draws no underline. */
    enum class IndicatorStyle { None, Triangle, Underline }

    /**
     * The scroll view's only child: one TextView per page, in page order, so a child's index is
     * its page position.
     */
    private val titles = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var pager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    /**
     * In dp and converted to pixels when titles are built; the sides get twice this, so 8dp at
     * density 2 gives 16px top and bottom and 32px left and right.
     */
    private var titlePadding = 0f
    private var textColor = 0
    private var selectedColor = 0
    private var footerColor = 0
    private var footerIndicatorStyle = IndicatorStyle.None

    /**
     * Any change to the adapter's data discards and rebuilds every title.
     */
    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() = showTitles()
    }

    init {
        isHorizontalScrollBarEnabled = false
        addView(titles)
    }

    /**
     * pager must be assigned before showTitles, which reads its adapter.
     */
    fun setViewPager(view: ViewPager) {
        pager?.removeOnPageChangeListener(this)
        pager = view
        view.addOnPageChangeListener(this)
        view.adapter?.registerDataSetObserver(adapterObserver)
        showTitles()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    /**
     * Padding is set only when a title is made, so all titles are rebuilt.
     */
    fun setTitlePadding(padding: Float) {
        titlePadding = padding
        showTitles()
    }

    fun setTextColor(color: Int) {
        textColor = color
        colorTitles()
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        colorTitles()
    }

    fun setFooterColor(color: Int) {
        footerColor = color
    }

    fun setFooterIndicatorStyle(style: IndicatorStyle) {
        footerIndicatorStyle = style
    }

    private fun showTitles() {
        titles.removeAllViews()
        // Without a pager or adapter, the row stays empty.
        val adapter = pager?.adapter ?: return
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titlePadding, resources.displayMetrics).toInt()
        for (position in 0 until adapter.count) {
            val title = TextView(context)
            title.text = adapter.getPageTitle(position)
            title.gravity = Gravity.CENTER
            title.setPadding(padding * 2, padding, padding * 2, padding)
            // The tap only moves the pager; recolouring follows through onPageSelected.
            title.setOnClickListener { pager?.currentItem = position }
            titles.addView(title)
        }
        colorTitles()
    }

    private fun colorTitles() {
        // Without a pager, the first title counts as selected.
        val current = pager?.currentItem ?: 0
        for (position in 0 until titles.childCount) {
            (titles.getChildAt(position) as TextView).setTextColor(if (position == current) selectedColor else textColor)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        colorTitles()
        // No title exists at this position before the first build, so nothing scrolls.
        titles.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }
}
