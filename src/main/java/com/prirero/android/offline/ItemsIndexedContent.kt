/*
 * Renders one row of the offline menu list per call, taking an item scope, an index, a composer
 * and an integer of changed flags. Each call first fetches a pair of integer arrays through
 * loadIntegrityValues and compares their first elements. loadIntegrityValues reuses the arrays
 * cached in a static field while a stored timestamp is recent, and otherwise rebuilds them by
 * reflection and stores a new timestamp. Next the changed flags decide whether the row can be
 * skipped. Otherwise the row at the index is read from items and drawn as an item row or a tab-bar
 * row, with the composer called before and after it. The companion holds the byte tables and
 * decoders that build the class, field and method names used by reflection.
 */
package com.prirero.android.offline

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.preference.PreferenceGroup
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlin.jvm.functions.Function4
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`SwipeableState$processNewAnchors$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import shared.CipherState
import shared.ClassResolver
import shared.IntegrityMismatch
import shared.MenuRowViews

/**
 * items is the row list captured when this content was built; measurePolicy is read again on every
 * call for the last-row check; composeHost is only passed on to item-row actions.
 */
class ItemsIndexedContent(
    private val items: List<*>,
    private val measurePolicy: `UnspecifiedConstraintsModifier$measure$1`,
    private val composeHost: `SwipeableState$processNewAnchors$1`
): Function4<Any, Any, Any, Any, Any?> {
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any? {
        // A mismatch between the two stored values ends in an exception
        val integrityValues = loadIntegrityValues()
        if (integrityValues != null) {
            // Only element 0 of each array is compared; a null result (no Context available) skips
            // the comparison altogether.
            val expected = (integrityValues[1] as IntArray)[0]
            val actual = (integrityValues[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityMismatch(actual, expected, 4)
                val trap = IntArray(actual)
                val last = actual - 1
                trap[last] = 1
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show()
            }
        }

        // Arguments arrive in a fixed order: scope, index, composer, changed flags; a p2 or p4
        // that is not a Number throws ClassCastException.
        val itemScope = p1 as PreferenceGroup.AudioAttributesCompatParcelizer
        val index = (p2 as Number).toInt()
        val composer = p3 as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
        val changed = (p4 as Number).toInt()

        // Bits under mask 14 describe the scope and bits under mask 112 describe the index; when a
        // group is still zero it is filled from composer.read, using 4 or 2 for the scope and 32
        // or 16 for the index.
        var currentChangedFlag = changed
        val currentFlagCheck = 2
        if ((changed and 14) == 0) {
            currentChangedFlag = currentChangedFlag or if (composer.read(itemScope)) 4 else currentFlagCheck
        }
        if ((changed and 112) == 0) {
            currentChangedFlag = currentChangedFlag or if (composer.read(index)) 32 else 16
        }
        // 731 masks the flag groups and 0x92 (146 = 128 + 16 + 2) is the skip pattern, e.g.
        // changed = 128 with both reads false gives 128 | 2 | 16 = 146, so rendering is skipped if
        // the composer check also passes; changed = 0 gives 18 and always renders.
        if ((currentChangedFlag and 731) == 0x92 && composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
            composer.PlaybackStateCompat()
        } else {
            // Only the tracer query is made here; no trace event is recorded
            `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer?.AudioAttributesCompatParcelizer()
            // isLastItem uses the list read fresh from measurePolicy rather than items, so it
            // reflects the predicate's current rows.
            val currentItem = items[index] as Row
            val isLastItem = index == ItemsLambda.readRows(measurePolicy).lastIndex
            // Each branch calls composer.IconCompatParcelizer with its own key before the row and
            // the same closing composer call after it; a row that is neither type gets the key and
            // the closing call with nothing drawn in between.
            when (currentItem) {
                is ItemRow -> {
                    composer.IconCompatParcelizer(1718519656)
                    MenuRowViews.ItemRowView(
                        currentItem,
                        isLastItem,
                        false,
                        OfflineHomeFragmentItemAction(currentItem, composeHost),
                        composer,
                        0x188
                    )
                    composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                }

                is TabBarItemRow -> {
                    composer.IconCompatParcelizer(1718520402)
                    MenuRowViews.TabBarItemRowView(
                        currentItem,
                        isLastItem,
                        false,
                        OfflineHomeFragmentTabAction(currentItem),
                        composer,
                        0x188
                    )
                    composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                }
                else -> {
                    composer.IconCompatParcelizer(1718521042)
                    composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                }
            }
        }
        return Unit
    }

    // Returns the stored value pair, refreshing it when the stamp is unset or expired; null without a context
    private fun loadIntegrityValues(): Array<*>? {
        // expired is true when the stored stamp is -1 or the reflected clock has passed the stamp
        // plus 2021; e.g. stamp 10000 gives deadline 12021, so a clock of 12022 counts as expired.
        val expired = try {
            val stampHolder = ClassResolver.resolve(
                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                16 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                90 - (android.os.Process.myTid() shr 22)
            ) as Class<*>
            val stampKey = (fieldNameData[14] - 1).toByte()
            // The stamp field name is decoded from fieldNameData with a key one below the one used
            // for the values field.
            val stamp = stampHolder.getField(decodeFieldName(stampKey, stampKey.toShort(), stampKey.toInt())).getLong(null)
            if (stamp == -1L) {
                true
            } else {
                val deadline = stamp + 2021L
                val clockClassName = arrayOfNulls<Any>(1)
                decryptString(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).toChar(),
                    1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                    clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decryptString(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (33882 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 524079024,
                    clockMethodName
                )
                deadline < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any failure while reading the stamp or clock is rethrown as a RuntimeException with
            // no cause or message.
            throw RuntimeException()
        }

        // While the stamp is fresh, the cached values are returned and neither the values nor the
        // stamp is written.
        if (!expired) {
            val valuesHolder = ClassResolver.resolve(
                (Color.rgb(0, 0, 0) + 16777216).toChar(),
                16 - (ViewConfiguration.getEdgeSlop() shr 16),
                90 - TextUtils.getCapsMode("", 0, 0)
            ) as Class<*>
            val valuesKey = fieldNameData[14]
            return valuesHolder.getField(decodeFieldName(valuesKey, valuesKey.toShort(), valuesKey.toInt())).get(null) as Array<*>
        }

        val providerClassName = arrayOfNulls<Any>(1)
        decryptString(
            charArrayOf(), charArrayOf(), charArrayOf(),
            (14444 - TextUtils.getTrimmedLength("")).toChar(),
            ViewConfiguration.getWindowTouchSlop() shr 8,
            providerClassName
        )
        val providerClass = Class.forName(providerClassName[0] as String)
        val providerMethodName = arrayOfNulls<Any>(1)
        decryptString(
            charArrayOf(), charArrayOf(), charArrayOf(),
            (ExpandableListView.getPackedPositionChild(0L) + 37515).toChar(),
            1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
            providerMethodName
        )
        // A null Context returns null before anything is stored, so the stamp stays expired and
        // the next call tries again.
        var context = providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?
        context = context?.applicationContext
        if (context == null) {
            return null
        }

        // The hash comes from a reflected static method given this instance; wrapped exceptions
        // are unwrapped to their cause before being rethrown.
        val hash = try {
            val hashKey = (classNameData[5] - 1).toByte()
            val hashClassName = arrayOfNulls<Any>(1)
            decodeClassName(hashKey, hashKey.toShort(), (hashKey.toInt() or 0xe).toByte().toInt(), hashClassName)
            val hashClass = Class.forName(hashClassName[0] as String)
            val methodKey = (classNameData[5] - 1).toByte()
            val methodSeed = classNameData[5]
            val hashMethodName = arrayOfNulls<Any>(1)
            decodeClassName(methodKey, methodSeed.toShort(), (-methodSeed).toByte().toInt(), hashMethodName)
            hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // The new values come from a reflected static method taking the application Context and
        // the hash.
        val values = try {
            val calculatorClass = ClassResolver.resolve(
                TextUtils.indexOf("", "", 0, 0).toChar(),
                SystemClock.elapsedRealtime().compareTo(0L) + 15,
                ExpandableListView.getPackedPositionChild(0L) + 91
            ) as Class<*>
            val calculatorKey = fieldNameData[14]
            calculatorClass.getMethod(
                decodeFieldName(calculatorKey, calculatorKey.toShort(), calculatorKey.toInt()),
                Context::class.java,
                Int::class.javaPrimitiveType
            ).invoke(null, context, hash) as Array<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // Values are stored before the stamp, so if the clock read below fails the old stamp stays
        // in place and the next call recomputes instead of trusting half-written state.
        val valuesStore = ClassResolver.resolve(
            (1 - android.os.Process.getElapsedCpuTime().compareTo(0L)).toChar(),
            16 - View.getDefaultSize(0, 0),
            89 - ExpandableListView.getPackedPositionChild(0L)
        ) as Class<*>
        val storeKey = fieldNameData[14]
        valuesStore.getField(decodeFieldName(storeKey, storeKey.toShort(), storeKey.toInt())).set(null, values)

        val now = try {
            val clockClassName = arrayOfNulls<Any>(1)
            decryptString(
                charArrayOf(), charArrayOf(), charArrayOf(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                ViewConfiguration.getEdgeSlop() shr 16,
                clockClassName
            )
            val clockClass = Class.forName(clockClassName[0] as String)
            val clockMethodName = arrayOfNulls<Any>(1)
            decryptString(
                charArrayOf(), charArrayOf(), charArrayOf(),
                (android.os.Process.getGidForName("") + 33883).toChar(),
                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 524079023,
                clockMethodName
            )
            clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Stamping with the current clock value starts a new freshness window of 2021 for the next
        // call.
        val stampStore = ClassResolver.resolve(
            Color.alpha(0).toChar(),
            16 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            SystemClock.elapsedRealtime().compareTo(0L) + 89
        ) as Class<*>
        val stampKey = (fieldNameData[14] - 1).toByte()
        stampStore.getField(decodeFieldName(stampKey, stampKey.toShort(), stampKey.toInt())).set(null, now)
        return values
    }

    companion object {
        @JvmField
        val fieldNameData = byteArrayOf()

        @JvmField
        val fieldNameSeed = 227

        private val classNameData = byteArrayOf()

        @JvmField
        val classNameSeed = 145

        /**
         * Each of the three keys is XORed with MIX_MASK inside decryptString before it is mixed
         * into an output character.
         */
        private val cipherCharKey = '\ue88c'
        private val cipherLongKey = -7673451259808493427L
        private val cipherIntKey = 1823729804

        // 0xd17fa6706cb3e88c as a signed long
        private const val MIX_MASK = -0x2e80598f934c1774L

        /**
         * Produces a string of data.size characters and writes it into out[0]; keySeed and
         * counterSeed are cloned, so the caller's arrays are not changed.
         */
        private fun decryptString(
            data: CharArray,
            counterSeed: CharArray,
            keySeed: CharArray,
            salt: Char,
            offset: Int,
            out: Array<Any?>
        ) {
            val state = CipherState()
            val mixed = keySeed.clone()
            val carry = counterSeed.clone()
            // salt is XORed into the first key character and offset is added to the third counter
            // character, so the same data decodes differently for each (salt, offset) pair.
            mixed[0] = (salt.code xor mixed[0].code).toChar()
            carry[2] = (carry[2].code + offset.toChar().code).toChar()
            val length = data.size
            val result = CharArray(length)
            state.position = 0
            while (state.position < length) {
                // Positions cycle through four slots; e.g. position 0 reads counter slot 2 and
                // writes slot 3, and position 1 reads slot 3 and writes slot 0.
                val next = (state.position + 2) % 4
                val slot = (state.position + 3) % 4
                // Each step multiplies a key character by 32718 and adds a counter character; the
                // remainder mod 65535 becomes the new key character and the quotient becomes the
                // new counter character.
                state.value = ((mixed[state.position % 4].code * 32718 + carry[next].code) % 65535).toChar()
                carry[slot] = ((mixed[slot].code * 32718 + carry[next].code) / 65535).toChar()
                mixed[slot] = state.value
                val position = state.position
                val current = data[state.position]
                // The output character is the low 16 bits of the new key character XOR the input
                // character XOR the three masked constant keys.
                val mixedValue = mixed[slot].code.toLong() xor current.code.toLong() xor
                    (cipherLongKey xor MIX_MASK) xor
                    (cipherIntKey.toLong() xor MIX_MASK).toInt().toLong() xor
                    (cipherCharKey.code.toLong() xor MIX_MASK).toInt().toChar().code.toLong()
                result[position] = mixedValue.toInt().toChar()
                state.position++
            }
            out[0] = String(result)
        }

        /**
         * Builds a string of lengthKey * 8 + 20 bytes, e.g. 20 for key 0; the first byte is
         * startKey * 9 + 73 and each later byte is the previous one minus the next table byte,
         * starting at index 31 - indexKey * 27.
         */
        private fun decodeFieldName(lengthKey: Byte, indexKey: Short, startKey: Int): String {
            var index = 31 - indexKey * 27
            val length = lengthKey * 8 + 20
            val data: ByteArray? = fieldNameData
            var current = startKey * 9 + 73
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            if (data == null) {
                index++
                current = -last + current
            }
            while (true) {
                result[position] = current.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the string length
                    // equals the byte count.
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                val step = data!![index]
                index++
                current = -step + current
            }
        }

        /**
         * Builds a string of 16 - lengthKey * 4 bytes into out[0]; the first byte is 106 -
         * startKey and each later byte is the previous one minus a table byte plus 2.
         */
        private fun decodeClassName(lengthKey: Byte, startKey: Short, indexKey: Int, out: Array<Any?>) {
            val data: ByteArray? = classNameData
            var index = indexKey + 4
            var current = 106 - startKey
            val length = 16 - lengthKey * 4
            val result = ByteArray(length)
            var position = 0
            if (data == null) {
                current = current - index + 2
            }
            while (true) {
                // index is incremented before the first table read, so the first byte read is at
                // indexKey + 5.
                index++
                result[position] = current.toByte()
                if (++position == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                current = current - data!![index] + 2
            }
        }
    }
}
