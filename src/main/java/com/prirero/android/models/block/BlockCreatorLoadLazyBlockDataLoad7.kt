/*
 * Loads a block as a cold flow. On collection it first runs an integrity check, then sends a GET
 * request to the endpoint, parses the String body with Jackson into T, and emits it once. The
 * check gets a values array in one of two ways. If the last stored check time is recent, it reuses
 * the array kept in a static field. Otherwise it calls a static method with the application
 * context, then stores the new array and the current time in static fields of looked-up classes.
 * If the first ints of two arrays in values differ, it builds a MismatchReport and throws.
 */
package com.prirero.android.models.block

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.flow

import core.ApiClient
import core.ClassLookup
import core.MismatchReport
import core.ReportConfig

class BlockCreatorLoadLazyBlockDataLoad7<T>(
    private val client: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>?,
    private val cache: Boolean,
    private val typeRef: TypeReference<T>
) {
     /**
      * Nothing runs until the flow is collected. The check comes first, so a failing check throws
      * to the collector before any request is sent.
      */
     fun load() = flow {
        verifyIntegrity()

        // The cast requires request to return a String here; any other result throws
        // ClassCastException.
        val remoteBlockContent = client.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache) as String
        val block = ApiClient.mapper.readValue(remoteBlockContent, typeRef)
        emit(block)
    }

    // Integrity check; the reference values and the time they were taken are kept
    // in fields of a looked-up class and reused for 2008 ms
    private fun verifyIntegrity() {
        // A stored time of -1 always counts as stale.
        val cacheIsFresh = try {
            val minVolume = AudioTrack.getMinVolume()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val lastCheck = (ClassLookup.lookup(
                ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 64500).toChar(),
                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 23,
                (ViewConfiguration.getTouchSlop() shr 8) + 106
            ) as Class<*>).getField("RemoteActionCompatParcelizer").getLong(null)
            // Worked example: with lastCheck = 10000, a current elapsedRealtime of 12008 is still
            // fresh (10000 + 2008 >= 12008), while 12009 is stale.
            lastCheck != -1L && lastCheck + 2008L >= Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null) as Long
        } catch (e: Exception) {
            // Any failure while reading the stored time, such as a missing class or field,
            // surfaces as a RuntimeException with no message or cause.
            throw RuntimeException()
        }
        val values: Array<*>
        // The fresh path reuses the array held in the static field write rather than computing it
        // again.
        if (cacheIsFresh) {
            values = (ClassLookup.lookup(
                (64500 - View.resolveSize(0, 0)).toChar(),
                MotionEvent.axisFromString("") + 25,
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 106
            ) as Class<*>).getField("write").get(null) as Array<*>
        } else {
            // No Context is passed in, so the application is fetched by reflection through
            // ActivityThread.currentApplication.
            var context = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without an application context the check is skipped entirely, and loading goes on to
            // the request.
            if (context == null) {
                return
            }
            val identityHashCode = System.identityHashCode(this)
            values = try {
                // The static method receives the context, this object's identity hash code and 4.
                // Because the call goes through reflection, the underlying exception is rethrown
                // from cause when one is present.
                Class.forName("org.joda.time.MutablePeriod")
                    .getMethod(
                        "AudioAttributesCompatParcelizer",
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, context, identityHashCode, 4) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassLookup.lookup(
                (64500 - (Process.myPid() shr 22)).toChar(),
                24 - (ViewConfiguration.getPressedStateDuration() shr 16),
                106 - Color.green(0)
            ) as Class<*>).getField("write").set(null, values)
            // Recording the current time here lets checks within the next 2008 ms take the fresh
            // path.
            val now = try {
                Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassLookup.lookup(
                (64500 - Color.green(0)).toChar(),
                24 - View.MeasureSpec.getMode(0),
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 106
            ) as Class<*>).getField("RemoteActionCompatParcelizer").set(null, now)
        }
        // values must hold IntArrays at index 0 and index 1. Only their first elements are
        // compared, with index 1 as expected and index 0 as actual.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            // details collects the results of two static methods, each given the whole values
            // array, for the report.
            val details = ArrayList<Any?>()
            details.add(try {
                (ClassLookup.lookup(
                    (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 36,
                    1145 - MotionEvent.axisFromString("")
                ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(values))
            } catch (e: Throwable) {
                throw e.cause ?: e
            })
            details.add(try {
                (ClassLookup.lookup(
                    TextUtils.indexOf("", "", 0, 0).toChar(),
                    36 - TextUtils.indexOf("", "", 0, 0),
                    TextUtils.indexOf("", '0', 0) + 1147
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(values))
            } catch (e: Throwable) {
                throw e.cause ?: e
            })
            MismatchReport(actual, expected, ReportConfig.DEFAULT, details)
            // The message carries only the actual value; for example, actual 42 gives "42".
            throw RuntimeException(actual.toString())
        }
    }
}
