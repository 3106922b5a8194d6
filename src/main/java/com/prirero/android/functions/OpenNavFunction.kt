/*
 * Resolves a navigation document from click parameters and sends the user to the matching screen.
 * execute reads the cached documents and handles the offline home id on its own. For certain ids
 * it first pops back to home, then merges the stored entry with the click arguments and hands the
 * map to loadNavDocument. loadNavDocument converts the map into a NavDoc and picks a live session
 * activity, PDF loading, a paginated list or a generic OpenNavDoc action. The ids that trigger the
 * return to home are produced at run time by decryptString, which runs a 16-round routine over
 * two-char blocks through reflectively resolved static methods.
 */
package com.prirero.android.functions

import android.media.AudioTrack
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import o.ClassResolver
import o.DecoderState
import o.LiveStreamActivity
import shared.NavActions
import o.PrireRoUri
import o.MainApplication
import o.AppLog

/**
 * Opens the nav doc selected by the "nav_id" parameter.
 * The stored nav doc entry with that id is merged with the click parameters.
 * If no id is provided, the click parameters themselves are loaded as the nav doc.
 */
open class OpenNavFunction : UIPrireRoFunction() {
    override fun execute(fragment: Fragment) {
        val docCache = MainApplication.docCache
        // These click arguments are applied last when merging, so any key they share with the
        // stored entry overrides the stored value.
        val currentClickArgs = getParameters()
        // The cast throws ClassCastException if the parameter holds a non-String value; a missing
        // key yields null.
        var id = currentClickArgs["nav_id"] as String?

        if (TextUtils.isEmpty(id)) {
            // Fall back to a second id parameter
            id = currentClickArgs[""] as String?
        }
        // Snapshot of stored nav doc maps keyed by id, used for the lookup after the home-return
        // check.
        val docs = docCache.read()

        // The offline home id skips the cache lookup and the crash key, and navigates straight to
        // the offline home action.
        if (id == "offline_home") {
            NavHostFragment.findNavController(fragment).navigate(
                NavActions.OfflineHome(),
                NavActions.defaultOptions()
            )
            return
        }

        if (id != null) {
            // Tags crash reports with the requested id; an empty id is still recorded because the
            // emptiness check comes after.
            FirebaseCrashlytics.getInstance().setCustomKey("NavDoc", id)
        }

        // Without an id, the click arguments alone must describe the whole document.
        if (TextUtils.isEmpty(id)) {
            loadNavDocument(fragment, currentClickArgs)
            return
        }

        // Some nav ids first return to the home fragment
        val firstNavId = arrayOfNulls<Any>(1)
        // The length argument is computed at run time and limits how many decrypted chars form the
        // candidate id.
        decryptString(8 - KeyEvent.getModifierMetaStateMask().toByte(), charArrayOf(), firstNavId)
        // In Kotlin, == on strings compares content, so the result does not depend on interning.
        var returnsHome = (firstNavId[0] as String).intern() == id
        if (!returnsHome) {
            val secondNavId = arrayOfNulls<Any>(1)
            // The second candidate id is built and compared only when the first one did not match.
            decryptString(8 - ((android.os.Process.getThreadPriority(0) + 20) shr 6), charArrayOf(), secondNavId)
            returnsHome = (secondNavId[0] as String).intern() == id
        }
        if (returnsHome) {
            val navController = NavHostFragment.findNavController(fragment)
            // Pops every entry above home while keeping home; it returns true only if something
            // was popped, and in that case one more pop also removes the home entry.
            val poppedToHome =
                (navController.popBackStack(R.id.fragment_home, false))
            if (poppedToHome) {
                navController.popBackStack()
            }
        }

        // An id with no stored entry still proceeds, and then the merged map holds only the click
        // arguments.
        val storedNavDoc = docs[id]
        val mapNavDoc: MutableMap<String, Any> = HashMap()
        if (storedNavDoc != null) {
            mapNavDoc.putAll(storedNavDoc)
        }
        // Example: stored {title=A, url=x} merged with click {title=B} gives {title=B, url=x}.
        mapNavDoc.putAll(currentClickArgs)

        loadNavDocument(fragment, mapNavDoc)
    }

