/*
 * Sends analytics events to a URL formed from the held event's nodeUrl plus the user's session
 * token. track checks its preconditions on the caller's thread and then launches the request on
 * the injected scope and dispatcher after the event's jitter delay. Failures caused by
 * UnknownHostException are stored in the offline store with an offline flag. uploadPendingEvents
 * later sends a session's stored events in one request and marks them uploaded only when the
 * response is successful.
 */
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
  private val eventHolder: EventHolder,
  private val analyticsApi: AnalyticsApi,
  private val mapper: ObjectMapper,
  private val scope: CoroutineScope,
  private val offlineEvents: OfflineEventStore,
  private val dispatcher: CoroutineDispatcher,
) : AnalyticsSender {

  /**
   * Takes every dependency from ServiceLocator and runs network calls on Dispatchers.IO.
   */
  constructor() : this(
    ServiceLocator.eventHolder(),
    ServiceLocator.analyticsApi(),
    ObjectMapperFactory.getMapper(),
    ServiceLocator.applicationScope,
    ServiceLocator.offlineEventStore(),
    Dispatchers.IO,
  )

  class Dependencies @InjectConstructor constructor(
    @JvmField var context: Context?,
    @JvmField var positions: PositionProvider?,
    @JvmField var fallbackPositions: PositionProvider?
  ) {
    private constructor() : this(null, null, null)
  }

  /**
   * Returns true once the send is scheduled, not when it succeeds. It returns false when no event
   * is held, the token is null or empty, the event is not a PrireRoAnalyticsEvent, or doNotTrack
   * is set.
   */
  override fun track(event: Event): Boolean {
    val userInfo = UserInfoStore.userInfo()
    // The token is captured here, so the delayed request uses the token from the moment of the
    // call.
    val sessionToken = userInfo.sessionToken

    if (eventHolder.event == null) return false

    if(sessionToken.isNullOrEmpty() || event !is PrireRoAnalyticsEvent || event.doNotTrack) {
      return false
    }

    scope.launch(dispatcher) {
      delay(event.jitter)

      // Re-read after the delay because the event may have changed meanwhile; if it is now null,
      // the exception stays inside this coroutine and the event is dropped.
      val prireRoEvent = eventHolder.event ?: throw UninitializedPropertyAccessException()
      // The token is joined directly to nodeUrl: a nodeUrl ending "/track/" with token "t1" gives
      // a path ending "/track/t1", followed by "?platform=android&env=native".
      val nodeUrl = Uri.parse(prireRoEvent.nodeUrl + sessionToken).buildUpon()
        .appendQueryParameter("platform", "android")
        .appendQueryParameter("env", "native")
        .build().toString()

      // Jackson turns the event into a string-keyed map, which becomes the request body.
      val eventData = mapper.convertValue(event, MapTypeReference())
      val result = runCatching { analyticsApi.sendEvent(nodeUrl, eventData) }

      // Without network the event is kept and flagged as offline
      val error = result.exceptionOrNull()
      // Other exceptions and unsuccessful responses are dropped without being stored.
      if (error is UnknownHostException) {
        // The flag goes on a copy, so eventData itself is left unchanged.
        val offlineData = eventData.toMutableMap().apply {
          put("offline_event", true)
        }
        offlineEvents.sendOfflineEvent(prireRoEvent.appEIDPID, offlineData)
      }
    }

    return true
  }

  /**
   * All stored events for sessionId are sent together under the "events" key. An exception or
   * unsuccessful response leaves them stored for a later call.
   */
  suspend fun uploadPendingEvents(sessionId: String) {
    val userInfo = UserInfoStore.userInfo()
    val sessionToken = userInfo.sessionToken
    val pendingEvents = offlineEvents.loadEvents(sessionId)
    val prireRoEvent = eventHolder.event ?: return

    if(sessionToken.isNullOrEmpty()) return
    if(pendingEvents.isEmpty()) return

    val url = Uri.parse(prireRoEvent.nodeUrl + sessionToken).buildUpon()
      .appendQueryParameter("platform", "android")
      .appendQueryParameter("env", "native")
      .build().toString()

    val eventData = mapOf("events" to pendingEvents)
    val response = runCatching { analyticsApi.sendEvent(url, eventData) }
    response.onSuccess {
      if(it.isSuccessful) {
        offlineEvents.markUploaded(sessionId)
      }
    }
  }

  /**
   * The subclass keeps the Map<String, Any> type argument at runtime, so Jackson knows which type
   * to convert to.
   */
  private class MapTypeReference : TypeReference<Map<String, Any>>()

  /**
   * Both checks always return true, so gating depends only on the checks inside track.
   */
  override fun isAvailable(): Boolean {
    return true
  }

  override fun isEnabled(context: Context): Boolean {
    return true
  }
}
