/*
 * Fills an activation-list screen, after first running an integrity check in write(): one button
 * per activation page, plus a title and description taken from the first page. The check finds its
 * classes, fields and methods by name at run time, using names built by the companion's decoders
 * from key arrays. It keeps its result array and a timestamp in static fields of a resolved class,
 * and recomputes only when the timestamp is -1 or stale. If the two values in the result differ,
 * write() throws before any UI is touched, and button clicks are forwarded to the inherited
 * read().
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.prirero.android.models.ActivationInfo

/**
 * The screen is cast to AuthContracts.PasswordResetContract for the superclass, so a screen that
 * does not also implement that contract fails with ClassCastException at construction.
 */
class DefaultBuildSdkVersionProvider private constructor(
    private val screen: ActivationCallbacks.ActivationScreen,
    logger: SdkLogger
) : NoOpAndroidInfoProvider(screen as AuthContracts.PasswordResetContract, logger), ActivationCallbacks.ActivationListener {

    /**
     * Public entry point that supplies the default SDK logger.
     */
    constructor(screen: ActivationCallbacks.ActivationScreen) : this(screen, SdkLoggerProvider.defaultLogger())

    override fun write() {
        // Integrity check: reuses the cached result while its timestamp is fresh, otherwise recomputes
        // and caches it; the two values recorded in the result must match.
        run integrityCheck@{
            val checkResult: Array<Any?>
            // True means the cached result cannot be reused: the timestamp is -1 (never stored) or
            // more than 2047 units older than the current clock value.
            val needsRefresh = try {
                val timestampHolder = ClassResolver.resolve(
                    ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 64500).toChar(),
                    TextUtils.lastIndexOf("", '0', 0) + 25,
                    TextUtils.indexOf("", '0', 0, 0) + 107
                ) as Class<*>
                val seed = (-nameKeyBytes[14]).toByte()
                val field = timestampHolder.getField(
                    decodeName(seed.toShort(), (seed - 1).toByte().toShort(), (-nameKeyBytes[14]).toByte().toInt())
                )
                val timestamp = field.getLong(null)
                // -1 marks that no result has been stored yet, so the clock lookup is skipped.
                if (timestamp == -1L) {
                    true
                } else {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeWords((ViewConfiguration.getScrollDefaultDelay() shr 16) + 22, intArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeWords(14 - TextUtils.indexOf("", '0', 0), intArrayOf(), clockMethodName)
                    // Stale when timestamp + 2047 is below now: a timestamp of 10000 with now
                    // 12100 gives 12047 < 12100 and forces a refresh, while now 12000 reuses the
                    // cache.
                    timestamp + 2047L < clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any reflection failure here becomes a RuntimeException with no message and no
                // cause, so the original error is lost.
                throw RuntimeException()
            }

            if (!needsRefresh) {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val cacheClass = ClassResolver.resolve(
                    ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 64499).toChar(),
                    24 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    TextUtils.indexOf("", '0', 0, 0) + 107
                ) as Class<*>
                val keys = nameKeyBytes
                val first = (keys[14] + 1).toByte()
                val second = (-keys[14]).toByte()
                // The cached result is read from a static field of the resolved class, whose name
                // is decoded from the same key byte as the timestamp field but with different
                // derived arguments.
                checkResult = cacheClass.getField(
                    decodeName(first.toShort(), second.toShort(), (second - 1).toByte().toInt())
                ).get(null) as Array<Any?>
            } else {
                val contextHolderName = arrayOfNulls<Any>(1)
                decodeWords(KeyEvent.getModifierMetaStateMask().toByte() + 27, intArrayOf(), contextHolderName)
                val contextHolder = Class.forName(contextHolderName[0] as String)
                val contextGetterName = arrayOfNulls<Any>(1)
                decodeWords(TextUtils.lastIndexOf("", '0', 0, 0) + 19, intArrayOf(), contextGetterName)
                // The static getter may return null; the application context is used so that no
                // activity context is handed on.
                var context = contextHolder.getMethod(contextGetterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // With no context the whole check is skipped and write() goes straight on to
                    // building the UI.
                    return@integrityCheck
                }

                val checksum = try {
                    val b = reflectKeyBytes[9]
                    val b1 = reflectKeyBytes[25]
                    val checksumClassName = arrayOfNulls<Any>(1)
                    decodeReflectName(b.toShort(), b1.toInt(), b1, checksumClassName)
                    val checksumClass = Class.forName(checksumClassName[0] as String)
                    val b2 = reflectKeyBytes[9]
                    val b3 = (-reflectKeyBytes[31]).toByte()
                    val checksumMethodName = arrayOfNulls<Any>(1)
                    decodeReflectName(b2.toShort(), b2.toInt(), b3, checksumMethodName)
                    // The checksum comes from a static method that takes this provider as its only
                    // Any argument and returns an Int.
                    checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Reflective calls wrap callee errors in InvocationTargetException; rethrowing
                    // the cause surfaces the callee's own exception.
                    throw e.cause ?: e
                }

                checkResult = try {
                    // Arguments for the result method, in the order of its parameter types: the
                    // context, the checksum, then the constant 4.
                    val args = arrayOf<Any?>(context, checksum, 4)
                    val b = stringKeyBytes[60]
                    val resultClass = Class.forName(decodeString(b.toShort(), b.toShort(), stringKeyBytes[67]))
                    val b1 = stringKeyBytes[67]
                    val resultMethodName = decodeString(b1.toShort(), b1.toShort(), stringKeyBytes[60])
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val b2 = reflectKeyBytes[25]
                    val b3 = (-reflectKeyBytes[32]).toByte()
                    val firstTypeName = arrayOfNulls<Any>(1)
                    decodeReflectName(b2.toShort(), b3.toInt(), 37, firstTypeName)
                    parameterTypes[0] = Class.forName(firstTypeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    // The three-argument static method must return an array whose slots 0 and 1
                    // each hold an IntArray.
                    resultClass.getMethod(resultMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val cacheClass = ClassResolver.resolve(
                    ((ViewConfiguration.getEdgeSlop() shr 16) + 64500).toChar(),
                    24 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    MotionEvent.axisFromString("") + 107
                ) as Class<*>
                val cacheKeys = nameKeyBytes
                val cacheFirst = (cacheKeys[14] + 1).toByte()
                val cacheSecond = (-cacheKeys[14]).toByte()
                // The fresh result is cached before the timestamp is written, so if the clock
                // lookup below fails, the timestamp keeps its old value and the next call
                // refreshes again.
                cacheClass.getField(
                    decodeName(cacheFirst.toShort(), cacheSecond.toShort(), (cacheSecond - 1).toByte().toInt())
                ).set(null, checkResult)

                val now = try {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeWords(
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 22,
                        intArrayOf(),
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeWords(TextUtils.indexOf("", "", 0, 0) + 15, intArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampChar = (64500 - TextUtils.getCapsMode("", 0, 0)).toChar()
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val stampClass = ClassResolver.resolve(
                    stampChar,
                    25 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                    TextUtils.getOffsetBefore("", 0) + 106
                ) as Class<*>
                val stampKeys = nameKeyBytes
                val stampSeed = (-stampKeys[14]).toByte()
                // Storing the current clock value starts a new 2047-unit window in which later
                // calls reuse the cached result.
                stampClass.getField(
                    decodeName(stampSeed.toShort(), (stampSeed - 1).toByte().toShort(), (-stampKeys[14]).toByte().toInt())
                ).set(null, now)
            }

            // The first element of slot 1 is the expected value and the first element of slot 0 is
            // the computed one; only these two are compared.
            val expected = (checkResult[1] as IntArray)[0]
            val actual = (checkResult[0] as IntArray)[0]
            if (actual != expected) {
                // Before throwing, the result array is passed to two static methods, and their
                // return values are collected here.
                val list: MutableList<Any?> = ArrayList()
                val firstReport = try {
                    (ClassResolver.resolve(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        TextUtils.lastIndexOf("", '0') + 37,
                        1145 - android.os.Process.getGidForName("")
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, checkResult)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(firstReport)
                val secondReport = try {
                    val c = (Color.rgb(0, 0, 0) + 16777216).toChar()
                    val i2 = TextUtils.indexOf("", '0', 0) + 37
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve(
                        c,
                        i2,
                        1146 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, checkResult)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(secondReport)
                // The exception message is the computed value, so the UI setup below never runs on
                // a mismatch.
                throw RuntimeException(actual.toString())
            }
        }

        // Buttons are added before the title and description are set.
        addActivationButtons()
        // Uses the first page's list title, or the raw key string when it is null; an empty pages
        // list makes get(0) throw.
        screen.displayTitleText(
            localizedText(
                NoOpAndroidInfoProvider.activationInfo.pages.get(0).activationListTitle
                    ?: "activation.activation_list_screen.activation_list_title"
            )
        )
        screen.displayDescriptionText(
            localizedText(
                NoOpAndroidInfoProvider.activationInfo.pages.get(0).text
            )
        )
    }

    private fun addActivationButtons() {
        // The page's position is passed as the button index, so buttons follow the order of pages.
        for ((index, type) in NoOpAndroidInfoProvider.activationInfo.pages.withIndex()) {
            screen.addButton(
                if (type.activationButtonTitle != null && !type.activationButtonTitle!!.isBlank()) {
                    Feature.localize(type.activationButtonTitle!!)
                } else {
                    // Each known type id maps to its own translation key; any other id gets a
                    // fixed untranslated placeholder label.
                    when (type.type) {
                        ActivationInfo.Type.AccountLogin.id ->
                            Translator.translate(
                                "activation.account_login_screen.activation_button_title"
                            )
                        ActivationInfo.Type.PublicLogin.id ->
                            Translator.translate(
                                "activation.public_login_screen.activation_button_title"
                            )
                        ActivationInfo.Type.Standard.id ->
                            Translator.translate(
                                "activation.email_login_screen.activation_button_title"
                            )
                        ActivationInfo.Type.ThirdPartyLogin.id ->
                            Translator.translate(
                                "activation.tpl_login_screen.activation_button_title"
                            )
                        ActivationInfo.Type.Sso.id ->
                            Translator.translate(
                                "activation.sso_login_screen.activation_button_title"
                            )
                        ActivationInfo.Type.StandardPlus.id ->
                            Translator.translate(
                                "activation.event_login_screen.activation_button_title"
                            )
                        else -> "NO SUCH ACTIVATION LABEL"
                    }
                },
                type.type,
                index
            )
        }
    }

    override fun onButtonClick(page: String, type: Int) {
        // Click handling is delegated entirely to the inherited read() with the page and type as
        // given.
        read(page, type)
    }

    companion object {
        /**
         * Key bytes read by decodeString; the indices used in write() require this array to have
         * at least 68 entries.
         */
        @JvmField val stringKeyBytes: ByteArray = byteArrayOf()
        @JvmField val stringKeyOffset: Int = 132

        @JvmField
        val nameKeyBytes: ByteArray = byteArrayOf()
        @JvmField
        val nameKeyOffset: Int = 119

        /**
         * Key bytes for decodeReflectName; write() reads entries 9, 25, 31 and 32 as arguments.
         */
        private var reflectKeyBytes: ByteArray = byteArrayOf()
        const val reflectKeyOffset: Int = 201

        /**
         * Masked round keys; decodeWords requires them to be non-null and to have at least 18
         * entries, because of keys!! and the reads of roundKeys[16] and [17].
         */
        private var wordKeys: IntArray? = intArrayOf()

        // Decodes a name from word pairs with a 16-round Feistel network keyed by the unmasked word keys.
        private fun decodeWords(length: Int, words: IntArray, result: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(words.size shl 1)
            var keys = wordKeys
            if (keys != null) {
                val size = keys.size
                val unmasked = IntArray(size)
                for (i in 0 until size) {
                    // Each key is XORed with the 64-bit mask and truncated back to its low 32
                    // bits.
                    unmasked[i] = (keys[i].toLong() xor 0xc66bfa984940004L).toInt()
                }
                keys = unmasked
            }
            // Rounds run on a clone because mixKeys changes the array before and after every
            // block, so the stored keys are never modified.
            val roundKeys = keys!!.clone()
            state.blockIndex = 0
            // Each step consumes two ints as one block (left and right 32-bit halves), so words
            // must have an even size.
            while (state.blockIndex < words.size) {
                block[0] = (words[state.blockIndex] shr 16).toChar()
                block[1] = words[state.blockIndex].toChar()
                block[2] = (words[state.blockIndex + 1] shr 16).toChar()
                block[3] = words[state.blockIndex + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.mixKeys(roundKeys)
                for (i in 0 until 16) {
                    state.left = state.left xor roundKeys[i]
                    state.right = CipherState.roundFunction(state.left) xor state.right
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }
                // Undoes the swap left by the final round before the output whitening with keys 16
                // and 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                val leftAfterRounds = state.left
                val rightAfterRounds = state.right
                // Each half is split back into a high and low char, giving four chars per two-int
                // block.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.mixKeys(roundKeys)
                chars[state.blockIndex shl 1] = block[0]
                chars[(state.blockIndex shl 1) + 1] = block[1]
                chars[(state.blockIndex shl 1) + 2] = block[2]
                chars[(state.blockIndex shl 1) + 3] = block[3]
                state.blockIndex += 2
            }
            // Only the first length chars form the name, so padding in the last block is dropped.
            result[0] = String(chars, 0, length)
        }

        // Decodes a field name from the running sums over nameKeyBytes.
        private fun decodeName(s: Short, s1: Short, i: Int): String {
            // Output length is 28 - s1*23, the first byte is 119 - i*37, and the key index starts
            // at 30 - s*27; for s=1, s1=1, i=1 that gives 5 bytes starting at 82, then adds
            // nameKeyBytes[4] through [7].
            val i1 = 28 - s1 * 23
            var i2 = 119 - i * 37
            var i3 = 30 - s * 27
            val bs = nameKeyBytes
            val bs1 = ByteArray(i1)
            var i4: Int
            if (bs == null) {
                i4 = 0
                i2 = i3 + i2
            } else {
                i4 = 0
            }
            while (true) {
                // toByte keeps only the low 8 bits of the running sum, and ISO-8859-1 maps each
                // byte to exactly one char.
                bs1[i4] = i2.toByte()
                if (++i4 == i1) {
                    return String(bs1, Charsets.ISO_8859_1)
                }
                i3++
                i2 += bs[i3]
            }
        }

        // Decodes a class or method name from the running differences over stringKeyBytes.
        private fun decodeString(s: Short, s1: Short, b: Byte): String {
            // Length is 40 - s1*9, the first byte is b*34 + 65, and the key index starts at s*39 +
            // 4; each later byte is the previous one minus the next key byte plus 3.
            val i = 40 - s1 * 9
            val i1 = s * 39 + 4
            var i2 = b * 34 + 65
            val bs = stringKeyBytes
            val bs1 = ByteArray(i)
            val i3 = i - 1
            var i4: Int
            var i5: Int
            if (bs == null) {
                i4 = i1
                i4++
                i2 = i1 + -i2 + 3
                i5 = 0
            } else {
                i5 = 0
                i4 = i1
            }
            while (true) {
                bs1[i5] = i2.toByte()
                // Returns as soon as the last slot (length - 1) is written, so exactly length - 1
                // key bytes are consumed.
                if (i5 == i3) {
                    return String(bs1, Charsets.ISO_8859_1)
                }
                i5++
                val b1 = bs[i4]
                i4++
                i2 = i2 + -b1 + 3
            }
        }

        // Decodes a reflection name from the running differences over reflectKeyBytes.
        private fun decodeReflectName(s: Short, i: Int, b: Byte, result: Array<Any?>) {
            // Length is 23 - s*7, the first byte is 106 - i, and the key index starts at 40 - b;
            // each later byte is the previous one minus the key byte minus 4.
            val i1 = 23 - s * 7
            var i2 = 40 - b
            val bs = reflectKeyBytes
            var i3 = 106 - i
            val bs1 = ByteArray(i1)
            val i4 = i1 - 1
            var i5: Int
            if (bs == null) {
                i3 = i4 - i2 - 4
                i5 = 0
            } else {
                i5 = 0
            }
            while (true) {
                // The index is pre-incremented, so the first key byte read is at 41 - b; for s=1
                // the output is 16 bytes long.
                i2++
                bs1[i5] = i3.toByte()
                if (i5 == i4) {
                    result[0] = String(bs1, Charsets.ISO_8859_1)
                    return
                }
                i5++
                i3 = i3 - bs[i2] - 4
            }
        }
    }
}
