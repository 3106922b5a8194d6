/*
 * Turns the function's parameter map into an in-app message. It reads text, colours, duration and
 * an optional action, then wraps the action in a callback that runs it as an app script. Content,
 * style, callback and duration are packed into one bundle and sent as a local broadcast. The
 * broadcast's action string is rebuilt at runtime by decodeString, which calls static methods
 * looked up by reflection and cached in ClassResolver.methodCache under fixed keys; buildName
 * supplies some of those method names from nameBytes.
 */
package com.prirero.android.functions

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import java.lang.reflect.Method
import kotlin.math.sign
import o.ClassResolver
import support.InAppNotificationBundles
import o.DecoderState
import o.ServiceLocator

class ShowInAppMessageFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        // Without parameters nothing is shown; each value below falls back to an empty string or
        // null when missing or of another type, so malformed entries do not throw here.
        val parameters = parameters ?: return

        val actionTitle = parameters["action_title"] as? String ?: ""
        val actionTitleColor = parameters["action_title_color"] as? String ?: ""
        val actionBackgroundColor = parameters["action_background_color"] as? String ?: ""
        val action = parameters["action"] as? Map<*, *>

        // The script path prefers the action's "method" entry over "type" and becomes empty when
        // neither is a string; params is passed only when present and a map.
        val appScriptAction = AppScriptInfo.fromPathAndParams(
            (action?.get("method") as? String) ?: (action?.get("type") as? String) ?: "",
            action?.takeIf { it["params"] != null }?.get("params") as? Map<String, Any?>
        )

        // The script runs only when the callback is invoked, not now; it captures the
        // AppScriptInfo built above.
        val inAppAction = InAppAction {
            ServiceLocator.appScriptsExecutor().executeAppScript(appScriptAction)
        }

        val content = InAppNotificationContent(
                parameters["title"] as? String ?: "",
                parameters["body"] as? String ?: "",
                actionTitle
        )

        // Only the four colour slots come from parameters; the first two style arguments are
        // fixed.
        val style = InAppNotificationStyle(
                null,
                "",
                parameters["text_color"] as? String ?: "",
                parameters["background_color"] as? String ?: "",
                actionTitleColor,
                actionBackgroundColor
        )

        // Only a Double is accepted; an Int or a missing value falls back to 5, and toInt
        // truncates, so 7.9 becomes 7.
        val duration = parameters["duration"] as? Double ?: 5

        val bundle = InAppNotificationBundles.createBundle(content, style, inAppAction, duration.toInt())

        // decodeString writes its result into this one-slot array instead of returning it.
        val decodedAction = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(), false, intArrayOf(), decodedAction)
        val intent = Intent((decodedAction[0] as String).intern())
        intent.putExtras(bundle)

        // LocalBroadcastManager delivers only inside this app process; requireContext throws if
        // the fragment is not attached.
        LocalBroadcastManager.getInstance(mFrg.requireContext()).sendBroadcast(intent)
    }

    companion object {
        /**
         * Source table; every entry is mapped through a reflectively resolved method before the
         * requested slice is taken.
         */
        private var encodedChars: CharArray? = charArrayOf()
        /**
         * Difference bytes read by buildName, each subtracted from the running value.
         */
        private val nameBytes = byteArrayOf()

        // Rebuilds a string from the encoded character table; params holds offset, length, shift and rotation.
        private fun decodeString(flags: ByteArray?, reverse: Boolean, params: IntArray, out: Array<Any?>) {
            // An empty table gives an empty result before params or flags are read.
            if (encodedChars!!.isEmpty()) { out[0] = ""; return }
            val holder = DecoderState()
            // params needs at least four entries, or indexing throws
            // ArrayIndexOutOfBoundsException.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = encodedChars
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (i in 0 until size) {
                    val c = table[i]
                    val value = try {
                        // Each Method is looked up once per cache key and reused on later calls.
                        var method = ClassResolver.methodCache[2080788139]
                        if (method == null) {
                            method = (ClassResolver.resolve((Color.argb(0, 0, 0, 0) + 4243).toChar(), TextUtils.getTrimmedLength("") + 30, 1575 - KeyEvent.normalizeMetaState(0)) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                            ClassResolver.methodCache[2080788139] = method
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps failures in InvocationTargetException; rethrowing the
                        // cause surfaces the invoked method's own exception.
                        throw e.cause ?: e
                    }
                    mapped[i] = value
                }
                table = mapped
            }
            var chars = CharArray(length)
            // offset plus length must stay within the table, or arraycopy throws.
            System.arraycopy(table, offset, chars, 0, length)
            // Each position is mapped using the current char and the previously decoded char; the
            // flag byte picks which of two methods does it, so flags must be at least length long.
            if (flags != null) {
                val decoded = CharArray(length)
                holder.index = 0
                // The first position chains from the zero char.
                var previous = '\u0000'
                while (holder.index < length) {
                    if (flags[holder.index] == 1.toByte()) {
                        val index = holder.index
                        val current = chars[holder.index]
                        val value = try {
                            var method = ClassResolver.methodCache[-701935431]
                            if (method == null) {
                                val absoluteGravity = Gravity.getAbsoluteGravity(0, 0) + 1441
                                val jumpTap = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = (ClassResolver.resolve(jumpTap, 13 - packedPosition.sign, absoluteGravity) as Class<*>)
                                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ClassResolver.methodCache[-701935431] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                    } else {
                        val index = holder.index
                        val current = chars[holder.index]
                        val value = try {
                            var method = ClassResolver.methodCache[-370518664]
                            if (method == null) {
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val type = ClassResolver.resolve((TextUtils.indexOf("", '0', 0) + 1).toChar(), 4 - (ViewConfiguration.getEdgeSlop() shr 16), 1184 - zoomControlsTimeout.sign) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                buildName(1, 0, 0, name)
                                method = type.getMethod(name[0] as String,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ClassResolver.methodCache[-370518664] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                    }
                    // The decoded char feeds the next position, so the order of positions matters.
                    previous = decoded[holder.index]
                    // No statement in this loop increments holder.index; progress depends on this
                    // reflective call, which receives holder as both arguments.
                    try {
                        var method = ClassResolver.methodCache[-1697128154]
                        if (method == null) {
                            val keyCode = KeyEvent.keyCodeFromString("") + 549
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val type = ClassResolver.resolve((elapsedCpuTime.sign - 1).toChar(), (ViewConfiguration.getLongPressTimeout() shr 16) + 35, keyCode) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ClassResolver.methodCache[-1697128154] = method
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }
            // Rotates left: with length 5, rotation 2 and "abcde", split is 3, "ab" moves to the
            // end and "cde" to the front, giving "cdeab". A rotation larger than length makes
            // split negative and throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index++
                }
                chars = reversed
            }
            // Subtracts the shift from each char code, for example 'd' with shift 3 becomes 'a'.
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    chars[holder.index] = chars[holder.index] - params[2]
                    holder.index++
                }
            }
            out[0] = String(chars)
        }

        // Builds a method name from the encoded name bytes.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "SENSELESS_COMPARISON")
        private fun buildName(start: Int, position: Short, count: Byte, out: Array<Any?>) {
            val data: ByteArray? = nameBytes
            // count 0 gives size 1, so only the starting byte start + 117 is written and data is
            // never indexed.
            val size = count * 4 + 1
            var value = start + 117
            // Reading starts at position * 4 + 4 in the difference bytes.
            var index = position * 4 + 4
            val result = ByteArray(size)
            var written: Int
            // Without data, value becomes size minus value and reading starts one byte later.
            if (data == null) {
                value = -value + size
                index++
                written = 0
            } else {
                written = 0
            }
            while (true) {
                result[written] = value.toByte()
                if (++written == size) {
                    // This deprecated constructor sets every char's high byte to 0, so each byte
                    // becomes one char from 0 to 255, with negative bytes landing in 128 to 255.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                // Each following byte is the previous value minus the next data byte.
                value = -data!![index] + value
                index++
            }
        }
    }
}
