/*
 * Clears the fragment's blocks to an empty list, then reports the throwable.
 */
package com.prirero.android.fragments

import common.report

internal class BlocksNavErrorHandler(private val fragment: BlocksNavFragment) {
    suspend operator fun invoke(throwable: Throwable) {
        fragment.blocks = emptyList()
        throwable.report()
    }
}
