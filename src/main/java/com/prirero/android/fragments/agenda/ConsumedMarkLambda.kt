/*
 * Discards the value it is given and marks the loader's source as consumed.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

class ConsumedMarkLambda(private val loader: SourceLoader) {
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
