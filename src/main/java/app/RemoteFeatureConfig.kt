/*
 * Reads feature flags and numeric settings from nested maps handed to updateConfig, plus a list of
 * person extension names. Most manifest flags follow one path: a feature map, then its "enabled"
 * map, then an "android" Boolean, often also gated on a version parsed from the feature's
 * "version" string. usesLegacyFrontloader first runs a reflective check that reuses a cached
 * result array while a stored time is recent, and otherwise recomputes and stores the array and a
 * new time. The companion's helpers build the class, method and field names those reflective calls
 * use. Until updateConfig delivers values, every getter returns its default.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.ArrayList

/**
 * Every getter reads the map or list last stored by updateConfig, so replacing a field changes the
 * answers of later calls.
 */
class RemoteFeatureConfig : FeatureConfig {
    /**
     * Copy of the "app" entry of the last appConfig; refreshThrottle and loadDelayMillis read it,
     * and while it is empty they return their defaults.
     */
    private var appConfig: Map<String, Any?> = emptyMap()
    /**
     * Copy of the "manifest" entry; each feature getter looks up a sub-map keyed by the feature
     * name.
     */
    private var manifestConfig: Map<String, Any?> = emptyMap()
    /**
     * Names from personConfig's "personDynamicExtensions"; empty until such a list arrives.
     */
    private var personExtensions: List<String> = emptyList()

    /**
     * The casts to List<String> and Map<String, Any?> only check the outer type; element and key
     * types are not verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateConfig(
        // read/update person-specific config
        personConfig: Map<String, Any?>?,
        // read parameters for the app
        appConfig: Map<String, Any?>?
    ) {
        // Each of the three fields is replaced on its own: a missing or mistyped entry keeps that
        // field's previous value, and a null argument skips its part. Any Throwable is swallowed,
        // so a failure partway can leave earlier fields updated and later ones unchanged.
        try {
            (personConfig?.get("personDynamicExtensions") as? List<String>)?.let {
                // The list is assigned by reference, unlike the maps below, which toMap copies so
                // later changes to the caller's maps do not reach these fields.
                personExtensions = it
            }

            appConfig?.let { it ->
                (it["app"] as? Map<String, Any?>)?.let { personAppConfig ->
                    this.appConfig = personAppConfig.toMap()
                }

                (it["manifest"] as? Map<String, Any?>)?.let { personManifestConfig ->
                    // update the current manifest
                    this.manifestConfig = personManifestConfig.toMap()
                }
            }
        } catch (e: Throwable) {
            // no-op
        }
    }

    /**
     * Exact, case-sensitive match against the last stored list; false before any list arrives.
     */
    override fun hasPersonExtension(dynamicContentAttribute: String): Boolean {
        return personExtensions.contains(dynamicContentAttribute)
    }

    /**
     * Three outcomes: an absent or non-map "dynamic-content-update-messages" entry gives true; a
     * present entry whose "enabled"."android" is missing, non-Boolean or false gives false;
     * android true gives whether the version is at least 1.0.0. Example: android true with "1.2.0"
     * gives true, android false gives false.
     */
    override fun isDynamicContentUpdateMessagesEnabled(): Boolean {
        return (
            (manifestConfig["dynamic-content-update-messages"] as? Map<String, Any?>)
                ?.let { feature ->
                    (feature["enabled"] as? Map<String, Any?>)?.let {
                        // A string such as "true" fails this cast, becomes null and ends in false
                        // through the inner default.
                        it["android"] as? Boolean
                    }?.let {
                        if (it == true) {
                            // Version.parse gets null when "version" is missing or not a String.
                            val manifestVersion = Version.parse(feature["version"] as? String)

                            (manifestVersion.compareTo(Version(1, 0, 0)) >= 0)
                        } else {
                            false
                        }
                    } ?: false
                }
        ) ?: true
    }

    /**
     * Same rule as isDynamicContentUpdateMessagesEnabled for "dynamic-content-update": an absent
     * feature counts as enabled, a present one needs android true and a version of at least 1.0.0.
     */
    override fun isDynamicContentUpdateEnabled(): Boolean {
        return (
            (manifestConfig["dynamic-content-update"] as? Map<String, Any?>)
                ?.let { feature ->
                    (feature["enabled"] as? Map<String, Any?>)?.let {
                        it["android"] as? Boolean
                    }?.let {
                        if (it == true) {
                            val manifestVersion = Version.parse(feature["version"] as? String)

                            (manifestVersion.compareTo(Version(1, 0, 0)) >= 0)
                        } else {
                            false
                        }
                    } ?: false
                }
        ) ?: true
    }

