package com.prirero.android.fragments.agenda

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.prirero.android.R
import com.prirero.android.contentupdates.ContentUUIDs
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.AgendaNavDoc
import java.lang.reflect.Method
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import o.Connection
import o.ol
import o.pl
import shared.AgendaNavView
import shared.AnimationFinished
import shared.AppContextHolder
import shared.ContentUpdatesHub
import shared.DecodeState
import shared.Reflect
import shared.ReflectionCache

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), AnimationFinished.Listener, AgendaProvider {

    internal fun showAgendaUpdatedBanner() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.instance.getContext().applicationContext)
        val keyResult = arrayOfNulls<Any>(1)
        // TextUtils.indexOf over an empty range returns -1, so the offset is 126 - (-1) = 127.
        decodeText(
            126 - TextUtils.indexOf("", '0', 0, 0), null,
            byteArrayOf(-123, -115, -122, -116, -125, -124, -124, -127, -117, -122, -118, -124, -125, -118, -124, -119,
                -120, -122, -121, -125, -124, -122, -127, -123, -124, -125, -126, -127),
            null, keyResult
        )
        // A missing key gives null, and null prevents the banner from showing.
        val agendaUpdated = prefs.getString((keyResult[0] as String).intern(), null)
        // Returns early when there is no nav view or no app-bar action view.
        var actionView: ol? = navView?.appBarLayoutRoot?.agendaAction ?: return

        stepMark = (stepCount + 59) % 128
        val checkArgs = arrayOfNulls<Any>(1)
        checkArgs[0] = ContentUpdatesHub.state()
        var keepBanner = false
        // The banner is kept only when this check on the current content-updates state returns
        // true and a value is stored under the key read above. In every other case actionView is
        // cleared and nothing is shown.
        if (Reflect.call(checkArgs, 1339313145, -1339313143, System.identityHashCode(checkArgs[0])) as Boolean) {
            val checkStep = stepMark + 91
            stepCount = checkStep % 128
            if (checkStep % 2 != 0) {
                throw NullPointerException()
            }
            if (agendaUpdated != null) {
                keepBanner = true
            }
        }
        if (!keepBanner) {
            val dropStep = stepCount + 27
            stepMark = dropStep % 128
            if (dropStep % 2 == 0) {
                val unreachable = 39 / 0
            }
            actionView = null
        }

        if (actionView != null) {
            val editor = prefs.edit()
            val complexToFloat = TypedValue.complexToFloat(0)
            // complexToFloat(0) is 0.0f, so this offset is also 127. With the same byte array,
            // this yields the same key that was read above, which is the key cleared here.
            val clearKeyOffset = 127 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            val clearKeyResult = arrayOfNulls<Any>(1)
            decodeText(
                clearKeyOffset, null,
                byteArrayOf(-123, -115, -122, -116, -125, -124, -124, -127, -117, -122, -118, -124, -125,
                    -118, -124, -119, -120, -122, -121, -125, -124, -122, -127, -123, -124, -125, -126,
                    -127),
                null, clearKeyResult
            )
            // The key is cleared before the banner is composed, so a stored value appears once.
            // The value already read is still passed to the banner below.
            editor.putString((clearKeyResult[0] as String).intern(), null).apply()
            // The composition strategy is set before setContent so that it governs the content
            // being set.
            actionView.setViewCompositionStrategy(pl.ProtoBufTypeBuilder)
            actionView.setContent {
                AgendaUpdatedBannerAction(
                    agendaUpdated = agendaUpdated,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)

        // navView is assigned before anything else in this method, because getContentView() is
        // taken from it below.
        navView = AgendaNavView(this, navDoc, isInOfflineMode, view)
        subscribeToFilters()
        var contentView: View? = null
        updateViews()

        val toolbar = toolbar
        if (toolbar != null) {
            stepMark = (stepCount + 19) % 128
            Themer.themeToolbar(toolbar)
        }

        val agendaNavView = navView
        if (agendaNavView != null) {
            stepMark = (stepCount + 33) % 128
            contentView = agendaNavView.getContentView()
            stepCount = (stepMark + 9) % 128
        }
        // Returns null when navView is null.
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (navDoc != null) {
            stepCount = (stepMark + 21) % 128
            setTitle(trHelper.translate(navDoc!!.title))
            stepCount = (stepMark + 21) % 128
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed rather
        // than when the fragment is.
        Connection.findIgnoreUnknownProperties(viewLifecycleOwner.lifecycle).launchWhenStarted {
            val contentUpdatesFlow: Flow<ContentUUIDs> = ContentUpdatesHub.instance().contentUpdatesFlow
            contentUpdatesFlow
                .mapNotNull { uuids -> uuids.takeIf { navDoc != null } }
                .onEach {
                    updateViews()
                }
                .launchIn(this)
        }
    }

    override fun onResume() {
        val resumeStep = stepMark + 7
        stepCount = resumeStep % 128
        super.onResume()
        // Runs after super.onResume() on every resume, so a value stored while paused is shown on
        // return.
        showAgendaUpdatedBanner()
        if (resumeStep % 2 != 0) {
            val unreachable = 33 / 0
        }
        stepCount = (stepMark + 5) % 128
    }

    companion object {
        private var decoderSeed = 0
        private var decoderAlphabet: CharArray? = null
        private var decodeFromBytes: Boolean = false
        private var decodeFromChars: Boolean = false
        private var decodeTick = 0
        private var decodeTock = 0

        // Control-flow counters shared by the whole class
        @JvmField
        internal var stepCount = 0

        @JvmField
        internal var stepMark = 0

        // Decodes a stored string from the given index array and writes it to out[0]
        @JvmStatic
        private fun decodeText(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            try {
                val state = DecodeState()
                val stored = decoderAlphabet
                var alphabet: CharArray? = stored
                // The stored alphabet is unscrambled into a fresh array on every call and is never
                // written back. When decoderAlphabet is null, alphabet stays null, and the !!
                // below throws.
                if (stored != null) {
                    decodeTick = (decodeTock + 67) % 128
                    val length = stored.size
                    val unscrambled = CharArray(length)
                    var position = 0
                    while (position < length) {
                        val loopStep = decodeTick + 45
                        decodeTock = loopStep % 128
                        if (loopStep % 2 == 0) {
                            val original = stored[position]
                            // Reflected methods are cached in ReflectionCache.methods under fixed
                            // keys, so each class load and getMethod happens only on the first
                            // call.
                            var unscramble = ReflectionCache.methods[1334278119]
                            if (unscramble == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val type = ReflectionCache.loadClass(
                                    480 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                    ExpandableListView.getPackedPositionGroup(0L) + 35
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeString(first, second.toShort(), (second - 1).toByte(), nameResult)
                                unscramble = type.getMethod(nameResult[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[1334278119] = unscramble
                            }
                            unscrambled[position] = (unscramble as Method).invoke(null, original.code) as Char
                            position = 0
                        } else {
                            val original = stored[position]
                            var unscramble = ReflectionCache.methods[1334278119]
                            if (unscramble == null) {
                                val type = ReflectionCache.loadClass(
                                    479 - (ViewConfiguration.getTapTimeout() shr 16),
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                    35 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeString(first, second.toShort(), (second - 1).toByte(), nameResult)
                                unscramble = type.getMethod(nameResult[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[1334278119] = unscramble
                            }
                            unscrambled[position] = (unscramble as Method).invoke(null, original.code) as Char
                            position++
                        }
                        decodeTick = (decodeTock + 109) % 128
                    }
                    alphabet = unscrambled
                }

                var seedMethod = ReflectionCache.methods[1420105990]
                if (seedMethod == null) {
                    val classOffset = 514 - Color.argb(0, 0, 0, 0)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val type = ReflectionCache.loadClass(
                        classOffset,
                        (56465 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar(),
                        35 - TextUtils.indexOf("", "")
                    ) as Class<*>
                    val first: Byte = 0
                    val second: Byte = first
                    val nameResult = arrayOfNulls<Any>(1)
                    decodeString(first, second.toShort(), second, nameResult)
                    seedMethod = type.getMethod(nameResult[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods[1420105990] = seedMethod
                }
                // The seed is derived once per call and then applied to every decoded character.
                val seed = (seedMethod as Method).invoke(null, decoderSeed) as Int

                if (decodeFromBytes) {
                    decodeTick = (decodeTock + 71) % 128
                    state.length = bytes!!.size
                    val decoded = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        // Input is read from the last element to the first. The offset is added to
                        // each byte to index the alphabet, and the seed is subtracted from the
                        // character found there.
                        decoded[state.index] = (alphabet!![bytes[state.length - 1 - state.index] + offset].code - seed).toChar()
                        var advance = ReflectionCache.methods[-2136386262]
                        if (advance == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            advance = (ReflectionCache.loadClass(
                                View.getDefaultSize(0, 0) + 223,
                                (View.MeasureSpec.makeMeasureSpec(0, 0) + 27504).toChar(),
                                51 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                            ) as Class<*>).getMethod("s", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-2136386262] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    out[0] = String(decoded)
                    return
                }

                if (decodeFromChars) {
                    state.length = chars!!.size
                    val decoded = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        decodeTock = (decodeTick + 7) % 128
                        // In the char mode, the offset is subtracted from the char code rather
                        // than added.
                        decoded[state.index] = (alphabet!![chars[state.length - 1 - state.index].code - offset].code - seed).toChar()
                        var advance = ReflectionCache.methods[-2136386262]
                        if (advance == null) {
                            advance = (ReflectionCache.loadClass(
                                View.resolveSizeAndState(0, 0, 0) + 223,
                                (ExpandableListView.getPackedPositionGroup(0L) + 27504).toChar(),
                                50 - TextUtils.lastIndexOf("", '0', 0)
                            ) as Class<*>).getMethod("s", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-2136386262] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    out[0] = String(decoded)
                    return
                }

                state.length = ints!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val intStep = decodeTock + 57
                    decodeTick = intStep % 128
                    val nextIndex: Int
                    if (intStep % 2 != 0) {
                        decoded[state.index] = (alphabet!![ints[state.length / 0 shr state.index] + offset].code + seed).toChar()
                        nextIndex = state.index / 0
                    } else {
                        // In the int mode, elements are read in reverse, the offset is subtracted,
                        // and state.index is advanced here directly.
                        decoded[state.index] = (alphabet!![ints[state.length - 1 - state.index] - offset].code - seed).toChar()
                        nextIndex = state.index + 1
                    }
                    state.index = nextIndex
                }
                val text = String(decoded)
                val endStep = decodeTock + 17
                decodeTick = endStep % 128
                if (endStep % 2 != 0) {
                    throw NullPointerException()
                }
                out[0] = text
            } catch (thrown: Throwable) {
                // Exceptions from the reflective invoke calls are rethrown as their cause when
                // they have one, so callers see the underlying error rather than the reflection
                // wrapper.
                throw thrown.cause ?: thrown
            }
        }
    }
}
