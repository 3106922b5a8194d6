/*
 * Hands any failure of an ANY-direction swipe script to the fragment's onASError.
 */
package com.prirero.android.fragments

internal class AnySwipeActionErrorHandler(private val fragment: ListNavFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        fragment.onASError()
    }
}
