/*
 * Forwards a single consume call to the loader's markConsumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(
    private val loader: SourceLoader,
) {
    fun consume() {
        loader.markConsumed()
    }
}
