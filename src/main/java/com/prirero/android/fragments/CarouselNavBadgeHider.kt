/*
 * Hides the badge on the fragment's navigation view; a null view or missing badge leaves
 * everything unchanged.
 */
package com.prirero.android.fragments

import android.view.View
import app.CarouselNavView

class CarouselNavBadgeHider(private val fragment: CarouselNavFragment) {
    suspend operator fun invoke(fabItems: List<*>) {
        (fragment.navView as CarouselNavView?)?.run {
            if (binding().badge != null) {
                binding().badge?.visibility = View.GONE
            }
        }
    }
}
