/*
 * Shows an enum navigation document in a fragment. onCreateView inflates the layout, wraps it in
 * an EnumNavView bound to navDoc and keeps it in navView, which later callbacks refresh. Reload
 * triggers are collected from the data sources of the document's headers and elements. The app
 * reload receiver sends notifications to onNotify and document changes to onDocumentChanged. That
 * method reloads the document through NavDocLoadTask when its id matches a decoded constant, and
 * otherwise only refreshes the view.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ReloadTriggers
import com.samsara.beyond23.R
import common.EnumNavView
import o.BackgroundTask
import o.CharPairState
import o.ClassResolver
import o.DelayedReloadHandler

class EnumNavFragment : NavFragment<EnumNavDoc, EnumNavView>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Spotman fragments get no toolbar; every other instance does.
        hasToolbar = !isSpotmanFragment
        // The non-null assertion means a failed inflation throws here instead of returning null.
        return (inflateFragmentView(inflater, container, R.layout.fragment_enum_nav)!! as ViewGroup).let { rootView ->
            EnumNavView(this, navDoc, rootView).also {
                // The view is refreshed before it is stored in navView, so its first content is
                // drawn from navDoc as it was at creation time.
                it.refresh()
                navView = it
            }
            // navView was set just above, so this returns the new view's root unless EnumNavView
            // exposes a null view.
            navView?.view
        }
    }

    override fun getReloadTriggers(): ReloadTriggers {
        // The base triggers are extended, not replaced, and a null navDoc leaves them unchanged.
        val triggers = super.getReloadTriggers()
        navDoc?.let { doc ->
            doc.headers.forEach { it.dataSource?.let { dataSource -> triggers.addAll(dataSource.reloadTriggers) } }
            doc.elements.forEach { it.dataSource?.let { dataSource -> triggers.addAll(dataSource.reloadTriggers) } }
        }
        return triggers
    }

    /**
     * Is current fragment the home enum fragment
     *
     * @return true if this fragment is the home enum fragment
     */
    protected val isEnumHomeFragment: Boolean
        get() {
            // Stays false whenever navDoc is null, so callers never reach the id comparison
            // without a document.
            var result = false
            if (navDoc != null) {
                // The id is compared ignoring case with a string rebuilt at runtime by
                // decodeString.
                result = decodeString(charArrayOf(), 9, 75.toByte()).intern().equals(navDoc!!.id, true)
            }
            return result
        }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver =
        object : DelayedReloadHandler() {
            // Both notification callbacks ignore their payload and only refresh the current view.
            override fun onNotify() {
                this@EnumNavFragment.onNotify()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>>?) =
                this@EnumNavFragment.onNotify()

            // Document changes take their own path because a matching document may need a full
            // reload rather than a redraw.
            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@EnumNavFragment.onDocumentChanged(changedDocs)
            }
        }

    /**
     * The changed documents passed in are not read, so any change causes the same reaction.
     */
    protected fun onDocumentChanged(changedDoc: List<HashMap<String, Any>>?) {
        if (isEnumHomeFragment) {
            NavDocLoadTask().execute()
        } else navView?.refresh()
    }

    protected fun onNotify() {
        navView?.refresh()
    }

    override fun onReloadTriggered() {
    }

    inner class NavDocLoadTask : BackgroundTask() {

        private var loadedDoc: EnumNavDoc? = null

        override fun doInBackground() {
            navDoc!!.id
        }

        /**
         * Runs after doInBackground and hands loadedDoc both to the fragment and to the existing
         * view before redrawing it, so the two stay in step.
         */
        override fun onSuccess() {
            setNavDoc(loadedDoc)

            navView?.let {
                it.navDoc = loadedDoc
                it.refresh()
            }
        }
    }

    companion object {
        private val TAG = "EnumNavFragment"

        private val cipherTable = charArrayOf()
        private val cipherKey = '\u5726'
        private val nameBytes = byteArrayOf()

        /**
         * Decodes an obfuscated string: pairs of characters are looked up in a key-sized table,
         * then every character is xor-ed with a fixed mask.
         */
        private fun decodeString(encoded: CharArray, length: Int, offset: Byte): String {
            // Without a table there is nothing to look pairs up in, so the method returns before
            // any reflective lookup.
            if (cipherTable.isEmpty()) return ""
            val state = CharPairState()
            val table = CharArray(cipherTable.size)
            for (index in cipherTable.indices) {
                table[index] = translateChar(cipherTable[index])
            }
            // The key's code is the width of the table: a character code c maps to row c / key and
            // column c % key.
            val key = translateChar(cipherKey)
            val decoded = CharArray(length)
            val pairedLength: Int
            // With an odd length the last character has no partner, so it is only shifted back by
            // offset.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (encoded[pairedLength].code - offset).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.offset = 0
                while (state.offset < pairedLength) {
                    state.firstChar = encoded[state.offset]
                    state.secondChar = encoded[state.offset + 1]
                    // A pair of equal characters is not looked up and is only shifted by offset.
                    if (state.firstChar == state.secondChar) {
                        decoded[state.offset] = (state.firstChar.code - offset).toChar()
                        decoded[state.offset + 1] = (state.secondChar.code - offset).toChar()
                    } else {
                        state.firstRow = state.firstChar.code / key.code
                        state.firstColumn = state.firstChar.code % key.code
                        state.secondRow = state.secondChar.code / key.code
                        // The reflective call receives the state and the key width, and its Int
                        // result is compared with secondColumn to pick the case.
                        val column = invokeUnwrapped {
                            (ClassResolver.resolve(10161.toChar(), 3, 752) as Class<*>)
                                .getMethod(
                                    methodName(0, 1, 0),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                )
                                .invoke(null, state, state, key.code, state) as Int
                        }
                        if (column == state.secondColumn) {
                            invokeUnwrapped {
                                (ClassResolver.resolve(57012.toChar(), 18, 281) as Class<*>)
                                    .getMethod(
                                        methodName(0, 0, 0),
                                        Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                    )
                                    .invoke(null, state, state, key.code, key.code)
                            }
                            // Steps one row back with wraparound; with a width of 5, row 0 becomes
                            // (0 + 5 - 1) % 5 = 4.
                            state.secondRow = (state.secondRow + key.code - 1) % key.code
                            decoded[state.offset] = table[state.firstRow * key.code + state.firstColumn]
                            decoded[state.offset + 1] = table[state.secondRow * key.code + state.secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: both columns step one back with wraparound, just as rows
                            // do in the previous case.
                            state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                            state.secondColumn = (state.secondColumn + key.code - 1) % key.code
                            decoded[state.offset] = table[state.firstRow * key.code + state.firstColumn]
                            decoded[state.offset + 1] = table[state.secondRow * key.code + state.secondColumn]
                        } else {
                            // Different row and column: each character keeps its row and takes the
                            // other one's column.
                            decoded[state.offset] = table[state.firstRow * key.code + state.secondColumn]
                            decoded[state.offset + 1] = table[state.secondRow * key.code + state.firstColumn]
                        }
                    }
                    state.offset += 2
                }
            }
            // The mask is applied to every position, including the shifted and looked-up ones.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            return String(decoded)
        }

        /**
         * Any exception thrown inside the resolved method reaches the caller unwrapped, through
         * invokeUnwrapped.
         */
        private fun translateChar(value: Char): Char = invokeUnwrapped {
            (ClassResolver.resolve(47276.toChar(), 38, 1084) as Class<*>)
                .getMethod("", Int::class.javaPrimitiveType)
                .invoke(null, value.code) as Char
        }

        // Builds a reflective method name from the seed values and the name bytes
        private fun methodName(lengthSeed: Int, start: Int, offsetSeed: Int): String {
            val source = nameBytes
            // Reading starts at offsetSeed * 3 + 4 in nameBytes, and the length is always odd.
            var sourceIndex = offsetSeed * 3 + 4
            val length = lengthSeed * 2 + 1
            var value = start + 69
            val result = ByteArray(length)
            val last = length - 1
            var index = 0
            // Each byte after the first is the previous value minus the next source byte. With
            // lengthSeed 0 the length is 1, so only start + 69 is written and nameBytes is not
            // read.
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value -= source[sourceIndex]
                sourceIndex++
            }
        }

        // Rethrows the cause of a failed reflective call instead of its wrapper
        private inline fun <T> invokeUnwrapped(call: () -> T): T =
            try {
                call()
            } catch (e: Throwable) {
                // Reflection wraps errors thrown by the target in an InvocationTargetException, so
                // the cause is rethrown. An exception without a cause is rethrown as it is.
                throw e.cause ?: e
            }
    }
}
