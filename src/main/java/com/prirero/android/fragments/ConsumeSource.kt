/*
 * Suspending helper that marks the given source loader as consumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

suspend fun consumeSource(loader: SourceLoader) {
    loader.markConsumed()
}