    open fun loadNavDocument(
        fragment: Fragment,
        mapNavDoc: Map<String, Any>
    ) {
        val objectMapper = ObjectMapperFactory.getMapper()
        // The later casts to DocumentNavDoc and WebViewNavDoc assume the mapper returns the
        // subclass matching navDirectionsType; otherwise they throw ClassCastException.
        val navDoc = objectMapper.convertValue(mapNavDoc, NavDoc::class.java)
        when (navDoc.navDirectionsType) {
            NavDirectionsType.DocumentNav -> showPdfFragment(fragment, navDoc as DocumentNavDoc)
            NavDirectionsType.WebViewNav -> {
                val webViewNavDoc = navDoc as WebViewNavDoc
                // A live stream id takes precedence over remoteDs, so a web view doc with both
                // opens the live session.
                if (webViewNavDoc.liveStreamId != null) {
                    openLiveSession(fragment, webViewNavDoc)
                } else if (navDoc.remoteDs != null) {
                    openPaginatedListFragment(fragment, navDoc)
                } else {
                    // The landscape flag always comes from mUri here, whatever the document says.
                    addTopFragment(fragment, getNavDirections(navDoc, mUri.landscape))
                }
            }
            NavDirectionsType.ListNav -> {
                if (navDoc.remoteDs != null) {
                    openPaginatedListFragment(fragment, navDoc)
                } else {
                    addTopFragment(fragment, getNavDirections(navDoc, mUri.landscape))
                }
            }
            else -> addTopFragment(fragment, getNavDirections(navDoc, mUri.landscape))
        }
    }

    /**
     * The nav doc and the landscape flag from mUri are wrapped into the shared OpenNavDoc action.
     */
    open fun getNavDirections(navDoc: NavDoc, landscape: Boolean): NavDirections {
        return NavActions.OpenNavDoc(navDoc, mUri.landscape, true)
    }

    /**
     * Builds an inline NavDirections so the PDF loading destination gets its argument bundle
     * through the same addTopFragment path as the other destinations.
     */
    open fun showPdfFragment(fragment: Fragment, navDoc: DocumentNavDoc) {
        val args = LoadPdfFragment.newBundleWithNavDoc(navDoc)
        addTopFragment(fragment, object : NavDirections {
            override fun getArguments(): Bundle = args

            override fun getActionId(): Int = R.id.fragment_pdf_loading
        })
    }

    /**
     * The message may be null when the throwable is null or has no message.
     */
    open fun logError(logTag: String, e: Throwable?) {
        AppLog.error(logTag, e?.message, e)
    }

    /**
     * Delegates to the base setUri.
     */
    open fun setPrireRoUri(uri: PrireRoUri) {
        super.setUri(uri)
    }

