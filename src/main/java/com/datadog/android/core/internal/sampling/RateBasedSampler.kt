/*
 * Decides whether to keep data by comparing a random draw with a fixed rate, and pairs this with a
 * getter that runs a reflective state check before it returns that same rate. The getter reads a
 * timestamp and a cached state array through classes that setRunInForeground.write resolves from
 * three computed arguments. When the stamp is stale, it rebuilds both. It then compares two
 * integers from the array, and on a mismatch gathers two values derived from it for isStopped.
 * sample keeps no state besides the lazily built random source.
 */
package com.datadog.android.core.internal.sampling

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import java.security.SecureRandom

import o.getTriggeredContentUris
import o.isStopped
import o.setRunInForeground

/**
 * A [Sampler] that uses a sample rate as a chance ingesting some data.
 * The sampling process is randomized based on the sample rate.
 */
internal class RateBasedSampler(private val sampleRate: Float) : Sampler {

    /**
     * Lazy, so the SecureRandom is created only when a rate strictly between 0 and 1 forces a
     * draw.
     */
    private val random: SecureRandom by lazy { SecureRandom() }

    // region Sampler

    override fun sample(): Boolean {
        // Rates 0 and 1 skip the draw. With rate 0.25, a draw of 0.2 is kept and 0.3 is dropped.
        // Since nextFloat lies in [0, 1), a rate above 1 always keeps and a negative rate never
        // keeps.
        return when (sampleRate) {
            0f -> false
            1f -> true
            else -> random.nextFloat() <= sampleRate
        }
    }

    // endregion

    // region Internal

    /**
     * Returns the sample rate after checking the cached integrity state, which is
     * recomputed through reflection when missing or older than 1959 ms.
     */
    internal fun getSampleRate(): Float {
        // The state counts as fresh only when the stored stamp is not the -1 sentinel and was
        // taken at most 1959 ms before the current elapsedRealtime, inclusive.
        val isFresh: Boolean = try {
            val lastCheck = (setRunInForeground.write(
                112 - TextUtils.lastIndexOf("", '0', 0, 0),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 6,
                (ViewConfiguration.getTouchSlop() shr 8).toChar()
            ) as Class<*>).getField("write").getLong(null)
            lastCheck != -1L && lastCheck + 1959L >= (Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val state: Array<Any?>
        // A fresh stamp reuses the cached array without rebuilding it.
        if (isFresh) {
            val uptimeMillis = SystemClock.uptimeMillis()
            val first = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 112
            val second = Color.argb(0, 0, 0, 0) + 6
            val threadTime = SystemClock.currentThreadTimeMillis()
            val third = 1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
            @Suppress("UNCHECKED_CAST")
            state = (setRunInForeground.write(first, second, third.toChar()) as Class<*>)
                .getField("IconCompatParcelizer").get(null) as Array<Any?>
        } else {
            // When there is no current application, the check is skipped and the rate is returned
            // unchanged.
            val context = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context?)?.applicationContext ?: return sampleRate
            // The context, this sampler's identity hash and the constant 4 are passed to the
            // reflective builder of the state array.
            val identityHashCode = System.identityHashCode(this)
            try {
                @Suppress("UNCHECKED_CAST")
                state = Class.forName("com.prirero.android.notes.model.NoteDocument\$ImageNoteElement")
                    .getMethod(
                        "AudioAttributesCompatParcelizer",
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, context, identityHashCode, 4) as Array<Any?>
            } catch (e: Throwable) {
                // Reflection wraps the callee's exception, so its cause is rethrown when present.
                throw e.cause ?: e
            }
            (setRunInForeground.write(
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 113,
                6 - View.resolveSize(0, 0),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
            ) as Class<*>).getField("IconCompatParcelizer").set(null, state)
            // The rebuilt array is stored first, and then the current elapsedRealtime is recorded
            // as the new stamp.
            val now: Long = try {
                Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                    .invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val scrollFriction = ViewConfiguration.getScrollFriction()
            (setRunInForeground.write(
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 112,
                TextUtils.lastIndexOf("", '0', 0) + 7,
                (-1 - TextUtils.indexOf("", '0')).toChar()
            ) as Class<*>).getField("write").set(null, now)
        }

        // Slot 1 holds the expected value and slot 0 the actual one, each as the first element of
        // an IntArray.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            // On a mismatch, two values are computed from the state array by reflective calls and
            // collected in order.
            val list: MutableList<Any?> = ArrayList()
            val firstValue: Any?
            try {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val first = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 928
                val second = TextUtils.getOffsetBefore("", 0) + 33
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val third = 65324 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                firstValue = (setRunInForeground.write(first, second, third.toChar()) as Class<*>)
                    .getMethod("write", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(firstValue)
            val secondValue: Any?
            try {
                secondValue = (setRunInForeground.write(
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 929,
                    33 - TextUtils.indexOf("", "", 0, 0),
                    ((android.os.Process.myPid() shr 22) + 65325).toChar()
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(secondValue)
            // isStopped receives the actual and expected values, the read field and the two
            // collected values.
            isStopped(actual, expected, getTriggeredContentUris.read, list)
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        // The check never alters the rate that is returned.
        return sampleRate
    }

    // endregion

}
