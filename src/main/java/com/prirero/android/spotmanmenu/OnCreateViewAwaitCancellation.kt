package com.prirero.android.spotmanmenu

import kotlinx.coroutines.awaitCancellation

// Suspends until the surrounding coroutine is cancelled
suspend fun suspendForever() {
    // Never returns normally. It exits only by throwing CancellationException when the coroutine
    // is cancelled.
    awaitCancellation()
}
