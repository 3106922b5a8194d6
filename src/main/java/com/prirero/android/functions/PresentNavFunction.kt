/*
 * Shows a navigation in one of three ways, chosen by the NavDoc serialized under nav_doc in the
 * directions' arguments. A doc whose id matches a string decoded at run time, ignoring case, goes
 * straight to the menu destination and selects its tab. A doc plus a _tab_id parameter naming a
 * known bottom-bar tab is attached to that tab's destination and recorded in the view model's tab
 * directions, with no back control. Anything else navigates by the directions' own action, popping
 * back to the default content with present animations. The companion holds shared counters and the
 * decoding routine, which assembles its text through reflectively resolved static methods.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import o.DecoderState
import o.ClassResolver
import o.NavArgsWriter
import o.ServiceLocator
import o.AppLog
import shared.NavActions

class PresentNavFunction : OpenNavFunction() {

    override fun addTopFragment(fragment: Fragment, navDirections: NavDirections) {
        // Any exception from finding the controller, parsing the tab id or navigating is logged
        // and swallowed, so a failed present leaves the current screen in place.
        try {
            val navController = NavHostFragment.findNavController(fragment)
            val bundle = navDirections.arguments
            // Null when the arguments carry no nav_doc, which leaves only the root path.
            val nav = bundle.getSerializable("nav_doc") as NavDoc?
            var showNavBack = true
            if (nav != null) {
                val decrypted = arrayOfNulls<Any>(1)
                decryptString(View.resolveSizeAndState(0, 0, 0) + 1, charArrayOf(), decrypted)
                // On a match the bundle is passed on without show_nav_back, and the tab handling
                // below is skipped.
                if ((decrypted[0] as String).intern().equals(nav.id, ignoreCase = true)) {
                    navController.navigate(R.id.to_fragment_spotman_menu, bundle, null, null)
                    BottomNavigationViewModel.selectTab(R.id.fragment_spotman_menu)
                    return
                }
            }
            var destinationId = navDirections.actionId
            // A missing _tab_id falls back to the string -1. A value that is not an integer string
            // makes toInt throw, which the catch below logs.
            val tabId = parameters["_tab_id"]?.toString() ?: (-1).toString()
            //tab of BottomNavigation
            val tabIndex = tabId.toInt()
            val options =
                if (nav != null && tabIndex in BottomNavigationViewModel.tabFragmentIds) {
                    // The counter updates here and below keep values in 0..127 and do not affect
                    // which destination is chosen.
                    navCounter = (navState + 75) % 128
                    //get nav host of tab
                    val navGraph = navController.graph
                    //attach tab to top
                    destinationId = BottomNavigationViewModel.tabFragmentIds[tabIndex] ?: -1
                    // Re-adds the tab's node to the graph it was found in. Nothing is added if
                    // findNode returns null.
                    navGraph.findNode(destinationId)?.let { navGraph.addDestination(it) }
                    NavArgsWriter.applyNavDirection(navGraph, nav.navDirectionsType, destinationId)
                    // The doc's directions type is recorded twice for this destination: in the
                    // graph through NavArgsWriter and in the view model's map keyed by destination
                    // id.
                    BottomNavigationViewModel.tabDirections[destinationId] = nav.navDirectionsType
                    //notify navigate
                    BottomNavigationViewModel.selectTab(destinationId)
                    // Only the tab path clears the flag written into the bundle below.
                    showNavBack = false
                    //animation
                    if (ServiceLocator.userSettings().areAnimationsEnabled()) {
                        NavActions.animatedOptions()
                    } else {
                        val defaultOptions = NavActions.defaultOptions()
                        navState = (navCounter + 59) % 128
                        defaultOptions
                    }
                } else {
                    //root nav
                    NavOptions.Builder()
                        .setPopUpTo(BottomNavigationViewModel.defaultContent(), false)
                        .setEnterAnim(R.anim.nav_present_enter)
                        .setExitAnim(R.anim.nav_present_exit)
                        .setPopEnterAnim(R.anim.nav_present_pop_enter)
                        .setPopExitAnim(R.anim.nav_present_pop_exit)
                        .build()
                }
            // Written into the same bundle object taken from navDirections.arguments.
            bundle.putBoolean("show_nav_back", showNavBack)
            // On the root path destinationId is still an action id, which navigate resolves from
            // the current destination.
            navController.navigate(destinationId, bundle, options, null)
        } catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }

    /**
     * Referenced only from the companion's init block.
     */
    private fun superHashCode(): Int = super.hashCode()

    companion object {
        // Key for decoding this class's obfuscated strings
        private var secretKey = 0L

        @JvmField
        val stringData: ByteArray = byteArrayOf()

        @JvmField
        val stringKey: Int = 105

        private var decryptCounter = 0
        private var decryptState = 1
        // navCounter and navState feed each other through (x + n) % 128 updates in addTopFragment
        // and in init.
        private var navCounter = 0
        private var navState = 1

        // Sets secretKey before any decode can run, because decryptString reads it. With
        // navCounter starting at 0, step is 53, so navState becomes 53 and the even branch is not
        // taken.
        init {
            loadSecretKey()
            val step = navCounter + 53
            navState = step % 128
            if (step % 2 == 0) {
                (null as PresentNavFunction?)!!.superHashCode()
            }
        }

        @JvmStatic
        internal fun loadSecretKey() {
            secretKey = 5271963194434845006L
        }

        // Decodes an obfuscated string through reflective cipher steps into result[0]
        private fun decryptString(length: Int, data: CharArray, result: Array<Any?>) {
            val state = DecoderState()
            // The key given to prepare is secretKey XORed with a fixed constant, so changing
            // either changes every decoded string.
            val chars = DecoderState.prepare(secretKey xor 0x91bf7b011c2f2c45uL.toLong(), data, length)
            // Index starts at 4 because the first four chars serve as XOR operands through index %
            // 4 and are left out of the result.
            state.index = 4
            decryptCounter = (decryptState + 47) % 128
            // Nothing in this method changes state.index inside the loop, so termination depends
            // on the invoked methods.
            while (state.index < chars.size) {
                decryptCounter = (decryptState + 111) % 128
                val zero: Byte = 0
                val mixed = try {
                    val args = arrayOf<Any?>(state, state, chars)
                    val cipherClass = ClassResolver.resolve(
                        (50465 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                        Color.green(0) + 3,
                        852 - (KeyEvent.getMaxKeyCode() shr 16),
                    ) as Class<*>
                    val one = (zero + 1).toByte()
                    cipherClass.getMethod(
                        methodName(zero.toShort(), one.toInt(), (one - 1).toShort()),
                        Any::class.java,
                        Any::class.java,
                        Any::class.java,
                    ).invoke(null, *args)
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper so callers see the invoked method's own
                    // exception.
                    throw e.cause ?: e
                }
                val output = mixed as CharArray
                val position = state.index
                // Pairs the current char with one of the first four, chosen by index % 4. For
                // example, index 6 pairs with chars[2].
                val mixedKey = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val seed = state.seed
                val key = secretKey
                val decoded = try {
                    val args = arrayOf<Any?>(mixedKey, seed, key)
                    val cipherClass = ClassResolver.resolve(
                        (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                        KeyEvent.keyCodeFromString("") + 18,
                        171 - TextUtils.indexOf("", '0', 0, 0),
                    ) as Class<*>
                    // The second call turns the mixed value, the state's seed and the key into the
                    // char stored at the current position.
                    cipherClass.getMethod(
                        methodName(zero.toShort(), zero.toInt(), zero.toShort()),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                    ).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                output[position] = decoded
                // The third call receives the state twice and returns nothing that is used, so its
                // effect lies in the state it is given.
                try {
                    val args = arrayOf<Any?>(state, state)
                    val classChar = (View.combineMeasuredStates(0, 0) + 36529).toChar()
                    val classGroup = android.os.Process.getGidForName("") + 14
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ClassResolver.resolve(
                        classChar,
                        classGroup,
                        if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1,
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the first four chars, so with five chars in total the result is one character
            // long.
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds a reflective method name from stringData
        private fun methodName(first: Short, second: Int, third: Short): String {
            // Produces third * 4 + 1 bytes. The first byte is second * 52 + 67, and each later one
            // adds the stringData element at the running position, which starts at first * 3 + 4.
            // With third 0 the length is 1, so that single byte is returned and stringData is
            // never read.
            var value = second * 52 + 67
            val length = third * 4 + 1
            var position = first * 3 + 4
            val data: ByteArray? = stringData
            val bytes = ByteArray(length)
            var index = 0
            if (data == null) {
                val next = position + 1
                value = position + value
                position = next
            }
            while (true) {
                val next = index + 1
                // toByte keeps only the low eight bits, so the running sum may exceed 255.
                bytes[index] = value.toByte()
                if (next == length) {
                    // each byte maps to the char with the same low byte
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each byte after the first needs one more element of stringData from the start
                // offset on. Reading past its end throws ArrayIndexOutOfBoundsException.
                val step = data!![position]
                position++
                index = next
                value += step
            }
        }
    }
}
