/*
 * Hands a failed LEFT or RIGHT swipe script's error to the fragment's onASError.
 */
package com.prirero.android.fragments

internal class DirectionalSwipeActionErrorHandler(private val fragment: ListNavFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        fragment.onASError()
    }
}
