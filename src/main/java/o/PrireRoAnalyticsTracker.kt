package o

import android.content.Context
import app.AnalyticsSender
import android.net.Uri
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PrireRoAnalyticsTracker private constructor(
  private val config: EventHolder,
  private val serializer: AnalyticsApi,
  private val mapper: ObjectMapper,
  private val scope: CoroutineScope,
  private val crashHandler: OfflineEventStore,
  private val dispatcher: CoroutineDispatcher,
) : AnalyticsSender {

  constructor() : this(
    ServiceLocator.eventHolder(),
    ServiceLocator.provideSerializer(),
    ObjectMapperFactory.getMapper(),
    ServiceLocator.applicationScope,
    ServiceLocator.provideCrashHandler(),
    Dispatchers.IO,
  )

  class Dependencies @InjectConstructor constructor(
    @JvmField var context: Context?,
    @JvmField var positions: PositionProvider?,
    @JvmField var fallbackPositions: PositionProvider?
  ) {
    private constructor() : this(null, null, null)
  }

  override fun track(event: Event): Boolean {
    val userInfo = UserInfoStore.userInfo()
    val sessionToken = userInfo.sessionToken

    if (config.event == null) return false

    if(sessionToken.isNullOrEmpty() || event !is PrireRoAnalyticsEvent || event.doNotTrack) {
      return false
    }

    scope.launch(dispatcher) {
      delay(event.jitter)

      // Re-read after the delay because the config may have changed meanwhile; if it is now null,
      // the exception stays inside this coroutine and the event is dropped.
      val prireRoEvent = config.event ?: throw UninitializedPropertyAccessException()
      val nodeUrl = Uri.parse(prireRoEvent.nodeUrl + sessionToken).buildUpon()
        .appendQueryParameter("platform", "android")
        .appendQueryParameter("env", "native")
        .build().toString()

      val eventData = mapper.convertValue(event, MapTypeReference())
      val result = runCatching { serializer.sendEvent(nodeUrl, eventData) }

      // Without network the event is kept and flagged as offline
      val error = result.exceptionOrNull()
      // Only a failed host lookup stores the event for later; any other failure or an unsuccessful
      // response discards it.
      if (error is UnknownHostException) {
        // The flag goes on a copy, so the map that was sent stays unchanged.
        val offlineData = eventData.toMutableMap().apply {
          put("offline_event", true)
        }
        crashHandler.sendOfflineEvent(prireRoEvent.appEIDPID, offlineData)
      }
    }

    // True only means the send was scheduled, not that it was delivered.
    return true
  }

  suspend fun uploadPendingEvents(sessionId: String) {
    val userInfo = UserInfoStore.userInfo()
    val sessionToken = userInfo.sessionToken
    val pendingEvents = crashHandler.loadEvents(sessionId)
    val prireRoEvent = config.event ?: return

    if(sessionToken.isNullOrEmpty()) return
    if(pendingEvents.isEmpty()) return

    val url = Uri.parse(prireRoEvent.nodeUrl + sessionToken).buildUpon()
      .appendQueryParameter("platform", "android")
      .appendQueryParameter("env", "native")
      .build().toString()

    val eventData = mapOf("events" to pendingEvents)
    val response = runCatching { serializer.sendEvent(url, eventData) }
    // Events are marked uploaded only on a successful response, so a thrown error or a rejected
    // batch leaves them for the next call.
    response.onSuccess {
      if(it.isSuccessful) {
        crashHandler.markUploaded(sessionId)
      }
    }
  }

  /**
   * The subclass keeps the generic map type at runtime for Jackson.
   */
  private class MapTypeReference : TypeReference<Map<String, Any>>()

  override fun isAvailable(): Boolean {
    return true
  }

  override fun isEnabled(context: Context): Boolean {
    return true
  }
}
