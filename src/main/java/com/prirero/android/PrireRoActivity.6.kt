package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.DeviceStatus
import o.ParcelableVolumeInfo
import o.addMenuProvider
import o.addOnMultiWindowModeChangedListener
import o.createLayoutManager
import o.processAdapterUpdatesAndSetAnimationFlags
import o.unregisterReceiver
import shared.AndroidViewConfig
import shared.CipherState
import shared.ClassLookup
import shared.ContrastModeProvider
import shared.ErrorReporter
import shared.GlobalAttributes
import shared.PermissionRequests
import shared.SampleRateConfig

// Class: PrireRoActivity
open class PrireRoActivity() : addOnMultiWindowModeChangedListener(), unregisterReceiver {
    // :: Instance Properties ::
    private var resultCallback: ((Map<String, Boolean>) -> Unit)? = null
    private var fragmentContainer: FragmentContainerView? = null
    private var dialog: addMenuProvider? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    var androidViewConfig: AndroidViewConfig? = null
    private var configChangeReceiver: ConfigChangeReceiver? = null
    private var receiver: BroadcastReceiver? = null
    private lateinit var permissionCodes: Set<Int>
    private lateinit var logger: ParcelableVolumeInfo<Array<String>>

    // :: Static Properties ::
    companion object {
        private var keyChar: Char = '\u0000'
        private var keyChars: CharArray? = null
        private var keyLong: Long = 0
        var methodNameSeed: Int = 0
            private set
        private var cipherCounter: Int = 0
        private var cipherCounterStep: Int = 0
        var secondaryBytes: ByteArray? = null
            private set
        var primaryBytes: ByteArray? = null
            private set
        private var counterA: Int = 0
        private var counterB: Int = 0

        // :: String Decryption ::
        private fun decodeCharPairs(shift: Byte, input: CharArray, length: Int, out: Array<Any?>) {
            var table = keyChars
            if (table != null) {
                val size = table.size
                val unmasked = CharArray(size)
                for (i in 0 until size) {
                    // keyChars is stored masked and is unmasked into a fresh copy on every call,
                    // so the companion field itself is never altered.
                    unmasked[i] = (table[i].code.toLong() xor 0x1a6fa7ebf1763c5aL).toInt().toChar()
                }
                table = unmasked
            }
            val keyInt: Int = (0x1a6fa7ebf1763c5aL xor keyChar.code.toLong()).toInt().toChar().code
            val decoded = CharArray(length)
            val pairsEnd: Int
            // With an odd length the last char has no partner, so it gets only the shift.
            if (length % 2 != 0) {
                pairsEnd = length - 1
                decoded[pairsEnd] = (input[pairsEnd].code - shift).toChar()
            } else {
                pairsEnd = length
            }
            if (pairsEnd > 1) {
                var pos: Int = 0
                while (pos < pairsEnd) {
                    val a = input[pos]
                    val b = input[pos + 1]
                    // An identical pair is not looked up in the grid; each char is only shifted
                    // down.
                    if (a == b) {
                        decoded[pos] = (a.code - shift).toChar()
                        decoded[pos + 1] = (b.code - shift).toChar()
                    } else {
                        // Each char code is read as a cell in a grid keyInt wide. For example,
                        // with keyInt 5, code 7 is row 1, column 2. keyInt must be nonzero, and
                        // keyChars must be set before any pair of differing chars is reached.
                        val rowA = a.code / keyInt
                        val colA = a.code % keyInt
                        val rowB = b.code / keyInt
                        val colB = b.code % keyInt
                        // Same column: both cells move up one row, wrapping from row 0 to the last
                        // row.
                        if (colA == colB) {
                            val newRowA = (rowA + keyInt - 1) % keyInt
                            val newRowB = (rowB + keyInt - 1) % keyInt
                            val idxA = newRowA * keyInt + colA
                            val idxB = newRowB * keyInt + colB
                            decoded[pos] = table!![idxA]
                            decoded[pos + 1] = table!![idxB]
                        } else if (rowA == rowB) {
                            val newColA = (colA + keyInt - 1) % keyInt
                            val newColB = (colB + keyInt - 1) % keyInt
                            val idxA = rowA * keyInt + newColA
                            val idxB = rowB * keyInt + newColB
                            decoded[pos] = table!![idxA]
                            decoded[pos + 1] = table!![idxB]
                        } else {
                            // Otherwise each char takes the other's column, keeping its own row.
                            val idxA = rowA * keyInt + colB
                            val idxB = rowB * keyInt + colA
                            decoded[pos] = table!![idxA]
                            decoded[pos + 1] = table!![idxB]
                        }
                    }
                    pos += 2
                }
            }
            // This XOR applies to every char, including ones that skipped the grid.
            for (i in 0 until length) {
                decoded[i] = (decoded[i].code xor 13658).toChar()
            }
            out[0] = String(decoded)
        }

        // Each step runs a method found by reflection; exceptions it throws are unwrapped
        private fun decodeReflective(length: Int, input: CharArray, out: Array<Any?>) {
            val state = CipherState()
            val data = CipherState.prepare(keyLong xor 0x7d9a806217c2f4eeL, input, length)
            // The first four chars are a header. They are excluded from the result, but
            // data[position % 4] still reads them.
            state.index = 4

            // Nothing here moves state.index. The loop ends only when the method invoked last
            // advances it through state.
            while (state.index < data.size) {
                val mixed: CharArray
                try {
                    val mixClass = ClassLookup.find(
                        (ViewConfiguration.getTapTimeout() shr 16) + 590,
                        3 - Color.blue(0),
                        View.resolveSizeAndState(0, 0, 0).toChar()
                    ) as Class<*>
                    val nameKey = (methodNameSeed and 1).toByte()
                    val nameOffset = (nameKey - 1).toByte()
                    mixed = mixClass.getMethod(
                        decodeMethodName(nameKey.toInt(), nameOffset, nameOffset.toInt()),
                        Any::class.java, Any::class.java, Any::class.java
                    ).invoke(null, state, state, data) as CharArray
                } catch (e: Throwable) {
                    // The reflected method's own exception is rethrown in place of the reflection
                    // wrapper, so callers see the original type.
                    throw e.cause ?: e
                }

                val position = state.index
                val mixedKey = (data[position].code xor data[position % 4].code).toLong()
                val seed = state.seed.toLong()
                val cipherKey = keyLong
                val nextValue: Char
                try {
                    val charClass = ClassLookup.find(
                        102 - TextUtils.indexOf("", "", 0),
                        TextUtils.indexOf("", "", 0, 0) + 11,
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    ) as Class<*>
                    val nameKey = (methodNameSeed and 2).toByte()
                    val nameOffset = (nameKey - 2).toByte()
                    nextValue = charClass.getMethod(
                        decodeMethodName(nameKey.toInt(), nameOffset, nameOffset.toInt()),
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType
                    ).invoke(null, mixedKey, seed, cipherKey) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Each pass overwrites exactly one char, at the index the state held before it
                // advanced.
                mixed[position] = nextValue

                try {
                    val classId = 624 - (ViewConfiguration.getTapTimeout() shr 16)
                    val classGroup = 3 - View.MeasureSpec.getMode(0)
                    val distance = PointF.length(0.0f, 0.0f)
                    val advanceClass = ClassLookup.find(
                        classId,
                        classGroup,
                        ((if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 16678).toChar()
                    ) as Class<*>
                    advanceClass.getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(data, 4, data.size - 4)
        }

        // Bytes map one to one onto chars
        private fun decodePrimary(offsetKey: Short, lengthKey: Byte, valueKey: Int): String {
            // lengthKey 0 gives 31 bytes, and lengthKey 30 gives 1 byte.
            val length = 31 - lengthKey
            val table = primaryBytes
            var value = valueKey + 65
            var position = 86 - offsetKey
            val bytes = ByteArray(length)
            val last = length - 1
            var index = 0
            if (table == null) {
                value = last + -value - 14
            }
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value = value + -table!![position] - 14
            }
        }

        // Bytes map one to one onto chars
        private fun decodeSecondary(lengthKey: Int, offsetKey: Short, valueKey: Byte): String {
            // lengthKey 0 gives 31 bytes, and lengthKey 1 gives 60.
            val length = lengthKey * 29 + 31
            var position = offsetKey + 4
            var value = 99 - valueKey * 34
            val table = secondaryBytes
            val bytes = ByteArray(length)
            val last = length - 1
            var index = 0
            if (table == null) {
                value = last + position - 5
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value = value + table!![position] - 5
            }
        }
    }

    // Class: PrireRoActivity.PeriodicStatusHandler
    @Suppress("PrivatePropertyName")
    class PeriodicStatusHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG) {
                // Referenced so that the object is initialized
                SampleRateConfig

                DeviceStatus.updateDeviceStatusDocument()
                // Clearing pending messages first keeps at most one refresh queued, even if MSG is
                // posted from elsewhere as well.
                removeMessages(MSG)
                // 1800000 ms is 30 minutes. Rescheduling from inside the handler keeps the refresh
                // repeating once it has been started.
                sendEmptyMessageDelayed(MSG, 1800000)
            }
        }

        // :: Companion Properties ::
        companion object {
            val MSG = 0
        }
    }

