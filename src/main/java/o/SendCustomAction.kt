/*
 * Sends a write with empty query and field maps to a URL derived from the given event's nodeUrl
 * and eid. It then maps the response to a NetworkResult: success carries the body, and failure
 * carries the error text and status code.
 */
package o

import android.graphics.Color
import android.os.SystemClock
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend fun sendCustomAction(
    repository: EventRepository,
    event: PrireRoEvent
): NetworkResult<Any?> {
    val response =  try {
        val nodeUrl = event.nodeUrl
        // These come from the event passed in, not from repository.event, so the target can differ
        // from the repository's own event.
        val eid = event.eid
        // The URL is built by a static helper looked up through reflection
        val url = try {
            (ReflectedClasses.write(
                ViewConfiguration.getTapTimeout() shr 16,
                Color.blue(0).toChar(),
                SystemClock.elapsedRealtime().compareTo(0L) + 31
            ) as Class<*>)
                .getMethod("MediaBrowserCompat\$CustomActionResultReceiver", String::class.java, String::class.java)
                .invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            // When the reflective call fails with a wrapped cause, the cause is rethrown instead,
            // so the outer catch turns the underlying exception into Error.
            throw e.cause ?: e
        }
        repository.mapper.write(
            url,
            emptyMap(),
            emptyMap()
        )
    } catch (e: Exception) {
        return NetworkResult.Error(e)
    }
    return try {
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

}
