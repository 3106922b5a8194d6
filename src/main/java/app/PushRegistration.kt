/*
 * Registers this device's push-service token with an event's node and unregisters it again,
 * keeping the outcome in taskStore's preference sets, all keyed by PushTokenStore.keyFor.
 * Registration fetches the token, posts it with device details to "<base>/push/register", then
 * stores the returned token id and the version marker "2.18.0" and clears the retry entry.
 * Unregistering deletes "<base>/push/<token id>" and clears the stored entries. Failures go back
 * into taskStore, and refreshAll retries both kinds.
 */
package app

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.firebase.messaging.FirebaseMessaging
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.ClassResolver
import o.DeviceIdProvider
import o.PdfToolbarButtons
import o.ServiceLocator
import shared.ErrorLogger

object PushRegistration {
    /**
     * Every network call launches on this dispatcher inside the application scope, so callers
     * never block on I/O.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val taskStore = PdfToolbarButtons.PushTokenStore()

    @JvmStatic
    fun refreshRegistration() {
        // Returns before reading prireRoEvent, which is only read once the repository reports it
        // initialized.
        if (!ServiceLocator.repository().isPrireRoEventInitialized()) return
        val event = ServiceLocator.repository().prireRoEvent

        val registeredVersion = taskStore.appVersionPrefs.getString(PdfToolbarButtons.PushTokenStore.keyFor(event), null)
        // True only when the event has neither a stored token id nor a retry entry.
        val hasPending = !taskStore.pushPrefs.contains(PdfToolbarButtons.PushTokenStore.keyFor(event)) &&
                !taskStore.retryPrefs.contains(PdfToolbarButtons.PushTokenStore.keyFor(event))
        // Registers when the stored marker differs from "2.18.0" (a missing marker reads as null,
        // so it differs) or when nothing is stored. Example: a stored "2.17.0" triggers
        // registration even if a token id exists.
        if ("2.18.0" != registeredVersion || hasPending) {
            registerToken(event)
        }
    }

    fun registerToken(eid: PrireRoEvent) {
        ServiceLocator.applicationScope.launch(ioDispatcher) {
            try {
                // Base URL of the event's node, resolved through a reflectively loaded helper
                val baseUrl = try {
                    (ClassResolver.resolve(
                        ViewConfiguration.getKeyRepeatDelay() shr 16,
                        Color.green(0).toChar(),
                        32 - KeyEvent.getDeadChar(0, 0)
                    ) as Class<*>)
                        .getMethod("write", String::class.java, String::class.java)
                        .invoke(null, eid.nodeUrl, eid.eid) as String?
                } catch (e: Throwable) {
                    // Method.invoke wraps the helper's exception in an InvocationTargetException,
                    // so its cause is rethrown to reach the outer catch as the real error.
                    throw e.cause ?: e
                }
                val urlRegister = "$baseUrl/push/register"

                val params = buildParams()
                // Loading is not expected from a finished call and is ignored, leaving the stores
                // unchanged.
                when (val result = ServiceLocator.repository().postRegister(urlRegister, params)) {
                    is NetworkResult.Success<*> -> {
                        val token = result.data as PushToken
                        val key = PdfToolbarButtons.PushTokenStore.keyFor(eid)
                        with(taskStore) {
                            pushPrefs.edit().putString(key, token.pushTokenId).apply()
                            appVersionPrefs.edit().putString(key, "2.18.0").apply()
                            // Removing the retry key stops refreshAll from registering this event
                            // again.
                            retryPrefs.edit().remove(key).apply()
                        }
                    }
                    is NetworkResult.Error -> {
                        ErrorLogger.log(result.exception, result.httpCode.toString())
                        // Errors the server reports are logged with their HTTP code before
                        // taskStore.saveEid takes the event.
                        taskStore.saveEid(eid)
                    }
                    NetworkResult.Loading -> {}
                }
            } catch (e: Exception) {
                logError(e)
                taskStore.saveEid(eid)
            }
        }
    }

    /**
     * Suspends until fetchToken resumes. A token failure is thrown from here to registerToken's
     * catch.
     */
    suspend fun buildParams(): Map<String, String> {
        val token = fetchToken()
        val deviceName = DeviceUtils.getDeviceName()
        val deviceId = DeviceIdProvider.getUdid()
        return mapOf(
                "platform" to "android",
                "app_version" to "2.18.0+1",
                "token" to token,
                "device_name" to deviceName,
                "device_id" to deviceId,
                "device_type" to "POD",
                "udid" to "N/A"
        )
    }