    /**
     * Unlike the two getters above, the outer default is false, so a missing "local-navigation"
     * entry disables the feature; it is enabled only for android true with a version of at least
     * 1.0.0.
     */
    override fun isLocalNavigationEnabled(): Boolean {
        return (
            (manifestConfig["local-navigation"] as? Map<String, Any?>?)
                ?.let { feature ->
                    (feature["enabled"] as? Map<String, Any?>)?.let {
                        it["android"] as? Boolean
                    }?.let {
                        if (it == true) {
                            val manifestVersion = Version.parse(feature["version"] as? String)

                            (manifestVersion.compareTo(Version(1, 0, 0)) >= 0)
                        } else {
                            false
                        }
                    }
                }
        ) ?: false
    }

    /**
     * Only an Int counts; a Long, Double or String value falls back to 10.
     */
    override fun refreshThrottle(): Int {
        return (
            (appConfig["refresh_throttle"] as? Int)
            ) ?: 10
    }

    /**
     * Seconds turned into milliseconds: a missing or non-Int "load_delay" gives 3 × 1000 = 3000,
     * and a value of 5 gives 5000. Multiplying by 1000L makes the product a Long, so large Int
     * values do not overflow.
     */
    override fun loadDelayMillis(): Long {
        return (
            (appConfig["load_delay"] as? Int)
                ?: 3
            ) * 1000L
    }

    /**
     * Supported when the "feed" version is at least 1.1.0, for example "1.1.0" gives true and
     * "1.0.9" gives false.
     */
    override fun isFeedSupported(): Boolean {
        val manifestVersion = Version.parse(
            (manifestConfig["feed"] as? Map<String, Any?>?)?.let {
                (it["version"] as? String)
            }
        )

        return (manifestVersion.compareTo(Version(1, 1, 0)) >= 0)
    }

    /**
     * No version gate: true only when "offline-mode"."enabled"."android" is the Boolean true;
     * anything else gives false.
     */
    override fun isOfflineModeEnabled(): Boolean {
        return (
            (manifestConfig["offline-mode"] as? Map<String, Any?>)
                ?.let {
                    (it["enabled"] as? Map<String, Any?>)?.let {
                        it["android"] as? Boolean
                    }
                }
        ) ?: false
    }

    /**
     * Inverse gate: legacy notifications are used while the "notifications" version is below
     * 1.1.0, for example "1.0.5" gives true and "1.1.0" gives false.
     */
    override fun usesLegacyNotifications(): Boolean {
        val manifestVersion = Version.parse(
            (manifestConfig["notifications"] as? Map<String, Any?>?)?.let {
                (it["version"] as? String)
            }
        )

        return (manifestVersion.compareTo(Version(1, 1, 0)) < 0)
    }

