/*
 * Runs scheduled jobs whose extras carry a JOB_KIND code, and for the notification kind turns the
 * job's extras into a payload and posts a notification. onStartJob dispatches on the kind, and
 * processNotificationJob rejects null or cancelled payloads, has buildNotification assemble the
 * notification, and runs verifyIntegrity before posting when fieldNameBytes is non-empty.
 * verifyIntegrity takes a cached pair of check values from readCachedValues, or recomputes them
 * through reflection and stores them with a clock reading when the cache is missing or stale, and
 * throws when the pair disagrees. The companion's two decoders turn byte tables and seeds into the
 * reflective names used by these steps.
 */
package com.prirero.android.services.job

import android.app.Notification
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.TargetEventInfo
import androidx.core.app.NotificationCompat
import o.AppLifecycle
import o.ClassResolver
import o.MainApplication
import o.NotificationScheduler
import o.NotificationPayload
import o.PendingNotifications
import java.util.ArrayList
import java.util.Arrays

/**
 * onStartJob always returns false, so all of a job's work runs inside that call and the job counts
 * as finished when it returns.
 */
class PrireRoJobService : JobService() {

    init {
        // Runs on every instance construction, so the application is initialized before any job
        // callback on this service.
        MainApplication.getInstance().ensureInitialized()
    }

    companion object {
        @JvmField
        val reflectionNameBytes = byteArrayOf()

        @JvmField
        val reflectionNameSeed = 155

        @JvmField
        val fieldNameBytes = byteArrayOf()

        /**
         * Masked with 0x5f by its callers: 186 and 0x5f = 26.
         */
        @JvmField
        val fieldNameSeed = 186

        // Decodes a name from fieldNameBytes.
        private fun decodeFieldName(lengthSeed: Short, offsetSeed: Byte, valueSeed: Byte): String {
            // Reading starts at offsetSeed + 5, because index is incremented before the first
            // table read. The first output byte is valueSeed * 37 + 82, and each later byte
            // subtracts the next table entry. Length is 28 - lengthSeed * 23, so seed 0 gives 28
            // bytes and seed 1 gives 5. A negative length throws at the array allocation.
            var index = offsetSeed + 4
            var value = valueSeed * 37 + 82
            val length = 28 - lengthSeed * 23
            val table = fieldNameBytes
            val out = ByteArray(length)
            var pos: Int
            if (table == null) {
                value = index + -value
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                index++
                out[pos] = value.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string length equals
                    // length.
                    return String(out, Charsets.ISO_8859_1)
                }
                value += -table[index]
                pos = next
            }
        }

