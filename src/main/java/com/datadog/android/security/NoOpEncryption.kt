/*
 * Implements Encryption with encrypt and decrypt returning the input bytes unchanged, but decrypt
 * first runs an integrity check reached through reflection. It reads a timestamp from a static
 * field and reuses the cached state array while that timestamp is fresh. Otherwise it builds a new
 * state from the application context and writes both the state and the current elapsed time back
 * to static fields. Two int slots of the state are then compared, and a mismatch collects two
 * details, creates an event and throws.
 */
package com.datadog.android.security

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import o.ContentUriEvent
import o.ContentUriFlags
import o.ReflectionHelper

class NoOpEncryption : Encryption {

    override fun encrypt(data: ByteArray): ByteArray {
        return data
    }

    override fun decrypt(data: ByteArray): ByteArray {
        val state: Array<*>
        // The cached integrity state is reused while it is set and younger than 1937 ms
        val expired: Boolean
        try {
            val lastCheck = (ReflectionHelper.loadClass(
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 113,
                (ViewConfiguration.getTouchSlop() shr 8) + 6,
                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
            ) as Class<*>).getField("write").getLong(null)
            // The cache counts as expired when the stored time is -1 or more than 1937 ms before
            // SystemClock.elapsedRealtime(). For example, a stored 10000 with now at 12000 gives
            // 11937 < 12000, so the state is rebuilt.
            expired = lastCheck == -1L || lastCheck + 1937L < (Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure while reading the timestamp becomes a bare RuntimeException,
            // so the original cause is not carried along.
            throw RuntimeException()
        }
        if (!expired) {
            state = (ReflectionHelper.loadClass(
                113 - KeyEvent.keyCodeFromString(""),
                6 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                (Process.myPid() shr 22).toChar()
            ) as Class<*>).getField("IconCompatParcelizer").get(null) as Array<*>
        } else {
            // With no current application, or a null application context, the check is skipped and
            // the input comes back unchanged.
            val context = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context?)?.applicationContext ?: return data
            val identityHashCode = System.identityHashCode(this)
            state = try {
                Class.forName("com.google.android.gms.internal.auth-api.zzaw")
                    .getMethod("IconCompatParcelizer", Context::class.java, Int::class.java, Int::class.java)
                    .invoke(null, context, identityHashCode, 4) as Array<*>
            } catch (e: Throwable) {
                // Reflection wraps the callee's exception, so rethrowing its cause surfaces the
                // original error instead of the wrapper.
                throw e.cause ?: e
            }
            (ReflectionHelper.loadClass(
                113 - ((Process.getThreadPriority(0) + 20) shr 6),
                6 - TextUtils.getOffsetAfter("", 0),
                Color.green(0).toChar()
            ) as Class<*>).getField("IconCompatParcelizer").set(null, state)
            // The new state is stored before the timestamp, so a later call within 1937 ms finds
            // both in the static fields.
            val now = try {
                Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val classId = TextUtils.getOffsetAfter("", 0) + 113
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            (ReflectionHelper.loadClass(
                classId,
                6 - packedPositionForGroup.compareTo(0L),
                ExpandableListView.getPackedPositionType(0L).toChar()
            ) as Class<*>).getField("write").set(null, now)
        }
        // state[0] and state[1] must hold IntArrays with at least one element; only the first
        // elements are compared, and any other shape throws here.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            // On mismatch, two values derived from state by separate reflected methods are added
            // in order and passed with both ints to ContentUriEvent.
            val details = ArrayList<Any?>()
            val firstDetail = try {
                (ReflectionHelper.loadClass(
                    929 - (KeyEvent.getMaxKeyCode() shr 16),
                    81 - AndroidCharacter.getMirror('0').code,
                    (65324 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            details.add(firstDetail)
            val secondDetail = try {
                (ReflectionHelper.loadClass(
                    TextUtils.indexOf("", '0', 0, 0) + 930,
                    Drawable.resolveOpacity(0, 0) + 33,
                    (Color.argb(0, 0, 0, 0) + 65325).toChar()
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            details.add(secondDetail)
            ContentUriEvent(actual, expected, ContentUriFlags.TRIGGERED, details)
            // Deliberately fails with a NullPointerException when the check does not match
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        // Reached only when the two ints match, whether the state came from the cache or was
        // rebuilt.
        return data
    }
}
