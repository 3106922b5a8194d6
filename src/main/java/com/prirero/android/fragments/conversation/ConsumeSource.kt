/*
 * Suspending extension that just marks the given source loader as consumed.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.models.ds.SourceLoader
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.consumeSource(sourceLoader: SourceLoader) {
    sourceLoader.markConsumed()
}
