/*
 * Invoking this simply delegates to markConsumed on the wrapped SourceLoader.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

class SourceConsumer(private val loader: SourceLoader) {
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
