package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

/**
 * One step of opening an event, handed to the sync screen once: getContentIfNotHandled gives the
 * event the first time and null afterwards, so a step that is delivered again (after a
 * configuration change) is not acted on twice.
 */
abstract class SyncEvent(val type: SyncEventType) {
    private var handled = false

    fun getContentIfNotHandled(): SyncEvent? {
        if (handled) return null
        handled = true
        return this
    }
}

class StartActivationSync : SyncEvent(SyncEventType.START_ACTIVATION)

class EventLoadingSync : SyncEvent(SyncEventType.EVENT_LOADING)

/** The event is loaded; its home document is opened. */
data class LoadingCompleteSync(val navDocHome: NavDoc) : SyncEvent(SyncEventType.EVENT_LOADING_COMPLETE)

/** The event could not be opened: the error code, the i18n key of its message, and whether the user already has events. */
data class ErrorSync(val errorCode: Int, val i18nKey: String, val hasEvents: Boolean) : SyncEvent(SyncEventType.ERROR)

/** The event is opened from what is stored, without the network. */
data class OfflineSync(val navDocHome: NavDoc) : SyncEvent(SyncEventType.OFFLINE)
