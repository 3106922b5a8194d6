/*
 * Wires two toolbar clicks to a listener, keeps push-token bookkeeping in named preference stores,
 * and turns pushed message bundles into handlers. A pushed Bundle goes to fromBundle, which
 * rebuilds it as a JSON object, re-parses its "data" entry, deserializes the result and picks a
 * PushMessage subclass by content type. Calling read() on that handler does the work; for live app
 * scripts it launches a coroutine in the shared scope with a logging exception handler. That
 * coroutine either runs the script at once or stores it under the event's appEIDPID until the
 * session reports the event active.
 */
package o

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shared.ErrorLogger

/**
 * Holds five lateinit image views plus the listener that the nested click listeners forward to;
 * reading a view before it is assigned throws UninitializedPropertyAccessException.
 */
open class PdfToolbarButtons(private val listener: PdfToolbarClicks.Listener) : PdfToolbarClicks {

    lateinit var iconView: ImageView
    lateinit var writeView: ImageView
    lateinit var remoteActionView: ImageView
    lateinit var mediaBrowserItemView: ImageView
    lateinit var audioAttributesView: ImageView

    /**
     * Ignores the clicked view and forwards every click to the outer instance's private listener,
     * which a nested class may read through the reference it holds.
     */
    class EditClickListener(private val buttons: PdfToolbarButtons) : View.OnClickListener {

        override fun onClick(view: View) {
            buttons.listener.onEditClicked()
        }
    }

    /**
     * Same forwarding as EditClickListener, but to onShareClicked.
     */
    class ShareClickListener(private val buttons: PdfToolbarButtons) : View.OnClickListener {

        override fun onClick(view: View) {
            buttons.listener.onShareClicked()
        }
    }