    open fun openLiveSession(fragment: Fragment, navDoc: WebViewNavDoc) {
        // requireActivity throws IllegalStateException if the fragment is not attached; this
        // happens outside the try and is not caught here.
        val appCompatActivity = fragment.requireActivity()
        try {
            val upcomingIntent =
                LiveStreamActivity.newIntent(appCompatActivity, navDoc)
            appCompatActivity.startActivity(upcomingIntent)
        } catch (e: java.lang.Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }

    open fun openPaginatedListFragment(fragment: Fragment, navDoc: NavDoc) {
        val args = PaginatedListNavFrg.bundleFromNavDoc(navDoc)
        // Wraps the paginated list bundle in an inline NavDirections pointing at the paginated
        // list action id.
        addTopFragment(fragment, object : NavDirections {
            override fun getArguments(): Bundle = args

            override fun getActionId(): Int = R.id.to_fragment_paginated_list
        })
    }

    companion object {
        /**
         * Byte table read by decodeMethodName.
         */
        private val methodNameBytes = byteArrayOf()
        private val firstCharExtraKey = '\u4940'
        private val secondCharExtraKey = '\u0e1b'
        private val firstCharShiftKey = '\u5cdc'
        private val secondCharShiftKey = '\uc439'

        // Decrypts a string with the bundled block cipher and stores it in result[0]
        private fun decryptString(length: Int, encrypted: CharArray, result: Array<Any?>) {
            // Empty input yields an empty string, and the length argument is then ignored.
            if (encrypted.isEmpty()) { result[0] = ""; return }
            // Nothing in this method increments state.index; the loop depends on the reflective
            // call after each block to advance it.
            val state = DecoderState()
            val decrypted = CharArray(encrypted.size)
            state.index = 0
            val block = CharArray(2)
            while (state.index < encrypted.size) {
                block[0] = encrypted[state.index]
                block[1] = encrypted[state.index + 1]
                // The round sum restarts from the same value for every block.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = block[1]
                    val mixedFirst = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (secondCharShiftKey.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code)
                    val shiftedFirst = block[0].code ushr 5
                    val secondExtra = secondCharExtraKey
                    val newSecond = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = secondExtra.code
                        args[2] = shiftedFirst
                        args[1] = mixedFirst
                        args[0] = second.code
                        // The resolve arguments are derived from platform calls at run time.
                        val classSelector = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        (ClassResolver.resolve(
                            classSelector,
                            31 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 888
                        ) as Class<*>)
                            .getMethod(
                                "",
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions, so the cause is rethrown to surface
                        // the original exception.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The updated second char feeds the following update of the first char within
                    // the same round.
                    block[1] = newSecond
                    val first = block[0]
                    val mixedSecond = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (firstCharShiftKey.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code)
                    val shiftedSecond = block[1].code ushr 5
                    val firstExtra = firstCharExtraKey
                    val newFirst = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = firstExtra.code
                        args[2] = shiftedSecond
                        args[1] = mixedSecond
                        args[0] = first.code
                        val classSelector = TextUtils.indexOf("", "", 0, 0).toChar()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        (ClassResolver.resolve(
                            classSelector,
                            32 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            936 - AndroidCharacter.getMirror('0').code
                        ) as Class<*>)
                            .getMethod(
                                "",
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    block[0] = newFirst
                    // After 16 rounds the sum has dropped from 58224 to 58224 - 16 * 40503 =
                    // -589824.
                    sum -= 40503
                }
                // Output chars keep the same positions as the input chars they came from.
                decrypted[state.index] = block[0]
                decrypted[state.index + 1] = block[1]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val minVolume = AudioTrack.getMinVolume()
                    val cipherClass = ClassResolver.resolve(
                        (18801 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                        View.resolveSize(0, 0) + 51,
                        394 - TextUtils.indexOf("", "", 0)
                    ) as Class<*>
                    val b: Byte = 0
                    val b1: Byte = b
                    // The method name comes from decodeMethodName, and the call receives the
                    // decoder state as both arguments.
                    cipherClass.getMethod(decodeMethodName(b.toShort(), b1, b1.toShort()), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Throws if length exceeds the decrypted size; extra decrypted chars beyond length are
            // dropped.
            result[0] = String(decrypted, 0, length)
        }

        // Builds the name of the reflective method that advances the cipher state
        private fun decodeMethodName(s: Short, b: Byte, s1: Short): String {
            val length = s1 * 4 + 1
            var index = s * 2 + 4
            val bytes = methodNameBytes
            var value = 112 - b * 2
            val out = ByteArray(length)
            var position = -1
            val last = length - 1
            if (bytes == null) {
                var nextIndex = index
                nextIndex++
                position = -1
                value = -index + value
                index = nextIndex
            }
            while (true) {
                position++
                out[position] = value.toByte()
                if (position == last) {
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                val next = bytes[index]
                index++
                value = -next + value
            }
        }
    }
}
