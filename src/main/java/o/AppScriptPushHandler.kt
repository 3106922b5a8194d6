/*
 * Decides what to do with an app-script push message: it either handles the message silently or
 * shows a system notification. read() first validates the payload and finds its event through
 * loadEvent(), then works out a Boolean on the injected dispatcher, where true means handled and
 * false means a notification must be shown. The Boolean comes from one of several places: the poll
 * and live-stream check, a local broadcast to the open conversation, or an HTTP POST to the app
 * script whose JSON Boolean reply is used. The companion helpers read shared state from
 * ServiceLocator and the event repository.
 */
package o

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration

import app.AnalyticsTracker
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.PollNotificationSeenEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import kotlin.math.sign

/**
 * The dispatcher is a constructor parameter so the blocking HTTP work can run off the caller's
 * context.
 */
class AppScriptPushHandler private constructor(
    displayMessageContent: DisplayMessageContent,
    private val dispatcher: CoroutineDispatcher
) : NotificationHandler<DisplayMessageContent.MessageData>(displayMessageContent) {

    /**
     * The public constructor always uses Dispatchers.IO, which suits the synchronous execute()
     * call below.
     */
    constructor(displayMessageContent: DisplayMessageContent) : this(displayMessageContent, Dispatchers.IO)

    private val endpoint = "chats/handle-new-message-from-push"

    /**
     * Any exception, including a validation failure in loadEvent(), goes to exceptionHandler(),
     * and no notification is shown in that case.
     */
    override fun read() {
        scope.launch(exceptionHandler()) {
            loadEvent()
            logReceived(this@AppScriptPushHandler)

            // Only the blocking work runs on the dispatcher; showNotification() runs back in the
            // scope's own context once result is known.
            val result = withContext(dispatcher) {
                val contentData = content.data
                val msgJsInfo = contentData.handleMessageJsInfo

                // In case of polls notifications we want to show notifications
                // for all participants, except of the participants under active stream
                if (!shouldHandlePoll(contentData)) {
                    // shouldHandlePoll returns false only for a poll whose docId matches the
                    // current live stream, so true here suppresses the notification.
                    return@withContext true
                }

                // In these branches result is true when notification info or message is null, so a
                // notification is shown only when both are present.
                if (!AppLifecycle.isForeground() || msgJsInfo == null) {
                    // Fall back to the plain notification when it has content
                    return@withContext hasMissingJsInfo(contentData)
                }

                if (!ServiceLocator.sessionManager().hasEvent(content.eventId, content.personId)) {
                    // Not handled here, the plain notification is shown when it has content
                    return@withContext hasMissingJsInfo(contentData)
                }

                // 1) the new-message handler: broadcast the message data to the conversation
                if (endpoint == msgJsInfo.path) {
                    val payload = ObjectMapperFactory.getMapper().writeValueAsString(contentData)

                    val broadcastIntent = Intent("notify_or_reload_conversation").apply {
                        putExtra("message_info", payload)
                    }
                    ServiceLocator.broadcastRegistry().send(broadcastIntent)

                    return@withContext true
                }

                // 2) otherwise call the app script endpoint
                return@withContext try {
                    val jsCall = buildRequest(msgJsInfo)
                    // execute() blocks, which is why this runs inside withContext(dispatcher).
                    val response = ServiceLocator.httpClient().newCall(jsCall).execute()

                    val body = response.body
                    // Both failure cases go to the catch below, which decides the fallback.
                    if (!response.isSuccessful || body == null) {
                        response.close()
                        throw IllegalStateException()
                    }
                    // The app script's reply must be a bare JSON Boolean; true means it handled
                    // the message.
                    ObjectMapperFactory.getMapper()
                        .readValue(body.byteStream(), object : TypeReference<Boolean>() {})
                } catch (t: Throwable) {
                    AppLog.error("AppScriptPushHandler", "Unable to handle-message js: ${msgJsInfo.path}", t)

                    // On any failure the outcome matches the background branch: a notification is
                    // shown only when notification info and message are both present.
                    if (hasMissingJsInfo(contentData)) {
                        true
                    } else {
                        false
                    }
                }
            }

            if (!result) {
                showNotification()
            }
        }
    }

    private fun showNotification() {
        val contentData = content.data

        NotificationHelper.getInstance().sendNotification(
            contentData.notificationId,
            contentData.message,
            contentData.notificationJsInfo,
            TargetEventInfo(content.eventId, content.personId)
        )
    }

    companion object {

        private fun logReceived(handler: AppScriptPushHandler) {
            AppLog.log("Recieved message for: ${handler.content.eventId} / ${handler.content.personId}, id: ${handler.content.data.notificationId}")
        }

        /**
         * Non-poll messages always pass. For a poll that is not part of the active stream, a seen
         * event is tracked before returning true; for example, type "vote" is logged as
         * "poll-execution", and any type other than "vote" or "results" is logged as "unknown".
         */
        private fun shouldHandlePoll(contentData: DisplayMessageContent.MessageData): Boolean {
            if(contentData.ctx != "polls") return true
            val liveStream = ServiceLocator.liveStreamRepository().observeState().value
            if(contentData.docId != null && liveStream.liveStreamId == contentData.docId) {
                return false
            }

            val tracker = AnalyticsTracker.instance()
            val notificationType = when(contentData.type) {
                "vote" -> "poll-execution"
                "results" -> "poll-execution-result"
                else -> "unknown"
            }
            tracker.track(PollNotificationSeenEvent(contentData.executionId, notificationType))
            return true
        }

        /**
         * Despite its name, this returns true when either the notification info or the message
         * text is absent.
         */
        private fun hasMissingJsInfo(contentData: DisplayMessageContent.MessageData): Boolean {
            return contentData.notificationJsInfo == null || contentData.message == null
        }

        /**
         * Builds a POST to the app script from the current event's nodeUrl and eid plus the script
         * path. The URL comes from a static three-String method resolved by reflection.
         */
        fun buildRequest(jsInfo: AppScriptInfo): Request {
            val eventInfo = ServiceLocator.eventRepository().currentEvent

            val urlAtIndex0 = eventInfo.nodeUrl
            val eidAtIndex1 = eventInfo.eid
            val pathAtIndex2 = jsInfo.path
            // The URL builder is resolved reflectively
            val jsUrl: String = try {
                (ClassResolver.resolve(
                    View.resolveSize(0, 0),
                    (ViewConfiguration.getGlobalActionKeyTimeout().sign - 1).toChar(),
                    33 - SystemClock.uptimeMillis().sign
                ) as Class<*>).getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                    .invoke(null, urlAtIndex0, eidAtIndex1, pathAtIndex2) as String
            } catch (th: Throwable) {
                // Reflective invoke wraps the target's exception, so the cause is rethrown to keep
                // the real error for the caller's catch.
                val cause = th.cause
                if (cause != null) {
                    throw cause
                } else {
                    throw th
                }
            }

            // Missing script params become an empty map, so buildParams always receives a non-null
            // map.
            val params = ServiceLocator.eventRepository().buildParams(jsInfo.params ?: emptyMap<String, Any?>())
            val json = ObjectMapperFactory.getMapper().writeValueAsString(params)
            // No media type is passed, so the request carries no Content-Type from this body.
            val requestBody = json.toRequestBody()

            return Request.Builder().url(jsUrl).post(requestBody).build()
        }
    }


    /**
     * Fails fast with an exception that read()'s handler catches; returning normally means the
     * data is present, the ids are set and the event was found.
     */
    private suspend fun loadEvent() {
        val contentData = content.data
            ?: throw IllegalArgumentException("Got app scripts push without the data: $content")

        val eventId = content.eventId
        val personId = content.personId
        val hasNotificationInfo = contentData.notificationJsInfo != null && contentData.message != null
        val isEmptyAppScript = contentData.handleMessageJsInfo == null

        // For example, data with eventId and personId set, no handleMessageJsInfo and a null
        // message is rejected here, because there is neither something to notify nor a script to
        // call.
        if (eventId == null || personId == null || (!hasNotificationInfo && isEmptyAppScript)) {
            throw IllegalArgumentException("Malformed push app scripts data: $content")
        }

        lookupTask.findEvent(eventId, personId)
            ?: throw RuntimeException("No event found for given eid/pid: $eventId/$personId")
    }
}