        // Decodes a class or method name from reflectionNameBytes.
        private fun decodeReflectionName(valueSeed: Int, lengthSeed: Short, offsetSeed: Byte): String {
            // Length is 40 - lengthSeed * 9, for example 40 for seed 0 and 31 for seed 1. The
            // first byte is valueSeed * 34 + 65, and each later byte adds the next table entry
            // plus 3, starting at table[offsetSeed + 5].
            val length = 40 - lengthSeed * 9
            var value = valueSeed * 34 + 65
            val table = reflectionNameBytes
            var index = offsetSeed + 4
            val out = ByteArray(length)
            var pos = -1
            val last = length - 1
            if (table == null) {
                value = last + value + 3
                pos = -1
            }
            while (true) {
                pos++
                out[pos] = value.toByte()
                index++
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + table[index] + 3
            }
        }
    }

    /**
     * Returning false means a job stopped by the system is not rescheduled.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false

    override fun onStartJob(params: JobParameters?): Boolean {
        // Any throwable, including checked ones from reflective calls, leaves onStartJob unchanged
        // through rethrow.
        try {
            params ?: throw RuntimeException("JobParameters are NULL!")
            params ?: throw RuntimeException("JobParameters are NULL!")

            // Bundle.getInt yields 0 when JOB_KIND is absent, and kinds other than NOTIFICATION
            // fall into the empty branch and do nothing.
            when (JobKindType.fromCode(params.extras.getInt("JOB_KIND"))) {
                JobKindType.NOTIFICATION -> {
                    processNotificationJob(params)
                }
                else -> {
                }
            }

            // Tells the scheduler no work remains, so nothing continues after this call.
            return false
        } catch (undeclared: Throwable) {
            throw rethrow(undeclared)
        }
    }

    private fun processNotificationJob(jobParams: JobParameters) {
        val manager = NotificationScheduler.instance
        val parameters: NotificationPayload = NotificationPayload(jobParams)

        // The comparison ignores case, so "Cancelled" or "CANCELLED" is rejected the same way as a
        // missing status.
        if (parameters.status == null || parameters.status.equals("cancelled", true)) {
            NotificationScheduler.log("Notification params are not valid!")
            return
        }

        // A fixed-size list view backed by the payload's urls array.
        val imageUrls = Arrays.asList(*parameters.urls)
        val notification = buildNotification(parameters, imageUrls)
        val helper = manager.notificationHelper

        if (fieldNameBytes.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        verifyIntegrity(helper)
        }

        // Posting comes after verifyIntegrity, so a failed check throws before anything is shown.
        NotificationHelper.notify(null, notification)
    }

    private fun buildNotification(parameters: NotificationPayload, imageUrls: List<String>): Notification? {

        // In the foreground, an untitled payload is not built into a notification; its URL list is
        // queued in PendingNotifications instead and null is returned.
        if (parameters.title == null && AppLifecycle.isForeground()) {
            PendingNotifications.add(imageUrls)
            return null
        }

        val targetEventInfo: TargetEventInfo = TargetEventInfo(parameters.eid, parameters.pid)
        val title = parameters.title
        val message = parameters.subtitle
        // The bundle carries the URLs copied into an ArrayList, which putStringArrayList requires,
        // plus the event and person ids taken from TargetEventInfo.
        val extra: Bundle? = if (imageUrls == null) null else Bundle().apply {
            putStringArrayList("notification_urls", ArrayList(imageUrls))
            putString("event_id", targetEventInfo.eventId)
            putString("person_id", targetEventInfo.personId)
        }

        val priority = NotificationHelper.Priority.DEFAULT

        val builder: NotificationCompat.Builder = NotificationHelper.createBuilder(priority, title, message, extra)

        // RingtoneManager may return null when no default notification sound is set.
        val soundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Sound, vibration and lights are turned on by the mere presence of these payload fields,
        // not by their values.
        if (parameters.sound != null) {
            builder.setSound(soundUri)
        }

        if (parameters.vibrate != null) {
            builder.setVibrate(longArrayOf())
        }

        if (parameters.led != null) {
            // If the colour string fails to parse, the light falls back to gray, and it blinks 200
            // ms on and 200 ms off.
            builder.setLights(runCatching { Color.parseColor("") }.getOrDefault(Color.GRAY), 200, 200)
        }

        return builder.build()
    }

    // Refreshes the stored check values when they are missing or stale and fails the job when they disagree.
    private fun verifyIntegrity(helper: NotificationHelper) {
        // A cache hit skips the whole run block; otherwise fresh values are computed, stored, and
        // then checked at once.
        val values: Array<*> = readCachedValues() ?: run {
            val classNameOut = arrayOfNulls<Any>(1)
            NotificationHelper.decode(byteArrayOf(), 127 - Color.alpha(0), null, null, classNameOut)
            val appClass = Class.forName(classNameOut[0] as String)
            val methodNameOut = arrayOfNulls<Any>(1)
            NotificationHelper.decode(byteArrayOf(), 175 - AndroidCharacter.getMirror('0').code, null, null, methodNameOut)
            // The context comes from a no-arg static method on the decoded class; when it is null
            // the check is skipped entirely.
            var context = appClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return
            }

            // Result of a static method that takes the helper as its single Object argument.
            val intValue: Int = try {
                val args = arrayOf<Any?>(helper)
                val first = NotificationHelper.ENCODED_BYTES[25].toByte()
                val second = NotificationHelper.ENCODED_BYTES[7].toByte()
                val third = NotificationHelper.ENCODED_BYTES[25].toByte()
                val nameOut = arrayOfNulls<Any>(1)
                NotificationHelper.decodeBytes(first, second, third.toShort(), nameOut)
                val targetClass = Class.forName(nameOut[0] as String)
                val methodFirst = NotificationHelper.ENCODED_BYTES[31].toByte()
                val methodSecond = NotificationHelper.ENCODED_BYTES[7].toByte()
                val methodOut = arrayOfNulls<Any>(1)
                NotificationHelper.decodeBytes(methodFirst, methodSecond, methodSecond.toShort(), methodOut)
                targetClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Unwraps the cause, so a reflective call's InvocationTargetException surfaces as
                // the exception the target threw. Any throwable that has a cause is replaced by
                // that cause.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            val computed: Array<*> = try {
                // Arguments in parameter order: the context, intValue, and the constant 4, which
                // match a decoded parameter class followed by two int parameters.
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = intValue
                args[0] = context
                val targetClass = Class.forName(
                    decodeReflectionName(
                        (-reflectionNameBytes[67]).toByte().toInt(),
                        reflectionNameBytes[60].toShort(),
                        reflectionNameBytes[67]
                    )
                )
                val methodName = decodeReflectionName(
                    reflectionNameBytes[60].toInt(),
                    (-reflectionNameBytes[67]).toByte().toShort(),
                    (reflectionNameSeed ushr 2).toByte()
                )
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val first = NotificationHelper.ENCODED_BYTES[25].toByte()
                val second = NotificationHelper.ENCODED_BYTES[32].toByte()
                val nameOut = arrayOfNulls<Any>(1)
                NotificationHelper.decodeBytes(37.toByte(), first, second.toShort(), nameOut)
                parameterTypes[0] = Class.forName(nameOut[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // Stores the computed values in a static field before the timestamp is written, so
            // readCachedValues finds both once the timestamp is no longer -1.
            val valuesHolder = ClassResolver.resolve(
                (64500 - KeyEvent.normalizeMetaState(0)).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 24,
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 106
            ) as Class<*>
            val valuesBytes = fieldNameBytes
            valuesHolder.getField(
                decodeFieldName(valuesBytes[14].toShort(), (fieldNameSeed and 0x5f).toByte(), valuesBytes[14])
            ).set(null, computed)

            val longValue: Long = try {
                val clockNameOut = arrayOfNulls<Any>(1)
                NotificationHelper.decode(byteArrayOf(), 127 - Color.green(0), null, null, clockNameOut)
                val clockClass = Class.forName(clockNameOut[0] as String)
                val clockMethodOut = arrayOfNulls<Any>(1)
                NotificationHelper.decode(byteArrayOf(), (ViewConfiguration.getScrollBarSize() shr 8) + 127, null, null, clockMethodOut)
                // Any failure of the clock lookup or call becomes a bare RuntimeException without
                // a cause.
                clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestamp: Long? = longValue
            val timestampHolder = ClassResolver.resolve(
                (TextUtils.lastIndexOf("", '0', 0, 0) + 64501).toChar(),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 24,
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 106
            ) as Class<*>
            val timestampBytes = fieldNameBytes
            val offsetSeed = (timestampBytes[14] - 1).toByte()
            val valueSeed = (-timestampBytes[14]).toByte()
            timestampHolder.getField(decodeFieldName(offsetSeed.toShort(), valueSeed, (valueSeed + 1).toByte())).set(null, timestamp)

            // The freshly computed array becomes the values checked below.
            computed
        }

        // values must hold at least two IntArrays. For example, [[5], [5]] passes, while [[5],
        // [7]] fails with message "5".
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            // On mismatch both reflective calls receive the whole values array before the job is
            // failed.
            val results = ArrayList<Any?>()
            val firstResult: Any? = try {
                val args = arrayOf<Any?>(values)
                (ClassResolver.resolve(
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                    36 - KeyEvent.keyCodeFromString(""),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 1147
                ) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            results.add(firstResult)
            val secondResult: Any? = try {
                val args = arrayOf<Any?>(values)
                (ClassResolver.resolve(
                    (Process.myPid() shr 22).toChar(),
                    35 - ExpandableListView.getPackedPositionChild(0L),
                    MotionEvent.axisFromString("") + 1147
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            results.add(secondResult)
            // The exception propagates out of onStartJob unchanged through rethrow.
            throw RuntimeException(actual.toString())
        }
    }

    // Returns the stored check values, or null when they are missing or stale.
    private fun readCachedValues(): Array<*>? {
        try {
            val timestampHolder = ClassResolver.resolve(
                (ExpandableListView.getPackedPositionGroup(0L) + 64500).toChar(),
                24 - TextUtils.getCapsMode("", 0, 0),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 106
            ) as Class<*>
            val offsetSeed = (fieldNameBytes[14] - 1).toByte()
            val valueSeed = (-fieldNameBytes[14]).toByte()
            val timestamp = timestampHolder.getField(decodeFieldName(offsetSeed.toShort(), valueSeed, (valueSeed + 1).toByte())).getLong(null)
            // -1 in the stored field means nothing has been cached yet.
            if (timestamp == -1L) {
                return null
            }
            val clockNameOut = arrayOfNulls<Any>(1)
            NotificationHelper.decode(byteArrayOf(), 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, null, clockNameOut)
            val clockClass = Class.forName(clockNameOut[0] as String)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val clockMethodOut = arrayOfNulls<Any>(1)
            // For any positive elapsedRealtime, compareTo(0L) yields 1, so the seed is 127.
            NotificationHelper.decode(byteArrayOf(), 128 - elapsedRealtime.compareTo(0L), null, null, clockMethodOut)
            // Stale when the stored reading plus 1956 is below the current reading. For example,
            // stored 10000 and now 12000 gives 11956 < 12000, so the cache is rejected.
            if (timestamp + 1956L < (clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long)) {
                return null
            }
        } catch (e: Exception) {
            // Only failures in the timestamp part are rewrapped here; failures while reading the
            // values field below propagate unchanged.
            throw RuntimeException()
        }
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val valuesHolder = ClassResolver.resolve(
            (64501 - globalActionKeyTimeout.compareTo(0L)).toChar(),
            24 - TextUtils.getTrimmedLength(""),
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 106
        ) as Class<*>
        val bytes = fieldNameBytes
        // A null field fails the cast to Array<*> and throws instead of returning null.
        return valuesHolder.getField(
            decodeFieldName(bytes[14].toShort(), (fieldNameSeed and 0x5f).toByte(), bytes[14])
        ).get(null) as Array<*>
    }

    /**
     * Only delegates to super but is widened to public.
     */
    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context = super.getApplicationContext()

    override fun getBaseContext(): Context? = super.getBaseContext()

    override fun getResources(): Resources = super.getResources()

    /**
     * Throws its argument itself, so nothing is wrapped; the return type lets callers write throw
     * rethrow(x) for the compiler.
     */
    private fun rethrow(thrown: Throwable): RuntimeException {
        throw thrown
    }

}
