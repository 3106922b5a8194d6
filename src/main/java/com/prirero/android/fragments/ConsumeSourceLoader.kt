/*
 * Suspending extension that marks a SourceLoader consumed by calling its markConsumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

suspend fun SourceLoader.consumeSourceLoader() {
    markConsumed()
}
