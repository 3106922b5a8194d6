/*
 * Answers named requests from web content and sends each result back as a `javascript:` URL that
 * calls a page function through the fragment, when it is a UrlTarget. `execute` reads "name" and
 * "callback" from the parameters and compares the name, ignoring case, against a chain of
 * branches. Each branch builds a value (Jackson JSON, a rendered template or a plain string) and
 * hands it to `invokeJsCallback`, which either inserts it raw or escapes and quotes it. One branch
 * name and one map key are built at run time by `decodeInto`, which depends on companion state set
 * by `initKeys` and on methods looked up reflectively through ClassResolver. Names that match no
 * branch get "error" when a callback key is present, and a warning is logged.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import o.MainApplication
import shared.BuildInfo
import o.DecoderState
import o.DeviceIdProvider
import shared.NetworkInfo
import o.ClassResolver
import app.DeviceUtils
import o.TemplateRenderer
import shared.UrlTarget
import o.ServiceLocator
import org.joda.time.DateTimeZone
import java.util.HashMap
import java.util.LinkedList
import java.util.TimeZone
import kotlin.math.sign
import o.AppLog

/**
 * This function handles all "native" calls made from web content.
 *
 *
 * The parameters passed into the function often specify a callback function which is invoked on the
 * target once the result has been determined.  It will be called like this:
 * callbackName(RESULT)
 */
open class NativeCallFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {

        // Without parameters nothing is answered, not even an error callback.
        val parameters = this.parameters ?: return

        // Null when the fragment is not a UrlTarget; every branch still runs, but
        // `invokeJsCallback` then loads nothing.
        val provider = fragment as? UrlTarget

        // the callback we will invoke when we finish calculating the result to return
        val callback = parameters["callback"] as String?

        // the name of the native call
        val nativeName: String? = if (parameters.containsKey("name")) {
            // A "name" key mapped to null gives a null name, which no case-insensitive comparison
            // below matches, so it ends in the unsupported-call path.
            parameters["name"] as String?
        } else {
            return
        }

        if ("activatedperson".equals(nativeName, ignoreCase = true) || "actpax".equals(nativeName, ignoreCase = true)) {
            try {
                // The function called is the request name itself, not the "callback" parameter, so
                // the page must define a function with that name; the JSON is passed unquoted as
                // an object literal.
                invokeJsCallback(provider, nativeName, mapper.writeValueAsString(ServiceLocator.repository().prireRoEvent.user), false)
            } catch (e: Exception) {
                AppLog.error(TAG, "Unable to write activated person")
            }

            return
        } else if ("logger".equals(nativeName, ignoreCase = true)) {

            // Logging only: no callback is answered for this name.
            AppLog.debug(TAG, "[Native Log] " + parameters["msg"])

            return
        }

        // empty name: answer with the event id
        else if ("".equals(nativeName, ignoreCase = true)) {
            // The event id is answered only when a callback name was given.
            if (TextUtils.isEmpty(callback)) {
                return
            }

            invokeJsCallback(provider, callback, ServiceLocator.repository().prireRoEvent.eid, true)

            return
        }

