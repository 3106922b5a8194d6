/*
 * Sends a one-off status report describing this device (platform, model, device id, app and OS
 * version, locale) to an endpoint that depends on the current event. updateDeviceStatusDocument
 * reads the shared event holder and passes the event to requestDeviceStatus. That method launches
 * a coroutine on the application scope using a dispatcher that tests can swap. Inside it,
 * nodeApiEventUrl builds the URL from the event's node URL and id plus a fixed status path, and a
 * RemoteUrlLoader reads with the parameter map. Any failure is only logged as a warning.
 */
package com.prirero.android.models

import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import androidx.annotation.VisibleForTesting
import com.prirero.android.domain.data.model.PrireRoEvent
import app.DeviceUtils
import o.ClassResolver
import o.DeviceIdProvider.getUdid
import o.ServiceLocator
import shared.BuildInfo
import java.util.Locale
import common.RemoteUrlLoader
import common.logWarn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles requests to the app logs api to update the device status.
 */
object DeviceStatus {

    private const val DEVICES_STATUS_ENDPOINT = "/log/app/status"

    /**
     * Read each time a request is launched, so a swap through setIoDispatcher affects only
     * requests launched after it.
     */
    private var defaultIoDispatcher: CoroutineDispatcher = Dispatchers.IO


    fun updateDeviceStatusDocument() {
        // Without an initialized event there is no node URL or event id to build the endpoint
        // from, so no report is sent and nothing is logged.
        if (!ServiceLocator.eventHolder().isEventInitialized) {
            return
        }

        val currentEvent = ServiceLocator.eventHolder().event
        requestDeviceStatus(currentEvent)
    }

    /**
     * Perform a network request to inform the device logs API what device is being used
     * @param prireRoEvent Event for which the device status document is being updated
     */
    fun requestDeviceStatus(prireRoEvent: PrireRoEvent) {

        ServiceLocator.applicationScope.launch(defaultIoDispatcher) {
            // Exceptions stay inside the coroutine and are logged without being rethrown, so a
            // failed report never reaches the caller, which has already returned.
            try {
                val api_url = getDeviceStatusEndpoint(prireRoEvent)

                // The value returned by read is closed at once and never inspected, so only the
                // request itself has an effect.
                createRemoteUrlLoader(api_url, emptyMap()).read(getDeviceStatusParams()).close()
            } catch (e: Exception) {
                logWarning(e)
            }
        }
    }

    fun createRemoteUrlLoader(deviceStatusEndpoint: String, headers: Map<String, String>): RemoteUrlLoader {
        return RemoteUrlLoader(deviceStatusEndpoint, headers)
    }

    fun getDeviceStatusEndpoint(prireRoEvent: PrireRoEvent): String {
        return nodeApiEventUrl(
            prireRoEvent.nodeUrl,
            prireRoEvent.eid)
    }

    /**
     * Each call builds a new map and queries every value again; the six keys are fixed.
     */
    fun getDeviceStatusParams(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("platform", platformName())
            put("device", deviceLongName())
            put("device_id", udId())
            put("app_version", appVersion())
            put("os_version", osVersion())
            put("system_locale", systemDefaultLocaleString())
        }
    }

    fun nodeApiEventUrl(nodeUrl: String, eventId: String): String {
        val builder = StringBuilder()
        // The event base URL comes from a helper class that is resolved and invoked reflectively.
        val eventUrl: String = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            (ClassResolver.resolve(
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                TextUtils.indexOf("", "", 0, 0) + 32
            ) as Class<*>)
                .getMethod("write", String::class.java, String::class.java)
                .invoke(null, nodeUrl, eventId) as String
        } catch (e: Throwable) {
            // Reflective invocation wraps exceptions thrown inside the target method, so the cause
            // is rethrown when present and the caller sees the original exception; otherwise the
            // throwable itself is rethrown.
            throw e.cause ?: e
        }
        // The fixed path is appended directly to the helper's result with no separator logic, e.g.
        // a base "X" gives "X/log/app/status", and a base ending in a slash would give a double
        // slash.
        return builder
            .append(eventUrl)
            .append(DEVICES_STATUS_ENDPOINT)
            .toString()
    }

    @VisibleForTesting
    fun deviceLongName(): String = DeviceUtils.getDeviceName()

    @VisibleForTesting
    fun udId(): String = getUdid()

    @VisibleForTesting
    fun appVersion() = BuildInfo.instance.versionName

    @VisibleForTesting
    fun osVersion(): String = DeviceUtils.getOsVersion()

    @VisibleForTesting
    fun platformName() = "android"

    @VisibleForTesting
    fun systemDefaultLocaleString(): String = Locale.getDefault().toString()

    @VisibleForTesting
    fun setIoDispatcher(testIoDispatcher: CoroutineDispatcher) {
        // Only requests launched after this call use the new dispatcher.
        defaultIoDispatcher = testIoDispatcher
    }

    @VisibleForTesting
    fun logWarning(throwable: Throwable) {
        throwable.logWarn()
    }

}