    /**
     * The check inside run can throw, so the version test at the end is reached only when the
     * check passes or exits early.
     */
    override fun usesLegacyFrontloader(): Boolean {
        // Integrity check: a cached result is reused while its stored timestamp is recent,
        // otherwise it is recomputed from the application context and cached again.
        // Differing values in the result abort with an exception.
        run check@{
            // Stays false unless a stored time exists and is recent enough; false leads to the
            // recompute branch.
            var cacheValid = false
            // Any Exception while resolving the holder, reading its field or calling the clock is
            // replaced by a bare RuntimeException, so the original cause is lost.
            try {
                // The holder class and its field are located from values computed at run time;
                // ClassResolver.resolve's result is cast to Class.
                val resolverKey = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 64500).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val holder = ClassResolver.resolve(
                    resolverKey,
                    24 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                    106 - TextUtils.getOffsetBefore("", 0)
                ) as Class<*>
                val b = (tableA[14] + 1).toByte()
                val b1 = (-tableA[14]).toByte()
                // Reads a static long field; -1 skips the freshness test and leaves cacheValid
                // false.
                val timestamp = holder.getField(decodeNameA(b, b1, (b1 - 1).toByte().toShort())).getLong(null)
                if (timestamp != -1L) {
                    // The cache counts as valid while the clock reading is at most the stored time
                    // plus 2002. Example: stored 10000 with a reading of 11500 is valid; a reading
                    // of 12100 is not.
                    val expiry = timestamp + 2002L
                    val clockClassName = arrayOfNulls<Any>(1)
                    // decodeInto writes the decoded string into element 0 of this one-slot array,
                    // which acts as an out parameter.
                    decodeInto(
                        charArrayOf(), true,
                        View.resolveSizeAndState(0, 0, 0) + 104,
                        70 - AndroidCharacter.getMirror('0').code,
                        TextUtils.getOffsetBefore("", 0) + 12,
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeInto(
                        charArrayOf(), true,
                        108 - TextUtils.getOffsetBefore("", 0),
                        15 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                        TextUtils.indexOf("", "", 0) + 14,
                        clockMethodName
                    )
                    // The static method is invoked with a null receiver, and its result is cast to
                    // Long.
                    cacheValid = expiry >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            // Each branch assigns this, except when no context is found and the block exits early;
            // after that, it holds the array kept in the holder's static field.
            val results: Array<Any?>
            // Fresh cache: the previous results are read back from the static field instead of
            // being recomputed.
            if (cacheValid) {
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val holder = ClassResolver.resolve(
                    ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 64500).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 24,
                    View.resolveSize(0, 0) + 106
                ) as Class<*>
                val b = (-tableA[14]).toByte()
                results = holder.getField(decodeNameA(b, (b - 1).toByte(), (-tableA[14]).toByte().toShort()))
                    .get(null) as Array<Any?>
            } else {
                // Stale or absent cache: get an application context reflectively, hash this
                // instance, pass the context, the hash and 4 to a helper, then store the results
                // and the current time for later calls.
                val minVolume = AudioTrack.getMinVolume()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val contextClassName = arrayOfNulls<Any>(1)
                decodeInto(
                    charArrayOf(), false,
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 104,
                    26 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                    TextUtils.getOffsetAfter("", 0) + 13,
                    contextClassName
                )
                val contextClass = Class.forName(contextClassName[0] as String)
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeInto(
                    charArrayOf(), false,
                    111 - KeyEvent.keyCodeFromString(""),
                    19 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                    13 - View.MeasureSpec.getSize(0),
                    contextMethodName
                )
                // A null context makes return@check leave the run block, which skips the
                // comparison and goes straight to the version test.
                val context = (contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?)
                    ?.applicationContext ?: return@check

                // The reflective method gets this object as its only argument and must return an
                // Int.
                val hash = try {
                    val b = tableC[25]
                    val b1 = tableC[25]
                    val hasherClassName = arrayOfNulls<Any>(1)
                    decodeIntoB(b.toShort(), (b.toInt() or 0x25).toByte().toInt(), b1, hasherClassName)
                    val hasherClass = Class.forName(hasherClassName[0] as String)
                    val b2 = tableC[7]
                    val b3 = tableC[0]
                    val b4 = tableC[25]
                    val hasherMethodName = arrayOfNulls<Any>(1)
                    decodeIntoB(b2.toShort(), b3.toInt(), b4, hasherMethodName)
                    hasherClass.getMethod(hasherMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Reflection wraps thrown errors; rethrowing the cause surfaces the underlying
                    // error, or the wrapper itself when it has no cause.
                    throw e.cause ?: e
                }

                // The helper must return an Object array whose elements 0 and 1 are IntArrays,
                // because the comparison below casts them that way.
                results = try {
                    val b = (tableBKey and 3).toByte()
                    val b1 = (b - 1).toByte()
                    val helperClass = Class.forName(decodeNameB(b.toInt(), b1.toInt(), (b1 + 1).toByte().toInt()))
                    val b2: Byte = 0
                    val b3 = (b2 + 1).toByte()
                    val helperMethodName = decodeNameB(b2.toInt(), b3.toInt(), (b3 - 1).toByte().toInt())
                    val b4 = tableC[32]
                    val b5 = tableC[25]
                    val b6 = tableC[7]
                    val parameterClassName = arrayOfNulls<Any>(1)
                    decodeIntoB(b4.toShort(), b5.toInt(), b6, parameterClassName)
                    helperClass.getMethod(
                        helperMethodName,
                        Class.forName(parameterClassName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, hash, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Stores the new results in the static field that the fresh-cache branch reads, so
                // calls inside the validity window reuse them.
                val resultHolder = ClassResolver.resolve(
                    (64500 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                    24 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    106 - ExpandableListView.getPackedPositionType(0L)
                ) as Class<*>
                val b = (-tableA[14]).toByte()
                resultHolder.getField(decodeNameA(b, (b - 1).toByte(), (-tableA[14]).toByte().toShort()))
                    .set(null, results)

                // The current time is read reflectively; any Exception becomes a bare
                // RuntimeException.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeInto(
                        charArrayOf(), true,
                        104 - TextUtils.getOffsetBefore("", 0),
                        View.combineMeasuredStates(0, 0) + 22,
                        12 - View.MeasureSpec.getSize(0),
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeInto(
                        charArrayOf(), true,
                        Color.argb(0, 0, 0, 0) + 108,
                        15 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                        14 - View.resolveSizeAndState(0, 0, 0),
                        clockMethodName
                    )
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ClassResolver.resolve(
                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 64500).toChar(),
                    24 - TextUtils.getTrimmedLength(""),
                    106 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                ) as Class<*>
                val b1 = (tableA[14] + 1).toByte()
                val b2 = (-tableA[14]).toByte()
                // Writes the reading as the new stored time, which starts a new validity window
                // for the next call.
                timeHolder.getField(decodeNameA(b1, b2, (b2 - 1).toByte().toShort())).set(null, now)
            }

            // Compares element 0 of results[1] with element 0 of results[0]; equal values let the
            // method go on to the version test.
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            // On a mismatch, two static methods each receive the whole results array, and then an
            // exception is thrown with the actual value as its message.
            if (actual != expected) {
                val report = ArrayList<Any?>()
                val first = try {
                    val key = TextUtils.getOffsetBefore("", 0).toChar()
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve(
                        key,
                        36 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                        (android.os.Process.myTid() shr 22) + 1146
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, results)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                report.add(first)
                val second = try {
                    val key = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    (ClassResolver.resolve(
                        key,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 36,
                        1146 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, results)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                report.add(second)
                // This ends usesLegacyFrontloader, so callers get a RuntimeException instead of a
                // Boolean.
                throw RuntimeException(actual.toString())
            }
        }

        // The cast to Map comes after the null check, so a non-map "native-frontloader" entry
        // gives a null version.
        val manifestVersion = Version.parse(
            manifestConfig["native-frontloader"]?.let {
                ((it as? Map<String, Any?>)?.get("version") as? String)
            }
        )

        // Legacy while the version is below 1.20.0, for example "1.19.3" gives true and "1.20.0"
        // gives false.
        return (manifestVersion.compareTo(Version(1, 20, 0)) < 0)
    }

    /**
     * Same shape as isOfflineModeEnabled for "blocking-users": true only for the Boolean true,
     * otherwise false.
     */
    override fun isBlockingUsersEnabled(): Boolean {
        return (
            (manifestConfig["blocking-users"] as? Map<String, Any?>)
                ?.let {
                    (it["enabled"] as? Map<String, Any?>)?.let {
                        it["android"] as? Boolean
                    }
                }
        ) ?: false
    }
    /**
     * Helpers that build strings from seed values, byte tables and a key; usesLegacyFrontloader
     * passes the results to Class.forName, getMethod and getField.
     */
    companion object {
        private var mixKey: Int = 592630316
        /**
         * Builds shift characters from encoded[0] to encoded[shift - 1]: each is offset by mixStep
         * and reduced by an amount derived from mixKey. If mask > 0 it rotates the result left by
         * mask, if reversed it reverses it, and it stores the string in resultRef[0].
         */
        private fun decodeInto(encoded: CharArray, reversed: Boolean, mixStep: Int, shift: Int, mask: Int, resultRef: Array<Any?>) {
            val worker = DecodeState()
            val byteLen = shift
            val decoded = CharArray(byteLen)
            worker.index = 0
            while (worker.index < byteLen) {
                worker.current = encoded[worker.index]
                decoded[worker.index] = (worker.current.code + mixStep).toChar()
                // The subtracted amount is the low 32 bits of mixKey XOR a fixed 64-bit constant,
                // the same for every character.
                decoded[worker.index] = (decoded[worker.index].code - (mixKey.toULong() xor 0xfc0cc61a2352d229uL).toInt()).toChar()
                worker.index++
            }
            // Rotation example: "abcde" with mask 2 copies "ab" to the end and "cde" to the front,
            // giving "cdeab"; a mask larger than the length makes arraycopy throw.
            if (mask > 0) {
                worker.rotation = mask
                val copy = CharArray(byteLen)
                System.arraycopy(decoded, 0, copy, 0, byteLen)
                System.arraycopy(copy, 0, decoded, byteLen - worker.rotation, worker.rotation)
                System.arraycopy(copy, worker.rotation, decoded, 0, byteLen - worker.rotation)
            }
            if (reversed) {
                val reversedChars = CharArray(byteLen)
                for (i in 0 until byteLen) {
                    reversedChars[i] = decoded[byteLen - i - 1]
                }
                resultRef[0] = String(reversedChars)
            } else {
                resultRef[0] = String(decoded)
            }
        }

        /**
         * Maps each byte to the char with the same unsigned value, so negative bytes become chars
         * 128 to 255.
         */
        private fun hibyteString(bytes: ByteArray): String = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })

        /**
         * The name is 28 − 23·sizeSeed bytes long. The first byte is 82 + 37·valueSeed, and each
         * later byte adds tableA entries from index 31 − 27·indexSeed onward; every byte keeps
         * only its low 8 bits. Example: sizeSeed 1 gives 5 bytes.
         */
        private fun decodeNameA(sizeSeed: Byte, indexSeed: Byte, valueSeed: Short): String {
            val buf = ByteArray(28 - sizeSeed * 23)
            var acc = 82 + (valueSeed * 37)
            val len = buf.size - 1
            var pos = -1
            var idx = 30 - (indexSeed * 27)
            while (true) {
                pos++
                idx++
                buf[pos] = acc.toByte()
                if (pos == len) break
                val delta = tableA[idx]
                acc += delta
            }
            return hibyteString(buf)
        }

        /**
         * The name is 5 + 37·sizeSeed bytes long. The first byte is 119 − 20·valueSeed, and each
         * later byte adds tableB[cursor] + 3, with cursor starting at 4 + 41·indexSeed. Example:
         * seeds 0, 1, 0 give 5 bytes starting at 119 and read tableB from index 45.
         */
        private fun decodeNameB(valueSeed: Int, indexSeed: Int, sizeSeed: Int): String {
            var value = 119 - valueSeed * 20
            var cursor = (indexSeed * 41) + 4
            val size = (sizeSeed * 37) + 5
            val buf = ByteArray(size)
            var pos = 0
            while (true) {
                buf[pos] = value.toByte()
                pos += 1
                if (pos == size) break
                val delta = tableB[cursor]
                cursor += 1
                value = value + delta + 3
            }
            return hibyteString(buf)
        }

        /**
         * Builds 16 + 7·sizeSeed bytes. The first is 106 − valueSeed, and each later byte adds
         * tableC[src] − 4, with src starting at indexSeed + 4; the string goes into resultRef[0].
         */
        private fun decodeIntoB(valueSeed: Short, indexSeed: Int, sizeSeed: Byte, resultRef: Array<Any?>) {
            val size = (sizeSeed * 7) + 16
            val buf = ByteArray(size)
            var pos = -1
            var acc = 106 - valueSeed
            val end = size - 1
            var src = indexSeed + 4
            while (true) {
                pos += 1
                buf[pos] = acc.toByte()
                if (pos == end) break
                acc += tableC[src]
                src += 1
                acc -= 4
            }
            resultRef[0] = hibyteString(buf)
        }

        /**
         * Step values that decodeNameB adds between bytes.
         */
        @JvmField
        val tableB: ByteArray = byteArrayOf()

        /**
         * usesLegacyFrontloader masks this with 3 to get the seeds for its decodeNameB calls.
         */
        @JvmField
        val tableBKey: Int = 77

        /**
         * Step values that decodeNameA adds; entry 14 also supplies the seeds for every
         * decodeNameA call.
         */
        @JvmField
        val tableA: ByteArray = byteArrayOf()

        @JvmField
        val tableAKey: Int = 236

        /**
         * Step values that decodeIntoB adds; entries 0, 7, 25 and 32 also serve as seeds for its
         * calls.
         */
        private var tableC: ByteArray = byteArrayOf()

        @JvmField
        val tableCKey: Int = 114
    }
}