    // Class: PrireRoActivity.InAppDialogReceiver
    inner class InAppDialogReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras

            // An intent without extras shows no dialog. Missing title or body keys fall back to
            // empty strings.
            if (bundle == null) {
                return
            }

            val title = bundle.getString("InAppDialog.title", "")
            val message = bundle.getString("InAppDialog.body", "")

            val dialog = SimpleDialog()
            dialog.showSelf(supportFragmentManager, title, message)
        }
    }

    fun setFullscreen(fullscreen: Boolean) {
        val window: Window = window

        if (android.os.Build.VERSION.SDK_INT >= 30) { // Android 11 or newer
            // Passing false lets content draw under the system bars while they are hidden.
            window.setDecorFitsSystemWindows(!fullscreen)

            // insetsController can be null, for example before the window is attached. In that
            // case only the decor-fit setting changes.
            window.insetsController?.let { insetsController ->
                val barTypes = WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()

                // Hidden bars can be brought back briefly by a swipe and then hide again on their
                // own.
                insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                if (fullscreen) {
                    insetsController.hide(barTypes)
                } else {
                    insetsController.show(barTypes)
                }
            }
        } else { // For older versions
            @Suppress("DEPRECATION")
            window.decorView.apply {
                var uiOptions = systemUiVisibility
                val flags = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                // Only the fullscreen-related bits are set or cleared, so other visibility flags
                // already on the decor view are kept.
                uiOptions = if (fullscreen) {
                    uiOptions or flags
                } else {
                    uiOptions and flags.inv()
                }

                systemUiVisibility = uiOptions
            }
        }
    }

    fun setLoading(loading: Boolean) {
        try {
            if (loading) {
                val layout = processAdapterUpdatesAndSetAnimationFlags(this).apply {
                    setIndeterminate(true)
                    setShowAnimationBehavior(1)
                    setHideAnimationBehavior(2)
                    setIndicatorDirection(0)
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                        gravity = Gravity.CENTER
                    }
                }
                val frameLayout = FrameLayout(this).apply {
                    addView(layout)
                }
                val helper = ContrastModeProvider.contrastModeHelper()

                if (helper.appearance != ContrastModeHelper.Appearance.Default) {
                    frameLayout.setBackgroundColor(helper.read(ContrastModeColor.Background3))
                }
                // This converts 32 dp to pixels. At density 2.75 it gives 88 px, applied above and
                // below.
                val padding = (Resources.getSystem().displayMetrics.density * 32).toInt()
                frameLayout.setPadding(0, padding, 0, padding)
                dialog = createLayoutManager(this).read(frameLayout).RemoteActionCompatParcelizer(false).create()
                dialog?.show()
            } else {
                dialog?.dismiss()
                // Nulling the reference makes a repeated setLoading(false) a no-op.
                dialog = null
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    fun setResultCallback(result: (Map<String, Boolean>) -> Unit) {
        resultCallback = result

        if (GlobalAttributes.isRumEnabled) {
            // logger is lateinit, so it must be assigned before this call or it throws
            // UninitializedPropertyAccessException. The RUM flag is read on every call, not
            // cached.
            logger.write(PermissionRequests.rumEnabledTag(), null)
        } else {
            logger.write(PermissionRequests.rumDisabledTag(), null)
        }
    }
}