        // One-element array used as an out slot: `decodeInto` writes the built name into index 0,
        // and the five computed values passed with it select which string it builds.
        val localeCallName = arrayOfNulls<Any>(1)
        val nameStart = (android.os.Process.myPid() shr 22) - 21
        val nameKey = KeyEvent.getDeadChar(0, 0) + 280804907
        val nameMask = ExpandableListView.getPackedPositionGroup(0L).toByte()
        val nameShift = (66 - Color.red(0)).toShort()
        val nameSeed = 1361039027 - KeyEvent.getModifierMetaStateMask().toByte()
        decodeInto(nameStart, nameKey, nameMask, nameShift, nameSeed, localeCallName)
        // `decodeInto` always fills slot 0 unless it throws, so the cast is only reached with a
        // String; `intern` needs the Java String type.
        if ((localeCallName[0] as java.lang.String).intern().equals(nativeName, ignoreCase = true)) {
            val locale = DeviceUtils.getLocale()
            // current_locale_language_code and system_language_code are both filled from
            // `DeviceUtils.getLanguage()`, so they always carry the same value.
            val map: MutableMap<String, Any?> = HashMap()
            val setting = ServiceLocator.localeSetting()
            map["current_locale"] = locale.toString()
            map["current_locale_country_code"] = locale.country
            map["current_locale_language_code"] = DeviceUtils.getLanguage()
            map["system_language_code"] = DeviceUtils.getLanguage()

            val settingKey = arrayOfNulls<Any>(1)
            val keyStart = -21 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            val keyOffset = View.getDefaultSize(0, 0) + 280804907
            val keyMask = (android.os.Process.myTid() shr 22).toByte()
            val keyShift = ((android.os.Process.myPid() shr 22) + 66).toShort()
            val keySeed = ImageFormat.getBitsPerPixel(0) + 1361039029
            decodeInto(keyStart, keyOffset, keyMask, keyShift, keySeed, settingKey)
            // The key for the setting value is built at run time the same way as the request name
            // above.
            map[(settingKey[0] as java.lang.String).intern()] = setting.value()

            val localeMapper = ObjectMapperFactory.getMapper()
            try {
                // Passed unquoted, so the page receives a JSON object; a serialization failure is
                // logged and no callback is made.
                invokeJsCallback(provider, callback, localeMapper.writeValueAsString(map), false)
            } catch (e: Exception) {
                AppLog.debug(TAG, "Unable to execute callback!", e)
                return
            }

            return
        }

