/*
 * Marks the loader's data as consumed; nothing is read or emitted here.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend fun loadAndMarkConsumed(loader: SourceLoader) {
    loader.markConsumed()
}
