package com.prirero.android.fragments

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Each scroll-to-top request builds a fresh instance targeting position 0.
 */
class ScrollToTopScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
    // Snap the target item to the start of the list.
    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }
}
