package o

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime

suspend fun EventRepository.trackingConsentStep5(
    eventId: String,
    scope: String,
    forceRefresh: Boolean,
    source: String,
    prireRoEvent: PrireRoEvent,
): Unit? {
    // Days are compared in the default time zone, so a refresh at 23:50 is stale at 00:10 the next
    // day.
    val cachedEvent: PrireRoEvent? = localDataSource().loadEvent(eventId, scope)
    // A cached agenda refreshed today is reused unless a refresh is forced.
    if (cachedEvent != null && DateTime(cachedEvent.lastOfflineRefreshMillis)
            .withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay() && !forceRefresh
    ) {
        prireRoEvent.offlineAgenda = cachedEvent.offlineAgenda
        prireRoEvent.lastOfflineRefreshMillis = cachedEvent.lastOfflineRefreshMillis
        return Unit
    }

    val remoteDataSource = remoteDataSource()
    val request: String
    try {
        // The request is built by a helper class that is looked up at runtime.
        request = (resolveClass(
            -1 - ExpandableListView.getPackedPositionChild(0L),
            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
            (ViewConfiguration.getJumpTapTimeout() shr 16) + 32
        ) as Class<*>)
            .getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java)
            .invoke(null, source, eventId) as String
    } catch (exception: Throwable) {
        throw exception.cause ?: exception
    }

    // A null fetch leaves prireRoEvent unchanged and returns null, unlike the Unit returned on the
    // cache and success paths.
    return remoteDataSource.fetchOfflineAgenda(request)?.let {
        prireRoEvent.offlineAgenda = it
        // The timestamp is set only after a successful fetch, so a failed fetch is retried on the
        // next call.
        prireRoEvent.lastOfflineRefreshMillis = System.currentTimeMillis()
    }
}
