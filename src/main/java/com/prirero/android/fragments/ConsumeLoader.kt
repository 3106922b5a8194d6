/*
 * Suspending function object that ignores its argument and marks the SourceLoader consumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

class ConsumeLoader(
    private val loader: SourceLoader
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
