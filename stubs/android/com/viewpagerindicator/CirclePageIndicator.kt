// Stand-in for ViewPagerIndicator's CirclePageIndicator (the published library needs the old
// support-v4 ViewPager): a view that keeps the colours of its page dots. Members the app calls only.
package com.viewpagerindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

open class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var fillColor: Int = 0
        private set
    var strokeColor: Int = 0
        private set

    fun setFillColor(color: Int) {
        fillColor = color
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    /** The radius of one page dot, in pixels. */
    var radius: Float = 3f * context.resources.displayMetrics.density

    /** The pager whose pages the dots stand for. */
    private var pager: ViewPager? = null

    fun setViewPager(view: ViewPager) {
        pager = view
        invalidate()
    }
}
