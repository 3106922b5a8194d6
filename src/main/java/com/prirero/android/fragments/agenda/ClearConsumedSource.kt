/*
 * Marks the given filter source as consumed through its suspending markConsumed call.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

suspend fun clearConsumedSource(currentFilterSource: SourceLoader) {
    currentFilterSource.markConsumed()
}
