/*
 * Suspending no-op that returns at once, used as an empty mutation body.
 */
package com.prirero.android.spotmanmenu

suspend fun onCreateViewEmptyEffect() {
    return
}
