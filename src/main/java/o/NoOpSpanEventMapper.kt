/*
 * Wraps a SpanEventMapper's Retrofit calls so that each one runs on a coroutine dispatcher and
 * returns a NetworkResult instead of throwing. Each send method switches to the dispatcher and
 * calls the matching mapper method. toResult then sorts the Retrofit Response into a success body
 * or an HTTP error, and any exception along the way becomes NetworkResult.Error. The
 * header-carrying variants first turn an optional JSON string into a parameter map with
 * buildParams, which appends fixed client fields. Before a batch is sent, checkIntegrity reads or
 * refreshes values kept in static fields of resolved classes, using names built at run time by the
 * decode helpers from the companion's byte arrays, shift and seed.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.math.sign

/**
 * Holds the mapper whose calls are wrapped and the dispatcher they run on; only the private
 * constructor lets the dispatcher be chosen.
 */
class NoOpSpanEventMapper private constructor(
    @JvmField val mapper: SpanEventMapper,
    @JvmField val dispatcher: CoroutineDispatcher
) {
    /**
     * Public entry point: fixes the dispatcher to Dispatchers.IO so that blocking network calls
     * leave the caller's thread.
     */
    constructor(mapper: SpanEventMapper) : this(mapper, Dispatchers.IO)

    suspend fun sendEvent(
        pathSegment: String,
        rawParams: Map<String, Any>
    ): NetworkResult<ResponseBody> {
        // The caller suspends until the mapper call finishes on the dispatcher, and the whole
        // block's value becomes the result.
        return withContext(dispatcher) {
            try {
                // rawParams reach the mapper unchanged here; unlike the other two methods, no
                // client fields are added.
                toResult(mapper.sendEvent(pathSegment, rawParams))
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    suspend fun sendEventWithHeaders(
        pathSegment: String,
        rawParams: String?,
        headers: Map<String, String>
    ): NetworkResult<ResponseBody> {
        return withContext(dispatcher) {
            try {
                // buildParams can throw JsonProcessingException on malformed JSON; because it runs
                // inside the try, that also ends as NetworkResult.Error.
                toResult(mapper.sendEventWithHeaders(pathSegment, buildParams(rawParams), headers))
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    suspend fun sendEventBatch(
        pathSegment: String,
        rawParams: String?,
        headers: Map<String, String>
    ): NetworkResult<ResponseBody> {
        return withContext(dispatcher) {
            // checkIntegrity sits outside the try, so its exceptions are not turned into
            // NetworkResult.Error and reach the caller of sendEventBatch; the coroutine scope
            // passed here is later handed to a reflected method as owner.
            checkIntegrity(this)
            try {
                toResult(mapper.sendEventBatch(pathSegment, buildParams(rawParams), headers))
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    private fun toResult(response: Response<ResponseBody>): NetworkResult<ResponseBody> {
        return try {
            if (response.isSuccessful) {
                // A null body on a successful response makes the !! throw, and the catch below
                // turns that into an Error.
                NetworkResult.Success(response.body()!!)
            } else {
                // The message is the error body text, which is null when there is no error body,
                // and the status code comes from the raw OkHttp response; for example, a 404 gives
                // Error(IOException(text), 404).
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
            }
        } catch (e: Exception) {
            // Also covers a failure while reading the error body with string().
            NetworkResult.Error(e)
        }
    }

    companion object {

        /**
         * Supplies the step values for decodeString; its bytes at indices 2 and 32 also serve as
         * that method's arguments.
         */
        @JvmField
        val encodedBytes = byteArrayOf()

        @JvmField
        val keyOffset = 206

        /**
         * Supplies the step values for decodeName; the negated byte at index 5 feeds that method's
         * arguments.
         */
        private var nameBytes = byteArrayOf()

        /**
         * Subtracting 3 from this gives the start argument that checkIntegrity passes to
         * decodeName.
         */
        @JvmField
        val lastShift = 3

        /**
         * XORed with a fixed constant to form the mask that decodeChars applies to every
         * character.
         */
        private var seed = -6321168696405081054L

        /**
         * Parses the given JSON object (or starts from an empty map) and adds the
         * client description fields sent with every event.
         */
        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun buildParams(rawParams: String?): MutableMap<String, Any> {
            // A null rawParams starts from an empty LinkedHashMap, which keeps insertion order;
            // keys in the input with the same names as the fixed fields below are overwritten.
            val params: MutableMap<String, Any> = rawParams?.let {
                ObjectMapperFactory.getMapper().readValue(
                    it, object : TypeReference<MutableMap<String, Any>>() {})
            } ?: LinkedHashMap()
            params["platform"] = "android"
            params["env"] = "native"
            // The TimeZone object itself goes into the map, not an ID string.
            params["timezone"] = TimeZone.getDefault()
            // Stored as a BCP 47 tag, such as "en-US".
            params["lang"] = Locale.getDefault().toLanguageTag()
            params["version"] = "2.18.0"
            return params
        }

        // Runtime integrity check: refreshes the stored values when they are missing or stale
        // and deliberately fails when the two stored values differ.
        private fun checkIntegrity(owner: Any) {
            // refresh becomes true when the stored stamp is -1 or is older than the reflected
            // clock reading by more than 1863; any lookup failure is rethrown as a bare
            // RuntimeException, which drops the cause.
            val refresh = try {
                val holder = ClassResolver.resolve(
                    Color.red(0).toChar(),
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 16,
                    90 - (ViewConfiguration.getScrollBarSize() shr 8)
                ) as Class<*>
                val b = encodedBytes[32]
                val b1 = encodedBytes[2]
                // The stamp field name uses the same decodeString arguments as the stamp write
                // further down, so the read and the write name the same field.
                val stamp = holder.getField(decodeString(b, b1, b1.toShort())).getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val clockName = arrayOfNulls<Any>(1)
                    decodeChars(SystemClock.elapsedRealtime().sign + 65202, charArrayOf(), clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(38557 - Color.argb(0, 0, 0, 0), charArrayOf(), methodName)
                    // Example: a stamp of 1000 with a clock reading of 3000 gives 2863 < 3000, so
                    // the values are refreshed; a reading of 2863 or less keeps the cached values.
                    stamp + 1863L < (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val values: Array<Any?>
            // Not stale: reuse the array cached in a static field by an earlier refresh.
            if (!refresh) {
                val key = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                val touchFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val pointLength = PointF.length(0.0f, 0.0f)
                val holder = ClassResolver.resolve(
                    key,
                    (if (touchFraction > 0.0f) 1 else if (touchFraction == 0.0f) 0 else -1) + 16,
                    90 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                ) as Class<*>
                values = holder.getField(
                    decodeString(encodedBytes[2], encodedBytes[32], encodedBytes[32].toShort())
                ).get(null) as Array<Any?>
            } else {
                // Stale path: get a Context from a reflected static getter, compute a token, fetch
                // fresh values, cache them, then store the current clock reading as the new stamp.
                val ownerName = arrayOfNulls<Any>(1)
                decodeChars(ImageFormat.getBitsPerPixel(0) + 38724, charArrayOf(), ownerName)
                val ownerClass = Class.forName(ownerName[0] as String)
                val getterName = arrayOfNulls<Any>(1)
                decodeChars((ViewConfiguration.getPressedStateDuration() shr 16) + 21929, charArrayOf(), getterName)
                var context = ownerClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context the method returns early, so the values and the stamp stay as
                // they were and the comparison at the end is skipped.
                if (context == null) {
                    return
                }

                // Reflection wraps exceptions thrown by the invoked method in
                // InvocationTargetException, so the catch rethrows the underlying cause when there
                // is one.
                val token = try {
                    val b = (lastShift - 3).toByte()
                    val b1 = (-nameBytes[5]).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeName(b.toInt(), b1, (b1 - 1).toByte().toShort(), className)
                    val tokenClass = Class.forName(className[0] as String)
                    val b2 = (-nameBytes[5]).toByte()
                    val b3 = (b2 - 1).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(b2.toInt(), b3, b3.toShort(), methodName)
                    tokenClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, owner) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The fresh values come from a reflected static method that takes the application
                // Context and the token.
                values = try {
                    val key = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                    val offset = TextUtils.indexOf("", '0', 0) + 17
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val holder = ClassResolver.resolve(key, offset, cpuTime.sign + 89) as Class<*>
                    holder.getMethod(
                        decodeString(encodedBytes[32], encodedBytes[2], encodedBytes[2].toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, token) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val valuesHolder = ClassResolver.resolve(
                    (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 16,
                    90 - View.MeasureSpec.getMode(0)
                ) as Class<*>
                // Caches the fresh array in the static field that the non-refresh path reads, so
                // later calls within the staleness window skip these reflected calls.
                valuesHolder.getField(
                    decodeString(encodedBytes[2], encodedBytes[32], encodedBytes[32].toShort())
                ).set(null, values)

                // The stamp is read from the same reflected clock that the staleness test uses.
                val now = try {
                    val clockName = arrayOfNulls<Any>(1)
                    decodeChars(65203 - View.MeasureSpec.getMode(0), charArrayOf(), clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 38556,
                        charArrayOf(),
                        methodName
                    )
                    clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val key = Color.blue(0).toChar()
                val complexValue = TypedValue.complexToFloat(0)
                val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val stampHolder = ClassResolver.resolve(
                    key,
                    16 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1),
                    actionTimeout.sign + 89
                ) as Class<*>
                // Writing the stamp opens a new window; if this write fails after the values were
                // stored, the next call still sees the old stamp and refreshes again.
                stampHolder.getField(
                    decodeString(encodedBytes[32], encodedBytes[2], encodedBytes[2].toShort())
                ).set(null, now)
            }

            // values must hold IntArrays at indices 0 and 1, each with at least one element;
            // otherwise the cast or the index access throws.
            val expected = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            // A mismatch cannot finish normally: actual*(actual-1) is even, so the index is -1 and
            // reading trap throws before Toast runs (for actual 5, 5*4%2-1 = -1); a negative
            // actual already throws when the array is sized.
            if (actual != expected) {
                // IntegrityReport is constructed from both values and 512, and the instance is not
                // kept.
                IntegrityReport(actual, expected, 512)
                val trap = IntArray(actual)
                val lastIndex = actual - 1
                trap[lastIndex] = 1
                Toast.makeText(null, trap[actual * lastIndex % 2 - 1], 1).show()
            }
        }

        /**
         * Each output char is the input char XOR (index times shift) XOR the seed mask, cut to 16
         * bits; the string has the same length as chars and is written to outputArray[0], and
         * DecodeState carries the shift and the loop index.
         */
        private fun decodeChars(shift: Int, chars: CharArray, outputArray: Array<Any?>) {
            val state = DecodeState()
            state.shift = shift
            val length = chars.size
            val result = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = chars[state.index].code.toLong() xor state.index.toLong() * state.shift xor (seed xor 0x1528a372e925856cL)
                state.index++
            }
            val outputString = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                outputString[state.index] = result[state.index].toInt().toChar()
                state.index++
            }
            outputArray[0] = String(outputString)
        }

        /**
         * Builds 31 - s*26 bytes, starting from the value 119 - b*54 and reading encodedBytes from
         * offset 8 - b1*4; each next byte is the previous value minus the step plus 2, so 100 with
         * a step of 5 gives 97. ISO-8859-1 maps each byte to one char.
         */
        private fun decodeString(b: Byte, b1: Byte, s: Short): String {
            var value = 119 - b * 54
            val length = 31 - s * 26
            var position = 8 - b1 * 4
            val source = encodedBytes
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            if (source == null) {
                var next = position
                next++
                value = last + -position + 2
                index = 0
                position = next
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                val step = source[position]
                position++
                value = value + -step + 2
            }
        }

        /**
         * Uses the same scheme as decodeString but adds the steps: length 16 - s*4, start value b
         * + 105, offset 19 - start*15, and each next byte is the previous value plus the step plus
         * 2, so 100 with a step of 5 gives 107.
         */
        private fun decodeName(start: Int, b: Byte, s: Short, result: Array<Any?>) {
            var position = 19 - start * 15
            var value = b + 105
            val source = nameBytes
            val length = 16 - s * 4
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            if (source == null) {
                position++
                value = value + last + 2
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = source[position]
                position++
                value = value + step + 2
                index = next
            }
        }
    }
}
