package core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A pager that, once started, turns to the next page every interval and back to the first after
 * the last. Stopping (or leaving the window) ends the turning.
 */
class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var intervalMillis = DEFAULT_INTERVAL_MILLIS
    private var scrolling = false

    private val turnPage = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 1) {
                setCurrentItem((currentItem + 1) % count, true)
            }
            handler.postDelayed(this, intervalMillis.toLong())
        }
    }

    /** Milliseconds between two page turns. */
    fun setInterval(intervalMillis: Int) {
        this.intervalMillis = intervalMillis
    }

    fun startAutoScroll() {
        handler.removeCallbacks(turnPage)
        scrolling = true
        handler.postDelayed(turnPage, intervalMillis.toLong())
    }

    fun stopAutoScroll() {
        scrolling = false
        handler.removeCallbacks(turnPage)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (scrolling) startAutoScroll()
    }

    private companion object {
        const val DEFAULT_INTERVAL_MILLIS = 3000
    }
}
