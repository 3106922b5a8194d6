/*
 * Runs a GET with parameters on the loader's data source dispatcher and returns its network
 * result, after checking a shared state array. That array lives in a static field of a class
 * loaded at run time. It is reused while its stored time stamp is recent enough against a
 * reflected clock reading. Otherwise a new array is built through two reflected calls and stored
 * together with a new stamp. The first ints of the array's first two IntArrays must match before
 * the request key is built from the base URL and path. The companion's decoders produce the class
 * and member names the reflected calls need, from the char and name tables.
 */
package o

import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.prirero.android.models.result.NetworkResult

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ConsentSyncCoroutine(
    private val baseUrl: String,
    private val path: String,
    private val loader: OfflineAgendaLoader,
    private val params: Map<String, Any>
) : suspend (CoroutineScope) -> NetworkResult<Map<String, Any?>> {

    /**
     * The result of withContext is returned as is. Exceptions from reflected calls propagate, with
     * the wrapping invocation exception replaced by its cause wherever the catch rethrows e.cause.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): NetworkResult<Map<String, Any?>> {
        // The shared state is reused while its time stamp is fresh, otherwise it is rebuilt and stored again.
        val cached = try {
            val c = View.getDefaultSize(0, 0).toChar()
            val i = TextUtils.getTrimmedLength("") + 16
            val length = PointF.length(0.0f, 0.0f)
            val stamp = (GuardClasses.load(c, i, (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 90) as Class<*>)
                .getField(decodeName((-NAME_TABLE[5]).toByte().toInt(), NAME_TABLE[11].toInt(), NAME_TABLE[6].toInt()))
                .getLong(null)
            // A stamp of -1 is treated as never stored, so the state is rebuilt without reading
            // the clock.
            if (stamp == -1L) {
                false
            } else {
                val classSpec = intArrayOf()
                val classBits = byteArrayOf()
                val className = arrayOfNulls<Any>(1)
                // The clock class name is decoded in forward order, and its method name below is
                // decoded reversed.
                decodeChars(classSpec, false, classBits, className)
                val clock = Class.forName(className[0] as String)
                val methodSpec = intArrayOf()
                val methodBits = byteArrayOf()
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(methodSpec, true, methodBits, methodName)
                // Fresh means the stamp plus 2047 is not below the current reading: a stamp of
                // 10000 is reused at a reading of 12000 (12047 >= 12000) but not at 12100.
                stamp + 2047L >= clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any failure while reading the stamp or the clock becomes a bare RuntimeException, so
            // the original cause is not kept.
            throw RuntimeException()
        }
        val state: Array<Any?> = if (cached) {
            val c = GuardClasses.load((ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                16 - TextUtils.indexOf("", "", 0, 0), 90 - View.resolveSize(0, 0)) as Class<*>
            val b = NAME_TABLE[6]
            // These decodeName arguments are the same as the ones used when storing the rebuilt
            // array, so the read and the write go to the same field.
            c.getField(decodeName(b.toInt(), b.toInt(), (b.toInt() or 0x1d).toByte().toInt())).get(null) as Array<Any?>
        } else {
            // Rebuilding takes two reflected static calls: the first gets this object and returns
            // an Int, and the second turns that Int into the new state array.
            val intValue = try {
                val args = arrayOf<Any?>(this)
                val b = (byteTable!![5] + 1).toByte()
                val b1 = (-byteTable!![5]).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeBytes(b, b.toShort(), b1.toShort(), className)
                val cls = Class.forName(className[0] as String)
                val b2 = (byteTable!![5] + 1).toByte()
                val b3 = (-byteTable!![5]).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeBytes(b2, b3.toShort(), (b3 - 1).toByte().toShort(), methodName)
                cls.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps anything the target throws, so rethrowing the cause surfaces
                // the target's own exception.
                throw e.cause ?: e
            }
            val refreshed = try {
                val args = arrayOf<Any?>(intValue)
                val c = GuardClasses.load((ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    16 - (Process.myPid() shr 22), 90 - View.resolveSize(0, 0)) as Class<*>
                val b = NAME_TABLE[38]
                c.getMethod(decodeName(b.toInt(), (b.toInt() or 0x32).toByte().toInt(), (-NAME_TABLE[37]).toByte().toInt()),
                    Int::class.javaPrimitiveType).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val c = GuardClasses.load(View.combineMeasuredStates(0, 0).toChar(),
                ExpandableListView.getPackedPositionChild(0L) + 17,
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 90) as Class<*>
            val b = NAME_TABLE[6]
            // The array is stored before the clock is read. If that read throws, the new array
            // stays but the stamp keeps its old value, and the next call rebuilds again.
            c.getField(decodeName(b.toInt(), b.toInt(), (b.toInt() or 0x1d).toByte().toInt())).set(null, refreshed)
            val longValue = try {
                val classSpec = intArrayOf()
                val classBits = byteArrayOf()
                val className = arrayOfNulls<Any>(1)
                decodeChars(classSpec, false, classBits, className)
                val clock = Class.forName(className[0] as String)
                val methodSpec = intArrayOf()
                val methodBits = byteArrayOf()
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(methodSpec, true, methodBits, methodName)
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val c1 = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val c2 = GuardClasses.load(c1,
                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 15,
                View.resolveSize(0, 0) + 90) as Class<*>
            // Same field-name arguments as the stamp read above, so the next call compares against
            // this reading.
            c2.getField(decodeName((-NAME_TABLE[5]).toByte().toInt(), NAME_TABLE[11].toInt(), NAME_TABLE[6].toInt()))
                .set(null, longValue)
            refreshed
        }
        // The state layout expected here is index 0 and 1 holding IntArrays and index 2 holding a
        // String.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            // Fails on purpose with a NullPointerException when the two values differ.
            ArrayList<String>().add(state[2] as String)
            // The !! on a null Int throws before makeText runs, so no toast is shown, and control
            // never reaches the request.
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }

        val key = try {
            val args = arrayOfNulls<Any>(2)
            args[1] = path
            // The reflected method gets the base URL first and the path second.
            args[0] = baseUrl
            val uptimeMillis = SystemClock.uptimeMillis()
            val classId = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1
            val classKey = (-1 - TextUtils.lastIndexOf("", '0')).toChar()
            val complexToFloat = TypedValue.complexToFloat(0)
            (HiddenClasses.load(classId, classKey,
                32 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, *args) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val dataSource = loader.dataSource()
        // The request is built with the same data source whose dispatcher it runs on.
        return withContext(dataSource.dispatcher as CoroutineContext,
            GetWithParamsRequest(null, dataSource, key, params) as suspend CoroutineScope.() -> NetworkResult<Map<String, Any?>>)
    }

    companion object {
        @JvmField
        val NAME_TABLE: ByteArray = byteArrayOf()

        const val NAME_SEED = 161

        const val BYTE_SEED = 191

        /**
         * decodeBytes reads this table. It is nullable, and decodeBytes takes a separate path when
         * it is null.
         */
        private var byteTable: ByteArray? = byteArrayOf()

        /**
         * decodeChars reads this table and decodes a full copy of it on every call, so the stored
         * array is never changed.
         */
        private var charTable: CharArray? = charArrayOf()

        // Decodes a string out of the char table; spec holds offset, length, shift and rotation.
        private fun decodeChars(spec: IntArray, reverse: Boolean, bits: ByteArray?, out: Array<Any?>) {
            val counter = Counter()
            val offset = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var source = charTable
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    // After toInt and toChar only the low 16 bits of the 64-bit constant affect
                    // each char, and the same XOR applied twice gives back the original.
                    decoded[i] = (source[i].code.toLong() xor 0x39c7224f501569c7L).toInt().toChar()
                }
                source = decoded
            }
            var chars = CharArray(length)
            // Only the slice from offset of the given length goes on to the next steps, and every
            // later step works on that slice.
            System.arraycopy(source, offset, chars, 0, length)
            if (bits != null) {
                val unpacked = CharArray(length)
                counter.value = 0
                var previous = '\u0000'
                while (counter.value < length) {
                    if (bits[counter.value].toInt() == 1) {
                        // Each output char is twice the stored char, plus the bit, minus the
                        // previous output char. For example, 50 with bit 1 after 0 gives 101, then
                        // 60 with bit 0 gives 120 - 101 = 19.
                        unpacked[counter.value] = ((chars[counter.value].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[counter.value] = ((chars[counter.value].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[counter.value]
                    counter.value++
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                // Rotation moves the first rotation chars to the end: "abcde" with rotation 2 has
                // split 3 and becomes "cdeab".
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal happens after rotation, and the shift below is applied last, so the steps
            // must stay in this order to give the same result.
            if (reverse) {
                val reversed = CharArray(length)
                counter.value = 0
                while (counter.value < length) {
                    reversed[counter.value] = chars[length - counter.value - 1]
                    counter.value++
                }
                chars = reversed
            }
            if (shift > 0) {
                counter.value = 0
                while (counter.value < length) {
                    // spec[2] is the same value as shift, so each char is lowered by shift.
                    chars[counter.value] = (chars[counter.value].code - spec[2]).toChar()
                    counter.value++
                }
            }
            out[0] = String(chars)
        }

        // Builds a name from running sums over the name table.
        private fun decodeName(offset: Int, seed: Int, lengthBase: Int): String {
            // The first byte is seed + 65, and the result holds lengthBase + 4 bytes.
            var value = seed + 65
            val size = lengthBase + 4
            var index = 10 - offset
            val table: ByteArray? = NAME_TABLE
            val result = ByteArray(size)
            val last = size - 1
            var position = 0
            if (table == null) {
                value = index + last + 3
            }
            while (true) {
                result[position] = value.toByte()
                index++
                val next = position + 1
                if (position == last) {
                    // ISO-8859-1 maps each byte to one char, so the string length equals size.
                    return String(result, Charsets.ISO_8859_1)
                }
                val b = table!![index]
                position = next
                // Each later byte is the previous byte plus the next table byte plus 3, with the
                // first table read at index 11 - offset. With a table byte of 4, 65 is followed by
                // 72.
                value = value + b + 3
            }
        }

        // Builds a name from running sums over the byte table.
        private fun decodeBytes(lengthFactor: Byte, startOffset: Short, indexSeed: Short, out: Array<Any?>) {
            // The first byte is 106 - startOffset, and the result holds 16 - 4 * lengthFactor
            // bytes.
            val start = 106 - startOffset
            var index = indexSeed * 15 + 4
            val table = byteTable
            var value = 16 - lengthFactor * 4
            val result = ByteArray(value)
            run decode@{
                var step: Int
                var position: Int
                val size: Int
                if (table == null) {
                    step = start
                    position = 0
                    size = value
                } else {
                    position = 1
                    result[0] = start.toByte()
                    if (position == value) {
                        // A one-byte result skips the loop; the labelled run block lets this early
                        // exit still reach the string construction.
                        return@decode
                    }
                    step = table[index].toInt()
                    size = value
                    value = start
                }
                while (true) {
                    index++
                    val current = position
                    // Byte k is byte k - 1 plus table[indexSeed * 15 + 3 + k] plus 2, with table
                    // indexes read in increasing order.
                    value = value + step + 2
                    position = current + 1
                    result[current] = value.toByte()
                    if (position == size) {
                        break
                    }
                    step = table!![index].toInt()
                }
            }
            out[0] = String(result, Charsets.ISO_8859_1)
        }
    }
}