        if ("manifest".equals(nativeName, ignoreCase = true)) {

            try {
                invokeJsCallback(provider, nativeName, mapper.writeValueAsString(ServiceLocator.repository().prireRoEvent.manifest), false)
            } catch (e: Exception) {
                AppLog.error(TAG, "Unable to write the event manifest")
            }

            return
        } else if ("app_manifest".equals(nativeName, ignoreCase = true)) {
            try {
                invokeJsCallback(provider, nativeName, mapper.writeValueAsString(app.getAppManifest()), false)
            } catch (e: Exception) {
                AppLog.error(TAG, "Unable to write the application manifest")
            }

            return
        } else if ("todevicets".equals(nativeName, ignoreCase = true)) {
            var result: String?

            val renderValues = RenderValues()

            val valueToRender = parameters[""]

            // A list is rendered element by element, each wrapped in its own todevicets tags, and
            // the results are returned as one JSON array; for example two timestamps give a
            // two-element array string.
            if (valueToRender is List<*>) {
                val renders = LinkedList<String>()

                // Elements are iterated as Strings, so the list is expected to hold only strings.
                for (datetime in (valueToRender as List<String>?)!!) {
                    var rendered = "{{todevicets}}$datetime{{/todevicets}}"

                    rendered = TemplateRenderer.render(rendered, renderValues)

                    renders.add(rendered)
                }

                try {
                    result = ObjectMapperFactory.getMapper().writeValueAsString(renders)
                } catch (e: Exception) {
                    // If the list cannot be serialized, the page gets no answer at all.
                    return
                }

            } else {
                // A scalar is rendered as one tagged template; a null value becomes the text
                // "null" through Kotlin string interpolation.
                var rendered = "{{todevicets}}$valueToRender{{/todevicets}}"

                rendered = TemplateRenderer.render(rendered, renderValues)

                result = rendered
            }

            // Passed quoted, so even the JSON array from the list case arrives in the page as a
            // string.
            invokeJsCallback(provider, callback, result, true)

            return
        }
        // this returns the event timezone offset from UTC minus the device timezone offset from UTC, in seconds
        else if ("tzoffsetsecs".equals(nativeName, ignoreCase = true)) {
            // Only the presence of the key is checked here; an empty callback value is still
            // filtered in `invokeJsCallback`.
            if (!parameters.containsKey("callback")) {
                return
            }

            val eventTimeZoneOffset: Long

            val timeZone = ServiceLocator.repository().prireRoEvent.getTimeZone()

            if (timeZone != null) {
                eventTimeZoneOffset = timeZone.getOffset(System.currentTimeMillis()).toLong()
            } else {
                // Without an event time zone the device zone is used, so the difference computed
                // below is 0.
                eventTimeZoneOffset = DateTimeZone.forID(TimeZone.getDefault().id).getOffset(System.currentTimeMillis()).toLong()
            }

            // Both offsets are taken at the current instant, so daylight saving time on either
            // side is reflected.
            val deviceTimeZoneOffset = DateTimeZone.forID(TimeZone.getDefault().id).getOffset(System.currentTimeMillis()).toLong()

            // both offsets are converted from milliseconds to seconds before taking the difference
            val diff = (eventTimeZoneOffset / 1000 - deviceTimeZoneOffset / 1000)

            // For example, an event at UTC+1 (3600000 ms) and a device at UTC-5 (-18000000 ms)
            // give 3600 - (-18000) = 21600, sent as the quoted string "21600".
            invokeJsCallback(provider, callback, diff.toString(), true)

            return
        } else if ("udid".equals(nativeName, ignoreCase = true)) {
            invokeJsCallback(provider, callback, DeviceIdProvider.getUdid(), true)

            return
        } else if ("mac".equals(nativeName, ignoreCase = true)) {
            var macAddress = ""

            val rawMacAddress = NetworkInfo.macAddress()
            if (rawMacAddress != null) {
                // Colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a null
                // address answers an empty string.
                macAddress = rawMacAddress.replace(":", "")
            }

            invokeJsCallback(provider, callback, macAddress, true)

            return
        } else if ("appversion".equals(nativeName, ignoreCase = true)) {
            val buildInfo = BuildInfo.instance

            invokeJsCallback(provider, callback, "2.18.0" + "+" + "1", true)

            return
        } else if ("".equals(nativeName, ignoreCase = true)) {
            invokeJsCallback(provider, callback, "Android", true)

            return
        } else if ("osVersion".equals(nativeName, ignoreCase = true)) {
            // The API level is sent as a quoted decimal string.
            invokeJsCallback(provider, callback, Build.VERSION.SDK_INT.toString(), true)

            return
        } else if ("platform".equals(nativeName, ignoreCase = true)) {
            invokeJsCallback(provider, callback, DeviceUtils.getPlatformName(), true)

            return
        } else if ("platformCode".equals(nativeName, ignoreCase = true)) {
            invokeJsCallback(provider, callback, Build.DEVICE, true)

            return
        } else if ("nav_id".equals(nativeName, ignoreCase = true)) {
            invokeJsCallback(provider, callback, "", true)

            return
        }

        // A callback key mapped to null or to an empty string still produces no call, because
        // `invokeJsCallback` returns early.
        if (parameters.containsKey("callback")) {
            // answer the callback even for unsupported calls
            invokeJsCallback(provider, callback, "error", true)
        }

