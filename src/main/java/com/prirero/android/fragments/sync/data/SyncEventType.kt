package com.prirero.android.fragments.sync.data

/**
 * The steps of opening an event that the sync screen shows.
 */
enum class SyncEventType {
    START_ACTIVATION, EVENT_LOADING, EVENT_LOADING_COMPLETE, ERROR, OFFLINE, UNKNOWN
}