    private suspend fun fetchToken(): String {
        // The push service's token: its pending fetch when there is one, otherwise a new fetch.
        val task = FirebaseMessaging.getInstance().token

        // Resumes once with the token string through TokenSuccessListener, or with an
        // IllegalArgumentException through TokenFailureListener, which drops the original failure.
        return suspendCoroutine { continuation ->
            task.addOnSuccessListener(TokenSuccessListener(continuation))
                    .addOnFailureListener(TokenFailureListener(continuation))
        }
    }

    fun unregister(eid: PrireRoEvent) {
        val key = PdfToolbarButtons.PushTokenStore.keyFor(eid)
        // Cleared first so a pending retry cannot register the event again after it has been
        // removed.
        taskStore.retryPrefs.edit().remove(key).apply()

        val token = taskStore.pushPrefs.getString(key, null)
        // Without a stored token id there is nothing on the server to delete, so no request is
        // made.
        if (token != null) {
            // Base URL of the event's node, resolved through a reflectively loaded helper
            val baseUrl = try {
                (ClassResolver.resolve(
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1,
                    TextUtils.indexOf("", "").toChar(),
                    32 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                ) as Class<*>)
                    .getMethod("write", String::class.java, String::class.java)
                    .invoke(null, eid.nodeUrl, eid.eid) as String?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val urlUnregister = "$baseUrl/push/$token"
            deleteRegistration(key, urlUnregister)
        }
    }

    private fun deleteRegistration(key: String, url: String) {
        ServiceLocator.applicationScope.launch(ioDispatcher) {
            try {
                when (val result = ServiceLocator.repository().unregister(url)) {
                    is NetworkResult.Success<*> -> {
                        with(taskStore) {
                            deletePrefs.edit().remove(key).apply()
                            pushPrefs.edit().remove(key).apply()
                            appVersionPrefs.edit().remove(key).apply()
                        }
                    }
                    is NetworkResult.Error -> {
                        ErrorLogger.log(result.exception, result.httpCode.toString())
                        // putDeleteFailed keeps the key and URL so refreshAll can resend the same
                        // request.
                        taskStore.putDeleteFailed(key, url)
                    }
                    NetworkResult.Loading -> {}
                }
            } catch (e: Exception) {
                logError(e)
                taskStore.putDeleteFailed(key, url)
            }
        }
    }

    fun logError(e: Throwable) {
        ErrorLogger.log(e)
    }

    /**
     * Re-registers the stored events that still wait for a registration and retries the pending deletions.
     */
    @JvmStatic
    fun refreshAll() {

        ServiceLocator.applicationScope.launch(ioDispatcher) {
            val store = ServiceLocator.eventDao()
            // A null result from all is treated as an empty map. Events match when their eid
            // appears among the stored values.
            val pending = (taskStore.retryPrefs.all ?: hashMapOf())
            val events = store.getEvents()
                    .filter { event -> pending.containsValue(event.eid) }
            for (event in events) {
                registerToken(event)
            }
        }

        // Runs on the calling thread right after launching the registration coroutine, so retried
        // deletions and registrations can run concurrently. Each stored value is used as the URL.
        taskStore.deleteFailedEntries()?.entries?.map { (key, value) ->
            deleteRegistration(key, value.toString())
        }
    }
}
