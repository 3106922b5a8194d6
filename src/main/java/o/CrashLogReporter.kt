/*
 * Runs a two-counter check through reflection, then sets up Datadog logging and RUM monitoring
 * with fixed settings and global attributes. report() first reads a static time stamp from a class
 * found through ClassTable. If the stamp is set and recent enough against a reflectively called
 * clock method, it reuses a stored counters array. Otherwise it computes a check value and stores
 * a fresh array and a new stamp in static fields. Class, field and method names come from two
 * companion helpers that turn encoded chars or bytes into strings. A mismatch between the two
 * counters throws before Datadog is configured.
 */
package o

import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.ComponentPredicate
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import java.util.Locale

class CrashLogReporter : CrashLogSource {
    /**
     * The steps run in a fixed order: the freshness test picks the branch that fills counters, the
     * counters are compared, and only then is Datadog configured and initialized, so any earlier
     * failure leaves Datadog untouched.
     */
    override fun report() {
        // The stored check values are reused unless no time stamp was stored or it is out of date
        val reuseStored = try {
            // ClassTable.lookup takes a char and two ints, each built from a platform call plus or
            // minus a fixed number; the result is cast to Class<*>, so a non-class result throws
            // ClassCastException, which the catch below turns into RuntimeException.
            val seed = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 6330).toChar()
            val offset = 3 - KeyEvent.getDeadChar(0, 0)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = ClassTable.lookup(
                seed,
                offset,
                63 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            ) as Class<*>
            val first = (encodedBytes[42] - 1).toByte()
            val second = encodedBytes[9]
            // Reads a static Long field whose name decodeName builds from encodedBytes; the write
            // of the new stamp further down passes the same decodeName arguments.
            val stamp = holder.getField(decodeName(first.toInt(), second.toShort(), second)).getLong(null)
            // -1 marks that no stamp has been stored, which forces a fresh computation.
            if (stamp == -1L) {
                false
            } else {
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(22 - (Process.myPid() shr 22), charArrayOf(), clockName)
                val clock = Class.forName(clockName[0] as String)
                val friction = ViewConfiguration.getScrollFriction()
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(16 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1), charArrayOf(), methodName)
                // Reuse holds while the stored stamp plus 1946 is at least the clock method's
                // current value; e.g. a stamp of 10000 allows reuse up to a reading of 11946 but
                // not at 11947.
                stamp + 1946L >= (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any exception here, such as a missing field, class or method, is rethrown as a
            // RuntimeException with no message and no cause attached.
            throw RuntimeException()
        }

        val counters: Array<*>
        // Reuse path: the counters array comes straight from a static field, and its elements are
        // later cast to IntArray, so the field has to hold at least two IntArray entries.
        if (reuseStored) {
            val holder = ClassTable.lookup(
                (6330 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                3 - TextUtils.getOffsetAfter("", 0),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 63
            ) as Class<*>
            val bytes = encodedBytes
            counters = holder.getField(
                decodeName(bytes[9].toInt(), bytes[43].toShort(), (-bytes[39]).toByte())
            ).get(null) as Array<*>
        } else {
            // Fresh path: creates an instance of a looked-up class through its no-argument
            // constructor, to be passed to the check method below.
            val checker: Any = try {
                val seed = (50165 - KeyEvent.getDeadChar(0, 0)).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val uptime = SystemClock.elapsedRealtimeNanos()
                (ClassTable.lookup(
                    seed,
                    (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 7,
                    131 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps errors thrown inside the called code, for example in
                // InvocationTargetException, so the cause is rethrown when present and the
                // throwable itself otherwise.
                throw e.cause ?: e
            }
            // Calls a public static method, named by decodeName, that takes one parameter of
            // another looked-up class; the checker instance is the argument and the boxed result
            // is cast to Int.
            val checkValue: Int = try {
                (ClassTable.lookup(
                    (TextUtils.getOffsetAfter("", 0) + 6330).toChar(),
                    3 - TextUtils.getCapsMode("", 0, 0),
                    62 - TextUtils.lastIndexOf("", '0', 0)
                ) as Class<*>).getMethod(
                    decodeName(
                        encodedBytes[43].toInt(),
                        (-encodedBytes[1]).toByte().toShort(),
                        (-encodedBytes[13]).toByte()
                    ),
                    ClassTable.lookup(
                        (32695 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                        View.MeasureSpec.getSize(0) + 24,
                        KeyEvent.normalizeMetaState(0) + 66
                    ) as Class<*>
                ).invoke(null, checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 is the baseline, fixed at 0 here, and slot 1 holds the computed check value.
            counters = arrayOf<Any?>(IntArray(1), IntArray(1))
            (counters[0] as IntArray)[0] = 0
            (counters[1] as IntArray)[0] = checkValue
            val countersHolder = ClassTable.lookup(
                ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 6330).toChar(),
                ImageFormat.getBitsPerPixel(0) + 4,
                63 - ExpandableListView.getPackedPositionType(0L)
            ) as Class<*>
            val bytes = encodedBytes
            // Stores the new counters under the same decoded field name that the reuse path reads.
            countersHolder.getField(
                decodeName(bytes[9].toInt(), bytes[43].toShort(), (-bytes[39]).toByte())
            ).set(null, counters)
            // Current clock reading from a method found by name; it becomes the stamp that the
            // freshness test compares against on the next call.
            val now: Long = try {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val clockName = arrayOfNulls<Any>(1)
                decodeChars((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 22, charArrayOf(), clockName)
                val clock = Class.forName(clockName[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(15 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), charArrayOf(), methodName)
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassTable.lookup(
                (6330 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                3 - TextUtils.getCapsMode("", 0, 0),
                63 - ExpandableListView.getPackedPositionType(0L)
            ) as Class<*>
            val stampBytes = encodedBytes
            val first = (stampBytes[42] - 1).toByte()
            val second = stampBytes[9]
            // The stamp is written last, so a failure at any earlier step of this branch leaves
            // the previous stamp in place.
            stampHolder.getField(decodeName(first.toInt(), second.toShort(), second)).set(null, now)
        }

        val result = (counters[1] as IntArray)[0]
        val baseline = (counters[0] as IntArray)[0]
        // A freshly built array passes only when checkValue is 0; e.g. checkValue 7 gives baseline
        // 0 against result 7, which fails.
        if (baseline != result) {
            IntegrityViolation(baseline, result, 4096)
            // The text argument evaluates (null as Int?)!!, which throws NullPointerException
            // before makeText runs, so a mismatch ends report() with that exception and no toast
            // is shown.
            Toast.makeText(
                null,
                baseline + (null as Int?)!!,
                Toast.LENGTH_LONG
            ).show()
        }

        // The four true flags enable logs, traces, crash reports and RUM; long tasks over 500 ms
        // are reported, the listed hosts count as first-party for tracing, and activities and
        // fragments accepted by the two predicates are tracked as views with extras.
        val configuration = Configuration.Builder(true, true, true, true)
            .trackInteractions()
            .useSite(DatadogSite.US1)
            .setFirstPartyHosts(
                listOf(
                    "eventhub.example",
                    "eventhub-stage.example",
                    "eventhub-dev.example"
                )
            ).trackLongTasks(500L)
            .useViewTrackingStrategy(
                MixedViewTrackingStrategy(
                    true,
                    PrepareDataPredicate() as ComponentPredicate<Activity>,
                    ContentPredicate() as ComponentPredicate<Fragment>
                )
            ).build()
        // The substring checks test stage before dev, so a value containing both gives stage, and
        // anything else is tagged prod.
        val environment = when {
            "".contains("stage") -> "stage"
            "".contains("dev") -> "dev"
            else -> "prod"
        }
        val credentials = Credentials("", environment, "", "")
        // Consent is GRANTED at startup, so collected data can be uploaded without waiting for a
        // later consent change.
        Datadog.initialize(
            AppContextHolder.context() as Context,
            credentials,
            configuration,
            TrackingConsent.GRANTED
        )
        // registerIfAbsent keeps any monitor that is already registered, so repeated report()
        // calls do not replace it.
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())

        // Global attributes are attached to every later RUM event; the locale is the device
        // default written as a BCP 47 tag.
        GlobalRum.addAttribute("branding", "brightleaf")
        GlobalRum.addAttribute("isJailbroken", AppContextHolder.isJailbroken())
        GlobalRum.addAttribute("locale", Locale.getDefault().toLanguageTag())
    }

    companion object {
        @JvmField
        val encodedBytes = byteArrayOf()
        const val encodedSeed = 194
        /**
         * Key chars for decodeChars; each is XORed with the same 64-bit constant and cut back to a
         * char, so only the constant's low 16 bits affect it.
         */
        private var keyA = '\uec4e'
        private var keyB = '\u8b39'
        private var keyC = '\u84d0'
        private var keyD = '\u8a28'

        // Deciphers pairs of chars in 16 rounds and stores the first `length` chars in out[0]
        private fun decodeChars(length: Int, data: CharArray, out: Array<Any?>) {
            // The cursor holds the index of the current pair, starting at 0 and moving by 2 per
            // block.
            val cursor = DecodeCursor()
            val decoded = CharArray(data.size)
            cursor.position = 0
            val block = CharArray(2)
            // Each step reads two chars, so data needs an even length.
            while (cursor.position < data.size) {
                block[0] = data[cursor.position]
                block[1] = data[cursor.position + 1]
                // sum is a plain Int that falls by 40503 per round, reaching 58224 - 15 * 40503 =
                // -549321 in the last round; toChar() cuts each new half to 16 bits.
                var sum = 58224
                for (round in 0 until 16) {
                    // The second half is updated from the first, then the first from the new
                    // second, so swapping these two lines changes the output.
                    block[1] = (block[1].code - ((block[0].code + sum)
                        xor ((block[0].code shl 4) + (keyD.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code)
                        xor ((block[0].code ushr 5) + (keyB.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + sum)
                        xor ((block[1].code shl 4) + (keyC.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code)
                        xor ((block[1].code ushr 5) + (keyA.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                decoded[cursor.position] = block[0]
                decoded[cursor.position + 1] = block[1]
                cursor.position += 2
            }
            // Only the first length chars are kept, so length may not exceed data.size.
            out[0] = String(decoded, 0, length)
        }

        // Builds a name from running differences over encodedBytes
        private fun decodeName(offset: Int, size: Short, seed: Byte): String {
            // The first output byte is 114 - seed; e.g. seed 10 gives 104, and a following delta
            // of 5 gives 104 - 5 + 2 = 101 for the next byte.
            var value = 114 - seed
            // Each unit of size adds three bytes to a base of four, so size 2 yields 10 bytes.
            val length = size * 3 + 4
            // index is incremented before each read, so the first delta comes from encodedBytes[34
            // - offset * 3].
            var index = 33 - offset * 3
            val source = encodedBytes
            val out = ByteArray(length)
            var position: Int
            if (source == null) {
                position = 0
                value = value + -index + 2
            } else {
                position = 0
            }
            while (true) {
                index++
                val next = position + 1
                // toByte() keeps only the low 8 bits of value.
                out[position] = value.toByte()
                if (next == length) {
                    // ISO-8859-1 maps every byte value from 0 to 255 to exactly one char, so the
                    // string length equals length.
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = source[index]
                position = next
                // Each step subtracts the next delta and adds 2, so a delta of 2 repeats the
                // previous byte.
                value = value + -delta + 2
            }
        }
    }
}
