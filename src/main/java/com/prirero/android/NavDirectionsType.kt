/*
 * Maps navigation key strings to destinations: each constant pairs a key with a navigation action
 * resource id and the fragment class shown there. fromNavString scans the constants in declaration
 * order and returns the first one whose key matches, or UNKNOWN if none does. For a matched key it
 * also builds a list of feed names through decodeString. When the given feed is in that list and
 * the feature config reports classic navigation as disabled, it returns ComposeBlocksNav instead.
 * decodeMethodName supplies the method name that decodeString calls after each char.
 */
package com.prirero.android

import android.graphics.ImageFormat
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.samsara.beyond23.R
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CarouselNavFragment
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.fragments.MediaNavFragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.homefeed.HomeFeedComposeFragment
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.offline.OfflineHomeFragment

import kotlin.jvm.JvmStatic

import o.ClassResolver
import o.DecoderState
import shared.FeatureConfig

enum class NavDirectionsType(
    @JvmField val navString: String,
    @JvmField val fragmentDestination: Int,
    @JvmField val fragmentClass: Class<*>,
    @JvmField val fragmentName: String = fragmentClass.name
) {

    EnumNav(
        navString = "enum_nav",
        fragmentDestination = R.id.to_fragment_enum,
        fragmentClass = EnumNavFragment::class.java
    ),

    BlocksNav(
        navString = "blocks_nav",
        fragmentDestination = R.id.to_fragment_blocks,
        fragmentClass = BlocksNavFragment::class.java
    ),

    /**
     * BetterBlocksNav and ComposeBlocksNav share the key "blocks_list_nav". Lookup returns the
     * first match in declaration order, so a key lookup yields BetterBlocksNav, and
     * ComposeBlocksNav is reached only through the feed override in fromNavString.
     */
    BetterBlocksNav(
            navString = "blocks_list_nav",
            fragmentDestination = R.id.to_fragment_blocks_list,
            fragmentClass = BlocksListNavFragment::class.java
    ),
    ComposeBlocksNav(
        navString = "blocks_list_nav",
        fragmentDestination = R.id.to_fragment_compose_blocks,
        fragmentClass = HomeFeedComposeFragment::class.java
    ),

    ConversationNav(
        navString = "conversation_nav",
        fragmentDestination = R.id.to_fragment_conversation,
        fragmentClass = ConversationNavFragment::class.java
    ),

    CarouselNav(
        navString = "carousel_nav",
        fragmentDestination = R.id.to_fragment_carousel,
        fragmentClass = CarouselNavFragment::class.java
    ),

    ListNav(
        navString = "list_nav",
        fragmentDestination = R.id.to_fragment_list_nav,
        fragmentClass = ListNavFragment::class.java
    ),

    NoteNav(
        navString = "note_nav",
        fragmentDestination = R.id.to_fragment_note,
        fragmentClass = NoteNavUi::class.java
    ),

    NewMessageNav(
        navString = "newmessage_nav",
        fragmentDestination = R.id.to_fragment_new_message,
        fragmentClass = NewMessageNavFragment::class.java
    ),

    NewMeetingNav(
        navString = "newmeeting_nav",
        fragmentDestination = R.id.to_fragment_new_meeting,
        fragmentClass = NewMeetingNavUi::class.java
    ),

    ScanNav(
        navString = "scan_nav",
        fragmentDestination = R.id.to_fragment_scan,
        fragmentClass = ScanNavFragment::class.java
    ),

    ScannerNav(
        navString = "scanner_nav",
        fragmentDestination = R.id.to_fragment_scanner,
        fragmentClass = ScannerNavFragment::class.java
    ),

    SessionsNav(
        navString = "sessionslist_nav",
        fragmentDestination = R.id.to_fragment_sessions,
        fragmentClass = SessionsNavFragment::class.java
    ),

    AgendaNav(
        navString = "agenda_nav",
        fragmentDestination = R.id.to_fragment_agenda,
        fragmentClass = AgendaNavFragment::class.java
    ),

    WebViewNav(
        navString = "webview_nav",
        fragmentDestination = R.id.to_fragment_webView,
        fragmentClass = WebViewNavFragment::class.java
    ),

    DocumentNav(
        navString = "document_nav",
        fragmentDestination = R.id.to_fragment_document,
        fragmentClass = DocumentNavFragment::class.java
    ),

    MediaNav(
        navString = "media_nav",
        fragmentDestination = R.id.to_fragment_media,
        fragmentClass = MediaNavFragment::class.java
    ),

    LoadingNav(
        navString = "downloading_nav",
        fragmentDestination = R.id.to_fragment_loading,
        fragmentClass = LoadingFragment::class.java
    ),

    OfflineHome(
        navString = "offline_home",
        fragmentDestination = R.id.to_fragment_offline_home,
        fragmentClass = OfflineHomeFragment::class.java
    ),

    /**
     * Returned by fromNavString when no constant's key matches; it leads to the blank fragment.
     */
    UNKNOWN(
        navString = "",
        fragmentDestination = R.id.to_fragment_blank,
        fragmentClass = BlankFragment::class.java
    );


    fun navString(): String = navString

    companion object {

        private val METHOD_NAME_DATA = byteArrayOf()
        private const val DECODE_KEY = 592630391

        @JvmStatic
        fun fromNavString(feed: String, navString: String): NavDirectionsType {
            // Linear scan over every constant in declaration order; only the first constant whose
            // key equals navString is used, and the scan stops there.
            values().forEach {
                if (it.navString == navString) {
                    // The candidate feed names are decoded again on every matching call rather
                    // than cached; intern() returns canonical String instances for them.
                    val composeCandidateFeeds = listOf(
                        decodeString(
                            197 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            charArrayOf(),
                            5 - ExpandableListView.getPackedPositionChild(0L),
                            13 - ExpandableListView.getPackedPositionGroup(0L),
                            false
                        ).intern(),
                        decodeString(
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 197,
                            charArrayOf(),
                            View.resolveSize(0, 0) + 6,
                            8 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
                            true
                        ).intern(),
                        decodeString(
                            KeyEvent.keyCodeFromString("") + 203,
                            charArrayOf(),
                            ExpandableListView.getPackedPositionChild(0L) + 7,
                            TextUtils.indexOf("", "", 0, 0) + 8,
                            true
                        ).intern()
                    )
                    // The override does not depend on which constant matched: any recognised key
                    // combined with a candidate feed yields ComposeBlocksNav while classic
                    // navigation is off. When classic navigation is on, the matched constant is
                    // returned unchanged.
                    if(composeCandidateFeeds.contains(feed)){
                        if (!FeatureConfig.provider.value.isClassicNavEnabled()){
                            return ComposeBlocksNav
                        }
                    }
                    return it
                }
            }
            return UNKNOWN
        }

        // Decodes an encoded string: shifts each char, maps it through a reflectively
        // resolved transform, then optionally rotates and reverses the result.
        private fun decodeString(
            offset: Int,
            data: CharArray,
            rotation: Int,
            length: Int,
            reverse: Boolean
        ): String {
            // With no input chars, nothing is decoded and no reflective call is made.
            if (data.isEmpty()) return ""
            val state = DecoderState()
            var result = CharArray(length)
            state.index = 0
            // Each pass adds offset to the input char and replaces it with the char returned by
            // the resolved static method, called with the shifted code and DECODE_KEY. It then
            // calls a step method with the shared state. This loop never increments state.index
            // itself, so progress depends on that step. data must hold at least length chars.
            while (state.index < length) {
                state.current = data[state.index]
                result[state.index] = state.current + offset
                val position = state.index
                val shifted = result[position]
                val mapped = try {
                    (ClassResolver.resolve(
                        ((ViewConfiguration.getTapTimeout() shr 16) + 36529).toChar(),
                        View.MeasureSpec.getSize(0) + 13,
                        TextUtils.indexOf("", "")
                    ) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, shifted.code, DECODE_KEY) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the invoked method in
                    // InvocationTargetException. Rethrowing its cause surfaces the original
                    // exception, or e itself when there is no cause.
                    throw e.cause ?: e
                }
                result[position] = mapped
                try {
                    val stepClass = ClassResolver.resolve(
                        (9074 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                        PointF.length(0.0f, 0.0f).compareTo(0.0f) + 3,
                        348 - TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>
                    stepClass.getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation places: for length 5 and rotation 2, "abcde" becomes
            // "cdeab" because the first two chars move to the end. A rotation larger than length
            // makes arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reversal writes into a fresh array so reads from result stay intact. As in the main
            // loop, its index advances only through the reflected step method.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        val stepClass = ClassResolver.resolve(
                            (9073 - ImageFormat.getBitsPerPixel(0)).toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 3,
                            View.combineMeasuredStates(0, 0) + 348
                        ) as Class<*>
                        stepClass.getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            return String(result)
        }

        // Builds the name of the reflective step method from the encoded byte data.
        private fun decodeMethodName(seed: Short, start: Int, size: Byte): String {
            // size must be zero or negative, since a positive size gives a negative array length.
            // With the all-zero arguments used here, length is 1, so the loop stores the first
            // byte and returns without reading METHOD_NAME_DATA.
            val length = 1 - size * 4
            var value = seed * 3 + 104
            val data = METHOD_NAME_DATA
            var dataIndex = 3 - start * 4
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                dataIndex++
                position++
                value = -data[dataIndex] + value
            }
        }
    }
}
