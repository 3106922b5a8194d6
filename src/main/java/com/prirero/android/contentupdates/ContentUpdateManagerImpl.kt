package com.prirero.android.contentupdates

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import o.AppLog
import o.ConfigurationManager
import o.EventHolder
import o.SignalWebSocketManager

/**
 * Tells the open event's content changes: on [start] it asks the event's node for the current
 * content versions, then listens to the event's signal socket for changes (and asks again after
 * the socket reconnects, as changes made meanwhile came with no signal). Each version that
 * differs from the one known before goes to [contentUpdatesFlow].
 *
 * The context, the broadcasts, the store and the settings come as the factory hands them; the
 * screens that would hear of a change through them (the agenda's banner by a preference, the
 * launcher's toast by a broadcast) name it by hidden strings, so nothing is sent through them.
 */
class ContentUpdateManagerImpl(
    context: Context,
    private val signal: SignalWebSocketManager,
    broadcastManager: LocalBroadcastManager,
    private val scope: CoroutineScope,
    private val contentChangeService: ContentChangeService,
    db: PrireRoDB,
    configurationManager: ConfigurationManager,
) : ContentUpdateManager {

    private val updates = MutableSharedFlow<ContentUUIDs>(extraBufferCapacity = 16)

    override val contentUpdatesFlow: SharedFlow<ContentUUIDs> = updates.asSharedFlow()

    /** The content versions last known, and the event they belong to. */
    private var current: ContentUUIDs? = null
    private var currentEid: String? = null

    private var listener: SignalWebSocketManager.SignalListener? = null
    private var fetchJob: Job? = null

    override fun start(bannerOnly: Boolean) {
        stop()
        val event = EventHolder.getInstance().event ?: return
        if (event.eid != currentEid) {
            current = null
            currentEid = event.eid
        }
        fetchJob = scope.launch { fetch(event, bannerOnly) }
        val signalListener = object : SignalWebSocketManager.SignalListener(
            LISTENER_ID_FORMAT.format(event.eid), SIGNAL_TYPE_FORMAT.format(event.eid)
        ) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                val reported = ContentChangeSignal.fromPayload(signal).toContentUpdate(bannerOnly)
                scope.launch { publish(reported) }
            }

            override fun onSignalReconnected() {
                fetchJob = scope.launch { fetch(event, bannerOnly) }
            }
        }
        listener = signalListener
        signal.addListener(signalListener)
    }

    override fun stop() {
        listener?.let { signal.removeListener(it) }
        listener = null
        fetchJob?.cancel()
        fetchJob = null
    }

    private suspend fun fetch(event: PrireRoEvent, bannerOnly: Boolean) {
        val response = try {
            contentChangeService.getContentChanges(CHANGES_URL_FORMAT.format(event.nodeUrl, event.eid))
        } catch (e: IOException) {
            AppLog.warn(TAG, "Unable to get the content changes", e)
            return
        }
        val body = response.body() ?: return
        publish(body.toContentUpdate(bannerOnly))
    }

    /** A report names only what it knows (an empty version names nothing); the rest stays as known. */
    private suspend fun publish(reported: ContentUUIDs) {
        val previous = current
        val known = previous?.updates ?: emptyMap()
        val next = ContentUUIDs(known + reported.updates.filterValues { it.isNotEmpty() }, reported.bannerOnly)
        current = next
        val delta = next.calculateContentUpdateDelta(previous)
        if (delta.updates.isNotEmpty()) {
            updates.emit(delta)
        }
    }

    private companion object {
        const val TAG = "ContentUpdateManager"
        const val CHANGES_URL_FORMAT = "%s/api/v1/eid/%s/content-changes"
        const val LISTENER_ID_FORMAT = "contentChanges_%s"
        const val SIGNAL_TYPE_FORMAT = "content/changes/%s"
    }
}
