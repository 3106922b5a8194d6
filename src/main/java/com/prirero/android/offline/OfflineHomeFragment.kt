/*
 * Hosts the offline home screen in a ComposeView. onResume reports a view analytics event unless
 * the event is invalid or tracking is off. onCreateView listens for app events for as long as the
 * view lives, and on a Ready event it navigates to a nav doc looked up in the document cache by a
 * decoded key, popping the whole nav graph. The content is composed from theme colors, contrast
 * mode and view model state. The companion's decode produces that key through a pairwise table
 * substitution followed by an XOR on each character.
 */
package com.prirero.android.offline

import android.graphics.PointF
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.AnalyticsTracker
import app.AppEvent
import app.AppSession
import app.CipherState
import app.LocalAppColors
import app.LocalAppLifecycle
import app.LocalAppResources
import app.LocalContrastModeHelper
import app.LocalThemeHelper
import app.OfflineHomeViewModel
import com.fasterxml.jackson.databind.ObjectMapper
import com.samsara.beyond23.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.ClassResolver
import o.MainApplication
import o.NavDocDirections

class OfflineHomeFragment : CoreFragment() {

    private companion object {
        // Substitution table and row width used by the string decoder
        private val table: CharArray? = charArrayOf()
        private val tableWidth: Char = '\u5726'
        /**
         * Byte table that methodName reads when its requested size is larger than one.
         */
        private val methodNameBytes: ByteArray? = byteArrayOf()

        // Decodes an encoded string constant and stores it in out[0]
        private fun decode(input: CharArray, length: Int, offset: Byte, out: Array<Any?>) {
            // With no table, decode writes an empty result and returns before any reflection or
            // substitution.
            if (table == null || table.isEmpty()) { out[0] = ""; return }
            val state = CipherState()
            var alphabet = table
            if (alphabet != null) {
                val size = alphabet.size
                val decoded = CharArray(size)
                // Each table character is remapped through a reflected static int-to-char method,
                // and the remapped copy replaces the alphabet used for lookups below.
                for (index in 0 until size) {
                    val c = alphabet[index]
                    val value: Char = try {
                        val args = arrayOf<Any?>(c.code)
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        (ClassResolver.resolve(
                            ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 47275).toChar(),
                            38 - View.MeasureSpec.getMode(0),
                            1084 - View.combineMeasuredStates(0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                }
                alphabet = decoded
            }
            // key is the table width after the same remapping; it serves as the divisor that
            // splits a character code into row and column.
            val key: Char = try {
                val args = arrayOf<Any?>(tableWidth.code)
                (ClassResolver.resolve(
                    (TextUtils.getOffsetAfter("", 0) + 47276).toChar(),
                    android.graphics.Color.alpha(0) + 38,
                    1084 - Gravity.getAbsoluteGravity(0, 0)
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            // For an odd length the last character is decoded on its own by subtracting offset;
            // e.g. length 7 pairs positions 0 to 5 and handles position 6 alone.
            val evenLength: Int
            if (length % 2 == 0) {
                evenLength = length
            } else {
                evenLength = length - 1
                result[evenLength] = (input[evenLength].code - offset).toChar()
            }
            if (evenLength > 1) {
                state.index = 0
                while (state.index < evenLength) {
                    state.first = input[state.index].code
                    state.second = input[state.index + 1].code
                    // A pair of identical characters is not looked up in the table; each is only
                    // shifted down by offset.
                    if (state.first == state.second) {
                        result[state.index] = (state.first - offset).toChar()
                        result[state.index + 1] = (state.second - offset).toChar()
                    } else {
                        // Row is the code divided by the width and column is the remainder, e.g.
                        // width 5 and code 13 give row 2, column 3.
                        state.firstRow = state.first / key.code
                        state.firstColumn = state.first % key.code
                        state.secondRow = state.second / key.code
                        // The reflected method receives the state and the width, and its result is
                        // compared with state.secondColumn to pick one of the three cases below.
                        val column: Int = try {
                            val args = arrayOf<Any?>(state, state, key.code, state)
                            val cipherClass = ClassResolver.resolve(
                                (10161 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                                3 - ExpandableListView.getPackedPositionType(0L),
                                AndroidCharacter.getMirror('0').code + 704
                            ) as Class<*>
                            val b1: Byte = 0
                            val b2: Byte = b1
                            cipherClass.getMethod(
                                methodName(b1, b2.toInt(), (b2 - 1).toByte().toInt()),
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                            ).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (column == state.secondColumn) {
                            try {
                                val args = arrayOf<Any?>(state, state, key.code, key.code)
                                val c = (57012 - View.resolveSize(0, 0)).toChar()
                                val range = 18 - ExpandableListView.getPackedPositionType(0L)
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val shiftClass = ClassResolver.resolve(
                                    c,
                                    range,
                                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 280
                                ) as Class<*>
                                val b1: Byte = 1
                                val b2: Byte = (b1 - 1).toByte()
                                shiftClass.getMethod(
                                    methodName(b1, b2.toInt(), (b2 - 1).toByte().toInt()),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                ).invoke(null, *args)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // In the same-column case, secondRow moves back one row with
                            // wraparound, e.g. width 5 takes row 0 to row 4.
                            state.secondRow = (state.secondRow + key.code - 1) % key.code
                            val firstPosition = state.firstRow * key.code + state.firstColumn
                            val secondPosition = state.secondRow * key.code + state.secondColumn
                            result[state.index] = alphabet!![firstPosition]
                            result[state.index + 1] = alphabet[secondPosition]
                        } else if (state.firstRow == state.secondRow) {
                            // In the same-row case both columns move back one with wraparound, and
                            // the new positions are looked up in the alphabet.
                            state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                            state.secondColumn = (state.secondColumn + key.code - 1) % key.code
                            val firstPosition = state.firstRow * key.code + state.firstColumn
                            val secondPosition = state.secondRow * key.code + state.secondColumn
                            result[state.index] = alphabet!![firstPosition]
                            result[state.index + 1] = alphabet[secondPosition]
                        } else {
                            // Otherwise the pair swaps columns, taking the other two corners of
                            // the rectangle formed by the two cells.
                            val firstPosition = state.firstRow * key.code + state.secondColumn
                            val secondPosition = state.secondRow * key.code + state.firstColumn
                            result[state.index] = alphabet!![firstPosition]
                            result[state.index + 1] = alphabet[secondPosition]
                        }
                    }
                    state.index += 2
                }
            }
            // The XOR with 0x359a runs after substitution and covers every character, including an
            // odd trailing one.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from the encoded byte table
        private fun methodName(b: Byte, i: Int, i1: Int): String {
            val bytes = methodNameBytes
            var value = 70 - b
            var position = i1 + 4
            val size = 1 - i * 2
            val result = ByteArray(size)
            val last = size - 1
            if (bytes == null) {
                value += -last
            }
            var index = 0
            while (true) {
                position++
                result[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // Bytes are widened as unsigned 0 to 255 so that high values do not become
                    // negative characters.
                    return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                }
                value += -bytes!![position]
                index = next
            }
        }
    }

    /**
     * The view model is created lazily through a factory given this fragment and its arguments.
     */
    private val viewModel: OfflineHomeViewModel by viewModels {
        OfflineHomeViewModel.Factory(this, arguments)
    }

    override fun onResume() {
        super.onResume()

        val tracker = AnalyticsTracker.instance()
        val event: Event = PrireRoAnalyticsEvent(
            "view",
            "offline_home",
            "nav"
        )
        // The event is sent only when it passes validation and do-not-track is off.
        if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
            tracker.track(event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {

            // Collection runs in the view lifecycle scope, so it stops when the fragment's view is
            // destroyed, even if the fragment itself lives on.
            AppSession.eventBus.events.onEach { event ->
                if (event is AppEvent.Ready) {
                    val navController = this@OfflineHomeFragment.findNavController()
                    val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
                    val navDocs = MainApplication.docCache.read()
                    val encoded = charArrayOf()
                    val length = PointF.length(0.0f, 0.0f)
                    // PointF.length(0, 0) is 0, so the sign term is 0 and decodedLength is 8.
                    val decodedLength = 8 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val offset = (93 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toByte()
                    val out = arrayOfNulls<Any>(1)
                    decode(encoded, decodedLength, offset, out)
                    // The decoded key is interned and used to look up the cached docs, and Jackson
                    // converts the entry into a NavDoc.
                    val navDoc: NavDoc = mapper.convertValue(navDocs[(out[0] as String).intern()], NavDoc::class.java)
                    // Popping up to nav_graph inclusively clears the back stack, so back
                    // navigation does not return to this screen.
                    navController.navigate(
                        NavDocDirections(navDoc),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.nav_graph, true)
                            .build()
                    )
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Disposing with the view tree lifecycle ties the composition to the fragment's view,
            // not to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                val primaryColor = LocalAppColors.current.primary
                val secondaryColor = LocalAppColors.current.secondary

                val themeHelper = LocalThemeHelper.current
                // The background color comes from the theme's navigation_bar.background_color
                // text, parsed with -1 passed as the second argument.
                val backgroundColor = Color(
                    themeHelper.parseColor(
                        themeHelper.currentTheme().default.path("navigation_bar").path("background_color").asText(),
                        -1
                    )
                )
                // The accent uses Themer.primaryColor() when it is non-null, otherwise the theme's
                // navigation bar background.
                val accentColor = Color(Themer.primaryColor() ?: LocalThemeHelper.current.navigationBarBackground())
                val isDarkTheme = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                val state = viewModel.uiState.value
                val appResources = LocalAppResources.current

                // The screen reads AppSession.lifecycle through LocalAppLifecycle instead of
                // taking it as a parameter.
                CompositionLocalProvider(LocalAppLifecycle provides AppSession.lifecycle) {
                    OfflineHomeScreen(
                        fragment = this@OfflineHomeFragment,
                        isDarkTheme = isDarkTheme,
                        appResources = appResources,
                        primaryColor = primaryColor,
                        secondaryColor = secondaryColor,
                        state = state,
                        backgroundColor = backgroundColor,
                        accentColor = accentColor,
                        composeView = this@apply
                    )
                }
            }
        }
    }
}
