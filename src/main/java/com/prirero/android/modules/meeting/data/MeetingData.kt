/*
 * Holds one meeting record that Jackson binds from JSON, ignoring unknown keys and falling back to
 * defaults for missing strings and lists, and gives it data-class behaviour by hand. Equals,
 * hashCode, toString, the componentN functions and copy all read the private participantList. Only
 * the participants getter does more: when encodedBytes holds data, it reads or rebuilds a pair of
 * shared counters and a stamp, both kept in static fields of classes found by reflection, and
 * compares the counters before returning the list. The names it looks up are decoded from the
 * companion's tables, which its init block fills.
 */
package com.prirero.android.modules.meeting.data

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import o.ClassResolver
import o.Counter
import o.MismatchReport

@Suppress("UNCHECKED_CAST")
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingData(
    @JsonProperty("_id") val meetingId: String = "",
    @JsonProperty("duration") val duration: DurationMeeting,
    @JsonProperty("location") val location: String = "",
    @JsonProperty("meeting_location") val meetingLocation: String = "",
    @JsonProperty("notes") val notes: String = "",
    @JsonProperty("title") val title: String = "",
    @JsonProperty("start_time") val startTime: Long,
    @JsonProperty("participants") participants: List<Map<String, Any>> = mutableListOf(),
    @JsonProperty("externals") val externals: List<String> = mutableListOf(),
    @JsonProperty("timestamp") val timestamp: Int
) {

    /**
     * The constructor's participants list is kept here so that the public participants name can be
     * a custom getter; every other member reads this field directly.
     */
    private val participantList: List<Map<String, Any>> = participants

    val participants: List<Map<String, Any>>
        get() {
            // Reloads the shared check values when they are missing or stale, and stops when the two counters disagree
            if (encodedBytes.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // needsReset is true when the stamp field holds -1, or when the stored stamp plus 1948
            // is below what the source method now returns. For example, stored 1000 and current
            // 3000 gives 2948 < 3000, so the counters are rebuilt; with current 2900 the stored
            // marks are reused.
            val needsReset = try {
                val stampClass = ClassResolver.resolve(
                    (6329 - android.os.Process.getGidForName("")).toChar(),
                    TextUtils.indexOf("", "", 0) + 3,
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 63
                ) as Class<*>
                val stampKey = encodedBytes[9]
                val storedValue = stampClass.getField(
                    decodeString(stampKey.toInt(), stampKey.toShort(), stampKey.toShort())
                ).getLong(null)
                // A stamp of -1 means none has been written yet.
                if (storedValue == -1L) {
                    true
                } else {
                    // decodeChars returns its text through out[0], so a one-element array carries
                    // the class name back; the class name is decoded with reverse set to true and
                    // the method name with it set to false.
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(intArrayOf(), true, byteArrayOf(), className)
                    val sourceClass = Class.forName(className[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(intArrayOf(), false, byteArrayOf(), methodName)
                    storedValue + 1948L < (sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any failure while reading the stamp becomes a RuntimeException with no cause or
                // message.
                throw RuntimeException()
            }

            val marks: Array<Any?>
            // While the stamp is still fresh, the marks array is reused from a static field whose
            // name comes from encodedBytes[43] and encodedBytes[39].
            if (!needsReset) {
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val marksClass = ClassResolver.resolve(
                    ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 6330).toChar(),
                    TextUtils.indexOf("", '0', 0, 0) + 4,
                    TextUtils.getOffsetAfter("", 0) + 63
                ) as Class<*>
                val marksKey = encodedBytes[43]
                marks = marksClass.getField(
                    decodeString(
                        marksKey.toInt(),
                        (marksKey + 1).toByte().toShort(),
                        (-encodedBytes[39]).toByte().toShort()
                    )
                ).get(null) as Array<Any?>
            } else {
                // On the reset path, the checker is built through its no-argument constructor and
                // then passed to a static method that returns the expected count.
                val checker = try {
                    (ClassResolver.resolve(
                        (50165 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                        KeyEvent.getModifierMetaStateMask().toByte() + 9,
                        (ViewConfiguration.getEdgeSlop() shr 16) + 130
                    ) as Class<*>).getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    // Reflective calls wrap failures, so the underlying cause is rethrown when
                    // there is one.
                    throw e.cause ?: e
                }
                // Both the class holding the count method and its parameter type are resolved
                // here; the method name is decoded from encodedBytes[43] minus 1 and the negated
                // bytes 6 and 13.
                val count = try {
                    (ClassResolver.resolve(
                        (TextUtils.lastIndexOf("", '0') + 6331).toChar(),
                        3 - View.getDefaultSize(0, 0),
                        63 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    ) as Class<*>).getMethod(
                        decodeString(
                            (encodedBytes[43] - 1).toByte().toInt(),
                            (-encodedBytes[6]).toByte().toShort(),
                            (-encodedBytes[13]).toByte().toShort()
                        ),
                        ClassResolver.resolve(
                            ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 32695).toChar(),
                            24 - (ViewConfiguration.getTapTimeout() shr 16),
                            Drawable.resolveOpacity(0, 0) + 66
                        ) as Class<*>
                    ).invoke(null, checker) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Each mark is a one-element IntArray, so every holder of the shared array sees
                // changes made in place. Slot 0 is the actual value and starts at 0; slot 1 is the
                // expected value and is set to count.
                marks = arrayOf<Any?>(IntArray(1), IntArray(1))
                (marks[0] as IntArray)[0] = 0
                (marks[1] as IntArray)[0] = count
                val marker = (TextUtils.lastIndexOf("", '0') + 6331).toChar()
                val size = 3 - KeyEvent.getDeadChar(0, 0)
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // The third argument is the sign of elapsedRealtime plus 62, which is 63 whenever
                // the clock reading is positive.
                val marksClass = ClassResolver.resolve(
                    marker,
                    size,
                    (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 62
                ) as Class<*>
                val marksKey = encodedBytes[43]
                // The marks are published before the stamp. If reading the current value then
                // fails, the new marks stay in place next to the old stamp.
                marksClass.getField(
                    decodeString(
                        marksKey.toInt(),
                        (marksKey + 1).toByte().toShort(),
                        (-encodedBytes[39]).toByte().toShort()
                    )
                ).set(null, marks)
                // The same source lookup as the staleness test runs again; its result becomes the
                // new stamp, so a later call whose reading is no more than 1948 above it takes the
                // reuse branch.
                val currentValue = try {
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(intArrayOf(), true, byteArrayOf(), className)
                    val sourceClass = Class.forName(className[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(intArrayOf(), false, byteArrayOf(), methodName)
                    sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ClassResolver.resolve(
                    (KeyEvent.normalizeMetaState(0) + 6330).toChar(),
                    3 - Drawable.resolveOpacity(0, 0),
                    KeyEvent.getDeadChar(0, 0) + 63
                ) as Class<*>
                val stampKey = encodedBytes[9]
                stampClass.getField(
                    decodeString(stampKey.toInt(), stampKey.toShort(), stampKey.toShort())
                ).set(null, currentValue)
            }

            // Right after a reset in this call, actual is 0 and expected is count. A count of 3
            // therefore gives a mismatch, and only a count of 0 matches.
            val expected = (marks[1] as IntArray)[0]
            val actual = (marks[0] as IntArray)[0]
            if (actual != expected) {
                // A MismatchReport is built from actual, expected and 4096, and the result is not
                // kept.
                MismatchReport(actual, expected, 4096)
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
            }
            // The list returned is the very reference the constructor received.
            return participantList
        }

    /**
     * The hash uses the multiplier 31 over the same ten fields that equals compares, so equal
     * objects get equal hashes; Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = meetingId.hashCode()
        result = result * 31 + duration.hashCode()
        result = result * 31 + location.hashCode()
        result = result * 31 + meetingLocation.hashCode()
        result = result * 31 + notes.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + startTime.hashCode()
        result = result * 31 + participantList.hashCode()
        result = result * 31 + externals.hashCode()
        result = result * 31 + timestamp
        return result
    }

    /**
     * Checks identity first, then type, then each field in declaration order, and returns at the
     * first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MeetingData) {
            return false
        }
        if (meetingId != other.meetingId) {
            return false
        }
        if (duration != other.duration) {
            return false
        }
        if (location != other.location) {
            return false
        }
        if (meetingLocation != other.meetingLocation) {
            return false
        }
        if (notes != other.notes) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (startTime != other.startTime) {
            return false
        }
        if (participantList != other.participantList) {
            return false
        }
        if (externals != other.externals) {
            return false
        }
        return timestamp == other.timestamp
    }

    /**
     * participantList is printed directly, so toString never runs the participants getter.
     */
    override fun toString(): String =
        "MeetingData(meetingId=$meetingId, duration=$duration, location=$location, " +
            "meetingLocation=$meetingLocation, notes=$notes, title=$title, startTime=$startTime, " +
            "participants=$participantList, externals=$externals, timestamp=$timestamp)"

    /**
     * The component functions follow constructor order, so destructuring such as val (id,
     * duration) = meeting lines up with the JSON fields.
     */
    operator fun component1(): String = meetingId

    operator fun component2(): DurationMeeting = duration

    operator fun component3(): String = location

    operator fun component4(): String = meetingLocation

    operator fun component5(): String = notes

    operator fun component6(): String = title

    operator fun component7(): Long = startTime

    operator fun component8(): List<Map<String, Any>> = participantList

    operator fun component9(): List<String> = externals

    operator fun component10(): Int = timestamp

    /**
     * Each parameter defaults to the current value. The participants default is the field, so
     * copying never runs the getter, and the copy shares list references unless they are replaced.
     */
    fun copy(
        @JsonProperty("_id") meetingId: String = this.meetingId,
        @JsonProperty("duration") duration: DurationMeeting = this.duration,
        @JsonProperty("location") location: String = this.location,
        @JsonProperty("meeting_location") meetingLocation: String = this.meetingLocation,
        @JsonProperty("notes") notes: String = this.notes,
        @JsonProperty("title") title: String = this.title,
        @JsonProperty("start_time") startTime: Long = this.startTime,
        @JsonProperty("participants") participants: List<Map<String, Any>> = this.participantList,
        @JsonProperty("externals") externals: List<String> = this.externals,
        @JsonProperty("timestamp") timestamp: Int = this.timestamp
    ): MeetingData = MeetingData(
        meetingId, duration, location, meetingLocation, notes, title, startTime, participants, externals, timestamp
    )

    companion object {
        // Holds masked characters that decodeChars unmasks before slicing; loadCharTable sets it
        // from the init block.
        private var charTable: CharArray? = null

        // Supplies decodeString's step bytes and the keys the participants getter reads; it is
        // empty here, so the getter's size test is false.
        @JvmField
        val encodedBytes = byteArrayOf()

        @JvmField
        val keySeed = 148

        init {
            loadCharTable()
        }

        // Replaces charTable with a fresh empty array each time it is called.
        fun loadCharTable() {
            charTable = CharArray(0)
        }

        // params holds offset, length, delta and rotation in that order. The chars are sliced from
        // the unmasked table, unpacked with flags if given, rotated left, reversed if asked, and
        // shifted down by delta, and the result is written to out[0].
        private fun decodeChars(params: IntArray, reverse: Boolean, flags: ByteArray?, out: Array<Any?>) {
            val counter = Counter()
            val offset = params[0]
            val length = params[1]
            val delta = params[2]
            val rotation = params[3]
            val table = charTable
            val source = if (table != null) {
                val unmasked = CharArray(table.size)
                var i = 0
                while (i < unmasked.size) {
                    // Each char is XORed with a 64-bit constant and truncated back to a 16-bit
                    // char.
                    unmasked[i] = (table[i].code.toLong() xor 0x39c7224f501569c7L).toInt().toChar()
                    i++
                }
                unmasked
            } else {
                table
            }
            var chars = CharArray(length)
            source!!.copyInto(chars, 0, offset, offset + length)
            // Each output char is twice its input code minus the previous output, plus 1 where the
            // flag is 1. For example, codes 50 and 60 with flags 0 and 1 give 100, then 1 + 120 -
            // 100 = 21.
            if (flags != null) {
                val unpacked = CharArray(length)
                counter.value = 0
                var previous = '\u0000'
                while (counter.value < length) {
                    unpacked[counter.value] = if (flags[counter.value].toInt() == 1) {
                        (1 + (chars[counter.value].code shl 1) - previous.code).toChar()
                    } else {
                        ((chars[counter.value].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[counter.value]
                    counter.value++
                }
                chars = unpacked
            }
            // This is a left rotation: for "abcde" with rotation 2, rest is 3, copy[0,2) moves to
            // the end and copy[2,5) to the start, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                chars.copyInto(copy, 0, 0, length)
                chars = CharArray(length)
                val rest = length - rotation
                copy.copyInto(chars, rest, 0, rotation)
                copy.copyInto(chars, 0, rotation, rotation + rest)
            }
            // Reversal runs after rotation, so swapping these two steps would give a different
            // string.
            if (reverse) {
                val reversed = CharArray(length)
                counter.value = 0
                while (counter.value < length) {
                    reversed[counter.value] = chars[(length - counter.value) - 1]
                    counter.value++
                }
                chars = reversed
            }
            // delta is params[2], so each char code drops by that amount.
            if (delta > 0) {
                counter.value = 0
                while (counter.value < length) {
                    chars[counter.value] = (chars[counter.value].code - params[2]).toChar()
                    counter.value++
                }
            }
            out[0] = String(chars)
        }

        // Builds lengthIndex*3+4 bytes: the first is 114 minus base, and each later one is the
        // previous byte minus encodedBytes[k] plus 2, with k starting at startIndex*3+4 and rising
        // by one. For base 10 with steps 3 and 5, that gives 104, 103, 100.
        private fun decodeString(lengthIndex: Int, startIndex: Short, base: Short): String {
            val first = 114 - base
            val source: ByteArray? = encodedBytes
            var index = startIndex * 3 + 4
            var position = -1
            val bytes = ByteArray(lengthIndex * 3 + 4)
            val last = bytes.size - 1
            var step = first
            var cursor = index
            var done = false
            if (source != null) {
                position++
                bytes[position] = first.toByte()
                // With a non-negative lengthIndex there are at least four bytes, so this test
                // fails and the loop continues.
                if (position == last) {
                    done = true
                } else {
                    step = source[index].toInt()
                    index = first
                }
            }
            while (!done) {
                cursor++
                index = (index - step) + 2
                position++
                bytes[position] = index.toByte()
                if (position == last) {
                    break
                }
                step = source!![cursor].toInt()
            }
            // Masking each byte with 255 maps negative bytes to chars 128 to 255, so every char
            // stays in the Latin-1 range.
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 255).toChar() })
        }
    }
}
