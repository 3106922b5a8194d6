/*
 * Logs each OpenTok session callback and hands connect, stream-received and stream-dropped events
 * to handler or task objects launched in the controller's coroutine scope. The companion's
 * startOrJoinVideoCall reads ids and the event from that controller, gets a token through a
 * reflective call, asks VideoCallApi whether the call is live, and runs either the start or the
 * join app script.
 */
package o

import android.os.Process
import android.util.TypedValue
import android.view.ViewConfiguration
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.launch

/**
 * Reacts to the events of the OpenTok session of a chat's video call.
 */
class VideoCallSessionListener(private val controller: VideoCallController) : Session.SessionListener {
    //region Session Callbacks
    override fun onConnected(session: Session) {
        // The handler is built inside a launched coroutine, so the callback returns without
        // waiting for it.
        controller.scope.launch {
            SessionConnectedHandler(session, controller, this@VideoCallSessionListener)
        }
    }

    override fun onDisconnected(session: Session) {
        log("onDisconnected: ${session.sessionId}")
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        log("onStreamReceived: session - ${session.sessionId}, stream - ${stream.streamId}:${stream.streamVideoType}")

        // Each received stream gets its own launched SubscribeStreamTask, and the callback does
        // not wait for it.
        controller.scope.launch {
            SubscribeStreamTask(stream, session, controller)
        }
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        log("onStreamDropped: session - ${session.sessionId}, stream - ${stream.streamId}")
        controller.scope.launch {
            UnsubscribeStreamTask(controller, stream, session)
        }
    }

    override fun onError(session: Session?, error: OpentokError) {
        log("onError: $error")
    }
    //endregion

    companion object {
        /**
         * Starts the conversation's video call, or joins it when the call is live and has participants.
         */
        @JvmStatic
        suspend fun VideoCallSessionListener.startOrJoinVideoCall() {
            // A null or empty conversation id ends the call early; otherwise it becomes
            // conversation_id in both scripts.
            val eventId = controller.conversationId()
                ?.takeIf { it.isNotEmpty() } ?: return
            // A missing event also returns early, since its nodeUrl and eid are passed to the
            // token lookup.
            if (controller.state().event == null) return
            val event: PrireRoEvent = controller.state().event
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val session = controller.conversationId()
            // The helper class is resolved at runtime and its method is looked up by name.
            val token = try {
                (ComponentPredicateExtKt.write(
                    -1 - Process.getGidForName(""),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 32
                ) as Class<*>)
                    .getMethod(
                        "AudioAttributesCompatParcelizer",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    .invoke(null, nodeUrl, eid, session) as String
            } catch (e: Throwable) {
                // Method.invoke wraps errors from the target in InvocationTargetException, so the
                // cause is rethrown to surface the original error.
                throw e.cause ?: e
            }

            // A null session id becomes an empty string, so the start script always has a
            // session_id key.
            val sessionId = controller.sessionId().orEmpty()
            val appScriptInfo = mapOf(
                "conversation_id" to eventId,
                "session_id" to sessionId
            ).let { args ->
                AppScriptInfo("chats/start-video-call", args)
            }

            val state = controller.state()

            // isLive is true only for a Success whose is_live entry is a Boolean true; a String
            // "true", a missing key or a failed request all give false.
            when (val result = VideoCallApi.fetchStatus(state, token)) {
                is NetworkResult.Success -> result.data["is_live"] as? Boolean ?: false
                else -> false
            }.let { isLive ->
                val participants = controller.participants().value

                // Joining needs both conditions: a live call with no participants still starts a
                // new call.
                if (participants.isNotEmpty() && isLive) {
                    mapOf(
                        "conversation_id" to eventId
                    ).let {
                        AppScriptInfo("chats/join-video-call", it)
                    }
                } else {
                    appScriptInfo
                }
            }.let {
                controller.executor.executeAppScript(it)
            }
        }
    }
}
