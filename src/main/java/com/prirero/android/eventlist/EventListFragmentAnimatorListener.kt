/*
 * Hides UI when a menu animation ends: if showMenu is false the search layout is made gone,
 * otherwise the back, search, accounts and legal buttons are hidden. The buttons are read from the
 * fragment at that moment.
 */
package com.prirero.android.eventlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import o.makeGone

class EventListFragmentAnimatorListener internal constructor(
    private val showMenu: Boolean,
    private val fragment: EventListFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!showMenu) {
            fragment.binding.searchLayout.makeGone()
        } else {
            fragment.backButton.setVisible(false, false)
            fragment.searchButton.setVisible(false)
            fragment.accountsButton.setVisible(false)
            fragment.legalButton.setVisible(false)
        }
    }
}
