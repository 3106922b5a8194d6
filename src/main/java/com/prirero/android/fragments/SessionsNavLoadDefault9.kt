/*
 * Wraps SourceLoader's markConsumed in a suspending extension that only forwards the call.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend fun SourceLoader.markLoaderConsumed() {
    markConsumed()
}