    /**
     * Groups four preference stores; the public constructor fetches each one by name from
     * ServiceLocator, so two instances share the same underlying stores.
     */
    class PushTokenStore private constructor(@JvmField val pushPrefs: SharedPreferences,
                      @JvmField val retryPrefs: SharedPreferences,
                      @JvmField val deletePrefs: SharedPreferences,
                      @JvmField var appVersionPrefs: SharedPreferences) {
        constructor() : this(ServiceLocator.getPreferences("push_token_preferences"),
            ServiceLocator.getPreferences("push_token_retry_preferences"),
            ServiceLocator.getPreferences("push_token_delete_failed_preferences"),
            ServiceLocator.getPreferences("app_version_preferences"))

        /**
         * Records the event's eid in the retry store under keyFor(event); apply() commits in
         * memory at once and writes to disk in the background.
         */
        fun saveEid(event: PrireRoEvent) {
            val key = keyFor(event)
            retryPrefs.edit().putString(key, event.eid).apply()
        }

        fun putDeleteFailed(key: String, value: String) {
            deletePrefs.edit().putString(key, value).apply()
        }

        companion object {
            @JvmStatic
            fun keyFor(event: PrireRoEvent): String {
                return event.eid + event.pid + DeviceIdProvider.getUdid()
            }
        }

        /**
         * Returns every entry of the delete-failed store, or null if reading the store throws.
         */
        fun deleteFailedEntries(): Map<String, *>? {
            return try {
                return deletePrefs.all
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Only keeps the three references; it declares no members that use them.
         */
        class PagerHolder(private val pager: ViewPager2,
                          private val fragmentManager: FragmentManager,
                          private val recycler: RecyclerView)
    }

    /**
     * Handles a live app script push for one event and person pair.
     */
    class LiveAppScriptHandler(notificationContent: LiveAppScriptContent) : NotificationHandler<LiveAppScriptContent.LiveAppScriptsData>(notificationContent) {

        /**
         * All four fields must be present; if any one is missing, the whole push is only logged as
         * malformed.
         */
        override fun read() {
            val helper = NotificationHelper.getInstance()
            val data = content.data
            if (data == null) {
                ErrorLogger.logError("Got app scripts push without the data: $content")
            } else {
                val eventId = content.eventId
                val personId = content.personId
                val nonActiveEventMsg = data.nonActiveEventMessage
                val scriptInfo = data.appScriptInfo
                if (eventId != null && personId != null && scriptInfo != null && nonActiveEventMsg != null) {
                    // Runs the script at once for an active event; otherwise keeps it until the event becomes active.
                    scope.launch(exceptionHandler()) {
                        // Runs the script directly only when the app is in the foreground and the
                        // session already holds this event and person.
                        if (AppLifecycle.isForeground() && ServiceLocator.sessionManager().hasEvent(eventId, personId)) {
                            NotificationHelper.executeScript(scriptInfo, null, null)
                        } else {
                            // If the event can't be found, the exception is raised inside the
                            // coroutine launched with exceptionHandler(), and the script is not
                            // stored.
                            val event = lookupTask.findEvent(eventId, personId)
                                ?: throw RuntimeException("No event found for given eid/pid: $eventId/$personId")
                            // Stored before the notification and subscription so that runStored
                            // finds it once the event turns active.
                            storeScript(event, scriptInfo)
                            val title = nonActiveEventMsg.title
                            val body = nonActiveEventMsg.body
                            val bundle = Bundle()
                            bundle.putString("event_id", eventId)
                            bundle.putString("person_id", personId)
                            bundle.putBoolean("live_interactivity", true)
                            val builder = NotificationHelper.createBuilder(NotificationHelper.Priority.HIGH, title, body, bundle)
                            val notification = builder.build()
                            // The id comes from hashPair(eventId, personId), so a second push for
                            // the same pair replaces this notification. The cancel in
                            // onEventActive uses the same id.
                            NotificationHelper.notify(NotificationHelper.hashPair(eventId, personId), notification)
                            // When the event becomes active, runs the stored script and removes
                            // the waiting notification.
                            ServiceLocator.sessionManager().subscribe(event, object : app.SessionManager.EventActiveListener {
                                override fun onEventActive(event: PrireRoEvent) {
                                    runStored(event)
                                    val notificationId = NotificationHelper.hashPair(eventId, personId)
                                    val manager = MainApplication.appContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    manager.cancel(notificationId)
                                }
                            })
                        }
                    }
                } else ErrorLogger.logError("Malformed push app scripts data: $content")
            }
        }

        companion object {

            @JvmStatic
            fun storeScript(event: PrireRoEvent, scriptInfo: AppScriptInfo) {
                val objectMapper = ObjectMapperFactory.getMapper()
                val scriptJson = objectMapper.writeValueAsString(scriptInfo)
                val preferences = ServiceLocator.getPreferences("legal_encrypted_shared_prefs")
                val editor = preferences.edit()
                editor.putString(event.appEIDPID, scriptJson)
                editor.apply()
            }

            @JvmStatic
            fun runStored(event: PrireRoEvent) {
                val preferences = ServiceLocator.getPreferences("legal_encrypted_shared_prefs")
                val scriptJson = preferences.getString(event.appEIDPID, null)
                if (scriptJson != null) {
                    val objectMapper = ObjectMapperFactory.getMapper()
                    val scriptInfo = objectMapper.readValue(scriptJson, object : TypeReference<AppScriptInfo>() {})
                    ServiceLocator.appScriptsExecutor().executeAppScript(scriptInfo)
                    val editor = preferences.edit()
                    editor.remove(event.appEIDPID)
                    editor.apply()
                }
            }
        }
    }

    /**
     * Each instance takes its event DAO and coroutine scope from ServiceLocator and creates its
     * own logging exception handler.
     */
    abstract class PushMessage {
        @JvmField
        val lookupTask: EventDao
        val scope: CoroutineScope
        private val exceptionHandler: CoroutineExceptionHandler
        constructor() : this(ServiceLocator.eventDao(), ServiceLocator.applicationScope)

        private constructor(lookupTask: EventDao, scope: CoroutineScope) {
            this.lookupTask = lookupTask
            this.scope = scope
            // Registered under CoroutineExceptionHandler.Key so a coroutine context finds it as
            // its exception handler.
            exceptionHandler = ExceptionHandlerElement(CoroutineExceptionHandler.Key)
        }

        fun exceptionHandler(): CoroutineExceptionHandler {
            return exceptionHandler
        }

        abstract fun read()

        companion object Parser {
            @JvmStatic
            fun read(json: String): NotificationContent<*> {
                return try {
                    ObjectMapperFactory.getMapper().readValue(json, NotificationContent::class.java)
                } catch (e: IOException) {
                    ErrorLogger.log(e, "Unable to read json data.")
                    UndefinedNotificationContent()
                }
            }

            /**
             * The handler of a pushed message, by the content that its "type" names. The push host
             * hands each value as text, the content's data as JSON text; a message that no handler
             * reads is only logged.
             */
            @JvmStatic
            fun fromBundle(bundle: Bundle): PushMessage {
                val mapper = ObjectMapperFactory.getMapper()
                val message = mapper.createObjectNode()
                // Bundle.getString yields null for any non-String value, and those keys become
                // JSON nulls.
                for (key in bundle.keySet()) message.put(key, bundle.getString(key))
                // Replaces the "data" text with its parsed tree so it deserializes as nested JSON.
                // If parsing fails, "data" stays a plain string.
                bundle.getString("data")?.let { data ->
                    runCatching { mapper.readTree(data) }.onSuccess { message.set<JsonNode>("data", it) }
                }
                // Dispatches on the runtime type of the parsed content. Anything else, including
                // unreadable JSON, gets an UnknownPushMessage built from the original bundle.
                return when (val content = read(message.toString())) {
                    is DisplayMessageContent -> AppScriptPushHandler(content)
                    is LiveAppScriptContent -> LiveAppScriptHandler(content)
                    is InAppNotificationContent -> InAppNotificationHandler(content)
                    else -> UnknownPushMessage(bundle)
                }
            }
        }
    }

    /**
     * Logs any uncaught exception it receives and ignores the coroutine context.
     */
    class ExceptionHandlerElement : AbstractCoroutineContextElement, CoroutineExceptionHandler {

        constructor(key: CoroutineExceptionHandler.Key) : super(key)

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorLogger.log(exception)
        }
    }

    /**
     * Captures the bundle's text when constructed, so the logged message reflects the bundle as it
     * was at that point.
     */
    class UnknownPushMessage private constructor(notificationBundle: Bundle, private val notification: String) : PushMessage() {

        constructor(notificationBundle: Bundle)
                : this(notificationBundle, notificationBundle.toString())

        /**
         * Only logs the message; nothing is shown or stored.
         */
        override fun read() {
            ErrorLogger.logError("Unknown notification type. GCM data: $notification")
        }
    }

    /**
     * The private constructor allows only one instance, held by Provider and returned by every
     * write() call.
     */
    class KeepAlive private constructor() {

        object Provider {
            private val instance = KeepAlive()

            @JvmStatic
            fun write(): KeepAlive {
                return instance
            }
        }
    }
}

/**
 * The shown nested listeners call only onEditClicked and onShareClicked of this listener.
 */
interface PdfToolbarClicks {

    interface Listener {

        fun onSearchClicked()
        fun onGridClicked()
        fun onEditClicked()
        fun onShareClicked()
        fun onQnAClicked()
    }
}
