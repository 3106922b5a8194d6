package com.prirero.android.contentupdates

import kotlinx.coroutines.flow.SharedFlow

/**
 * Component responsible for detection and sending of relevant
 * content updates to other components.
 */
interface ContentUpdateManager {

    /**
     * Shared flow to observe for all content updates after [start] was called.
     */
    val contentUpdatesFlow: SharedFlow<ContentUUIDs>

    /**
     * Start the manager to push content updates to the [contentUpdatesFlow].
     */
    fun start(bannerOnly: Boolean)

    /**
     * Stop the update manager from pushing update notifications to [contentUpdatesFlow].
     */
    fun stop()
}