        AppLog.warn(TAG, "No support for native call: $nativeName")
    }

    /**
     * Builds `javascript:callback(value)` and loads it on the provider; the callback name itself
     * is inserted unescaped, so it must be a valid JavaScript expression.
     */
    protected open fun invokeJsCallback(provider: UrlTarget?, callback: String?, value: String?, wrapInQuotes: Boolean) {
        // Null or empty callback names end the call before any URL is built or logged.
        if (TextUtils.isEmpty(callback)) {
            return
        }

        val builder = StringBuilder()

        builder.append("javascript:").append(callback)

        if (!wrapInQuotes) {
            // pass the raw value, e.g. JSON, numbers or booleans
            builder.append('(').append(value).append(')')
        } else {
            // quote the result as a string
            builder.append('(').append('\'').append(escapeForJsString(value)).append('\'').append(')')
        }

        val javascript = builder.toString()

        AppLog.debug(TAG, "invoking callback: $javascript")

        // A null provider makes this a no-op after logging.
        provider?.loadUrlOnTarget(javascript)
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string.
    private fun escapeForJsString(value: String?): String? {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; for example a'b becomes a\'b.
        return value?.replace("\\", "\\\\")
            ?.replace("'", "\\'")
            ?.replace("\n", "\\n")
            ?.replace("\r", "\\r")
    }

    /**
     * Open hook with an empty body; nothing in `execute` calls it.
     */
    protected open fun setActivatedPerson(value: String?) {
        // does nothing
    }

    companion object {

        private const val TAG = "NativeCallFunction"

        // 0x88a6b17638715708 as a signed long
        private const val XOR_KEY = -0x77594E89C78EA8F8L

        /**
         * Serves as the source array in `decodeLookupString`.
         */
        @JvmField
        val emptyDataBytes = ByteArray(0)

        @JvmField
        val stringLength = 150

        /**
         * XORed with XOR_KEY to give the base index into the encoded tables.
         */
        private var computeVectorIndex = 0

        /**
         * Read by `decodeInto` only when `encodedBytes` is null.
         */
        private var encodedShorts: ShortArray? = null

        /**
         * When non-null, `decodeInto` reads its characters from this array instead of
         * `encodedShorts`.
         */
        private var encodedBytes: ByteArray? = null

        private var readKey = 0

        private var writeKey = 0

        init {
            // Runs when the companion is first initialized, so the key fields are set before any
            // `decodeInto` call.
            initKeys()
        }

        /**
         * Evaluated when the companion initializes, so `MainApplication.instance` must already be
         * set when this class is first used.
         */
        protected val app: MainApplication = MainApplication.instance

        protected val mapper: ObjectMapper = ObjectMapperFactory.getMapper()

        /**
         * Sets `encodedBytes` to an empty, non-null array, so `decodeInto` takes its byte-array
         * paths.
         */
        internal fun initKeys() {
            computeVectorIndex = -684583203
            readKey = -1768855875
            encodedBytes = ByteArray(0)
            writeKey = 946951964
        }

        // Decodes an obfuscated string and stores it in out[0].
        private fun decodeInto(lengthSeed: Int, offsetSeed: Int, mask: Byte, shift: Short, charSeed: Int, out: Array<Any?>) {
            // Carries offset, index, current and previous characters across the reflective call
            // and the loop below.
            val state = DecoderState()
            val builder = StringBuilder()
            val key = writeKey
            val lookupCount: Byte = 0
            val lookupOffset: Byte = lookupCount
            // With a count of 0, `decodeLookupString` builds a one-byte name for the reflective
            // method lookups.
            val lookupIndex = (lookupOffset - 1).toByte()
            // The length comes from a static two-int method on the class ClassResolver returns,
            // called with `lengthSeed` and `writeKey`.
            var length: Int = try {
                val args = arrayOf<Any?>(lengthSeed, key)
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val lengthClass = ClassResolver.resolve(
                    (38523 - packedPosition.sign).toChar(),
                    31 - TextUtils.getCapsMode("", 0, 0),
                    815 - TextUtils.indexOf("", "", 0)
                ) as Class<*>
                lengthClass.getMethod(
                    decodeLookupString(lookupCount.toInt(), lookupOffset, lookupIndex),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflection wraps thrown exceptions, so the cause is rethrown to surface the real
                // failure.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // A length of -1 means the real length must be read from an encoded table.
            val flagged = if (length == -1) 1 else 0
            if (flagged != 0) {
                // Each byte is converted through another reflective call; only whether the result
                // is null matters for the branch below.
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val converted = ByteArray(size)
                    for (index in 0 until size) {
                        val raw = bytes[index]
                        val convertedByte: Byte = try {
                            val args = arrayOf<Any?>(raw.toInt())
                            val uptime = SystemClock.uptimeMillis()
                            (ClassResolver.resolve(
                                (uptime.sign - 1).toChar(),
                                Gravity.getAbsoluteGravity(0, 0) + 29,
                                KeyEvent.keyCodeFromString("") + 919
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        converted[index] = convertedByte
                    }
                    bytes = converted
                }
                if (bytes == null) {
                    // Table index is `offsetSeed` plus the base from `computeVectorIndex`; the
                    // entry and `writeKey` are each XORed with XOR_KEY, then added and truncated
                    // to Short.
                    length = ((encodedShorts!![offsetSeed + (computeVectorIndex.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt().toShort()
                            + (writeKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                } else {
                    val source = encodedBytes
                    val sourceKey = computeVectorIndex
                    // In the byte path the table index is computed reflectively from `offsetSeed`
                    // and `computeVectorIndex` instead of by plain addition.
                    val sourceIndex: Int = try {
                        val args = arrayOf<Any?>(offsetSeed, sourceKey)
                        (ClassResolver.resolve(
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 38524).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 31,
                            815 - Color.red(0)
                        ) as Class<*>).getMethod(
                            decodeLookupString(lookupCount.toInt(), lookupOffset, lookupIndex),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Same as the short path but truncated to Byte, so the length comes out
                    // between -128 and 127.
                    length = ((source!![sourceIndex].toLong() xor XOR_KEY).toInt().toByte()
                            + (writeKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                }
            }

            // A length of 0 or less produces an empty string in slot 0.
            if (length > 0) {
                val start = offsetSeed + length - 2
                // Reading starts at the end of the run and moves backwards; one extra position is
                // added when the length came from a table.
                state.offset = start + (computeVectorIndex.toLong() xor XOR_KEY).toInt() + (if (flagged != 0) 1 else 0)
                val readSeed = readKey
                // Reflective call that receives the state, `charSeed`, `readKey` and the builder;
                // the result is cast to StringBuilder, and `state.current` is appended as the
                // first character.
                val target: Any? = try {
                    val args = arrayOf<Any?>(state, charSeed, readSeed, builder)
                    (ClassResolver.resolve(
                        (TextUtils.getCapsMode("", 0, 0) + 30893).toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 34,
                        1050 - KeyEvent.keyCodeFromString("")
                    ) as Class<*>).getMethod(
                        "",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    ).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (target as StringBuilder).append(state.current)
                // Each following character is built relative to the previous one, so this must be
                // set before the loop.
                state.previous = state.current

                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val converted = ByteArray(size)
                    for (index in 0 until size) {
                        converted[index] = (bytes[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = converted
                }
                // True whenever `encodedBytes` is non-null; the loop reads `encodedBytes`
                // directly, not the converted copy.
                val useBytes = if (bytes != null) 1 else 0

                // Starts at 1 because the first character is already appended, so the result has
                // exactly `length` characters.
                state.index = 1
                while (state.index < length) {
                    if (useBytes != 0) {
                        // Each character is the previous char code plus ((next + shift),
                        // truncated, XOR mask); for example previous code 100, next 5, shift 3 and
                        // mask 0 give code 108.
                        val next = (encodedBytes!![state.offset--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((next + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val next = (encodedShorts!![state.offset--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((next + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.index++
                }
                // Slot 0 always receives a String, which the caller's cast relies on.
                out[0] = builder.toString()
                return
            }
            out[0] = builder.toString()
        }

        // Builds the method name used for the reflective lookups in decodeInto.
        private fun decodeLookupString(count: Int, offsetSeed: Byte, indexSeed: Byte): String {
            // The first output byte is 111 minus four times `offsetSeed`; each later byte
            // subtracts the next source byte from the previous value.
            var value = 111 - offsetSeed * 4
            var index = indexSeed + 4
            val source: ByteArray? = emptyDataBytes
            // Three bytes per count plus one, so a count of 0 yields a single byte.
            val size = count * 3 + 1
            val out = ByteArray(size)
            val last = size - 1
            var position: Int
            if (source == null) {
                value = -last + index
                position = 0
            } else {
                position = 0
            }
            // Writes one byte per pass and returns as soon as the last position is filled, so for
            // size 1 the source array is never read.
            while (true) {
                index++
                out[position] = value.toByte()
                if (position == last) {
                    // every byte maps to the char with the same value
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                value = -source!![index] + value
            }
        }
    }
}
