package com.prirero.android.fragments

import android.content.Context
import common.SnapSmoothScroller

/**
 * Each scroll-to-top request builds a fresh instance targeting position 0.
 */
class ScrollToTopScroller internal constructor(context: Context) : SnapSmoothScroller(context) {
    // Snap the target item to the start of the list.
    override fun snapPreference(): Int {
        return -1
    }
}
