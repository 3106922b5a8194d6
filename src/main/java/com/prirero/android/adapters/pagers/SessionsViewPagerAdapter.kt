/*
 * Provides a fragment pager with one SessionsListFragment per session page, backed by the
 * sessionPages list that updateList, addList and clear rewrite before calling
 * notifyDataSetChanged. Search text and filter documents are kept in fields so fragments created
 * later by getItem receive them, and are also sent as local broadcasts so list fragments that
 * already exist can react. Before filter stores a document, it runs a reflective state check
 * guarded by the size of stringDataA; the check reads and writes static fields on resolved classes
 * and throws when two stored counters differ. The companion holds the byte and int tables and the
 * decoders that turn them into the class, method and field names used by that check.
 */
package com.prirero.android.adapters.pagers

import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.fragment.app.FragmentManager

import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc

import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager
import o.AppLog as AppLogger
import support.BaseFragmentPagerAdapter
import o.CipherState as BlockCipherState
import o.ClassResolver
import o.FilteringIterator
import o.ObjectFilter
import support.ObjectStream
import support.OptionalValue
import support.ValueConsumer

/**
 * Gives access to the sessions lists, one list per session page.
 */
open class SessionsViewPagerAdapter(fm: FragmentManager, context: Context, navDoc: SessionsNavDoc) : BaseFragmentPagerAdapter(fm){

    /**
     * Only used to obtain the LocalBroadcastManager in search and filter.
     */
    protected var mContext: Context = context
    protected var mNavDoc: SessionsNavDoc = navDoc
    /**
     * Stays null until search is called, and is passed to every fragment getItem creates
     * afterwards, so new pages start with the latest query.
     */
    protected var mSearch: String? = null
    /**
     * May stay null, since filter accepts null, and is handed to each new fragment in the same way
     * as mSearch.
     */
    protected var mFiltersDocument: FiltersDocument? = null
    /**
     * Sole source for getCount, getPageTitle and getItem; getSessionPages returns this same list
     * rather than a copy, so any outside change also needs notifyDataSetChanged.
     */
    @JvmField
    protected var sessionPages: MutableList<SessionsNavFragment.SessionPage> = mutableListOf()


    /**
     * Builds a fresh fragment on every call from the page's rows and the current search and filter
     * values; returns null only when there are no pages.
     */
    override fun getItem(position: Int): SessionsListFragment? {
        if (sessionPages.size == 0){
            return null
        }

        // Indexes directly, so a position at or beyond getCount throws IndexOutOfBoundsException.
        val sesPage = sessionPages[position]
        return SessionsListFragment.newInstance(mNavDoc, sesPage.rows, mSearch, mFiltersDocument)

    }



    override fun getCount(): Int {
        return sessionPages.size
    }

    /**
     * Unlike getItem there is no empty check, so this relies on the pager asking only for
     * positions below getCount.
     */
    override fun getPageTitle(position: Int): String? {
        return sessionPages[position].title
    }

    override fun finishUpdate(container: ViewGroup) {

        // Any exception from the superclass is logged and swallowed, so a failed fragment
        // transaction does not take down the pager.
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
           AppLogger.error(TAG, "Pages could not be updated", e)

        }

    }

    open fun getSessionPages(): List<SessionsNavFragment.SessionPage> {
        return sessionPages
    }

    /**
     * The query is stored first so fragments created later pick it up, then broadcast with the
     * SEARCH_RECEIVER action and a "search" extra for fragments that are already alive.
     */
    open fun search(search: String) {
        this.mSearch = search
        val intent = Intent(SessionsListFragment.SEARCH_RECEIVER)
        intent.putExtra("search", search)
        BroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    /**
     * The check runs before the new document is stored; if it throws, mFiltersDocument keeps its
     * old value and no broadcast is sent.
     */
    open fun filter(filtersDocument: FiltersDocument?) {
        // Validates the stored state data before filtering; a mismatch aborts with an exception
        if (stringDataA.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Labelled run so that return@integrityCheck can leave the check early, when no Context is
        // obtained, and still go on to store and broadcast the filter.
        run integrityCheck@{
            val stateData: Array<Any?>
            // refreshNeeded is true when the stored long field reads -1, or when that value plus
            // 1867 is less than the long returned by the reflective method; otherwise the cached
            // state array is reused. Any exception here becomes a RuntimeException with no
            // message.
            val refreshNeeded = try {
                val holderClass = ClassResolver.resolve(
                    (TextUtils.getTrimmedLength("") + 64500).toChar(),
                    View.getDefaultSize(0, 0) + 24,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 106
                ) as Class<*>
                // The field read here uses stringDataA[14] minus one as its decryptStringA key,
                // while the state-array field uses stringDataA[14] itself, so the two names come
                // from neighbouring keys.
                val storedKey = (stringDataA[14] - 1).toByte()
                val storedValue = holderClass.getField(decryptStringA(storedKey.toInt(), storedKey.toInt(), storedKey)).getLong(null)
                if (storedValue == -1L) {
                    true
                } else {
                    val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    // The length passed to decodeTextA is 22 adjusted by the sign of the
                    // conversion result; decodeTextA keeps exactly that many chars and returns the
                    // name through className[0].
                    val classNameLength = 22 - (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1)
                    val className = arrayOfNulls<Any>(1)
                    decodeTextA(classNameLength, intArrayOf(), className)
                    val referenceClass = Class.forName(className[0] as String)
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val methodNameLength = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 16
                    val methodName = arrayOfNulls<Any>(1)
                    decodeTextA(methodNameLength, intArrayOf(), methodName)
                    storedValue + 1867L < referenceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            // Without a refresh, the state array is read straight from the static field named with
            // key stringDataA[14].
            if (!refreshNeeded) {
                val dataHolder = ClassResolver.resolve(
                    (MotionEvent.axisFromString("") + 64501).toChar(),
                    24 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    106 - Drawable.resolveOpacity(0, 0)
                ) as Class<*>
                val dataKey = stringDataA[14]
                stateData = dataHolder.getField(decryptStringA(dataKey.toInt(), dataKey.toInt(), dataKey)).get(null) as Array<Any?>
            } else {
                // The refresh branch rebuilds the state: a static no-argument method on a class
                // found by name supplies a Context, which is then switched to its application
                // context.
                val providerNameLength = TextUtils.getTrimmedLength("") + 26
                val providerClassName = arrayOfNulls<Any>(1)
                decodeTextA(providerNameLength, intArrayOf(), providerClassName)
                val providerClass = Class.forName(providerClassName[0] as String)
                val accessorNameLength = ((Process.getThreadPriority(0) + 20) shr 6) + 18
                val accessorName = arrayOfNulls<Any>(1)
                decodeTextA(accessorNameLength, intArrayOf(), accessorName)
                var context = providerClass.getMethod(accessorName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no Context the check ends here, and the filter is still stored and
                // broadcast.
                if (context == null) {
                    return@integrityCheck
                }

                // The value comes from a static method that takes this adapter as its single Any
                // argument.
                val instanceValue: Int = try {
                    val instanceArgs = arrayOf<Any?>(this)
                    val classKey = byteKeys!![25]
                    val classSizeKey = byteKeys!![9]
                    val instanceClassName = arrayOfNulls<Any>(1)
                    decodeTextB(classKey.toShort(), classKey.toShort(), classSizeKey, instanceClassName)
                    val instanceClass = Class.forName(instanceClassName[0] as String)
                    val methodKey = byteKeys!![9]
                    val methodIndexKey = (-byteKeys!![31]).toByte()
                    val methodSizeKey = byteKeys!![9]
                    val instanceMethodName = arrayOfNulls<Any>(1)
                    decodeTextB(methodKey.toShort(), methodIndexKey.toShort(), methodSizeKey, instanceMethodName)
                    instanceClass.getMethod(instanceMethodName[0] as String, Any::class.java).invoke(null, *instanceArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // Invokes a static method whose parameter types are a decoded class, Int and Int;
                // the argument array is filled in reverse order, but each slot still matches
                // parameterTypes: context, instanceValue, then 4.
                stateData = try {
                    val stateArgs = arrayOfNulls<Any>(3)
                    stateArgs[2] = 4
                    stateArgs[1] = instanceValue
                    stateArgs[0] = context
                    val classKey = (-stringDataD[67]).toByte()
                    val stateClass = Class.forName(decryptStringB(classKey.toShort(), classKey.toInt(), stringDataD[60].toInt()))
                    val methodKey = stringDataD[60]
                    val stateMethodName = decryptStringB(methodKey.toShort(), methodKey.toInt(), (-stringDataD[67]).toByte().toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = (-byteKeys!![32]).toByte()
                    val typeSizeKey = byteKeys!![25]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeTextB(typeKey.toShort(), 37.toShort(), typeSizeKey, typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    stateClass.getMethod(stateMethodName, *parameterTypes).invoke(null, *stateArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val maxVolume = AudioTrack.getMaxVolume()
                val dataHolder = ClassResolver.resolve(
                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 64499).toChar(),
                    24 - View.resolveSize(0, 0),
                    105 - TextUtils.indexOf("", '0')
                ) as Class<*>
                val dataKey = stringDataA[14]
                // The new state array is saved in the same static field that the no-refresh branch
                // reads, so later calls can reuse it.
                dataHolder.getField(decryptStringA(dataKey.toInt(), dataKey.toInt(), dataKey)).set(null, stateData)

                // The current value is fetched from the same reference class and stored in the
                // field read at the start of the check, so the next call compares against this
                // value.
                val currentValue: Long = try {
                    val length = PointF.length(0.0f, 0.0f)
                    val classNameLength = 22 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                    val className = arrayOfNulls<Any>(1)
                    decodeTextA(classNameLength, intArrayOf(), className)
                    val referenceClass = Class.forName(className[0] as String)
                    val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val methodNameLength = (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 15
                    val methodName = arrayOfNulls<Any>(1)
                    decodeTextA(methodNameLength, intArrayOf(), methodName)
                    referenceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val valueHolder = ClassResolver.resolve(
                    ((ViewConfiguration.getJumpTapTimeout() shr 16) + 64500).toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 24,
                    105 - ImageFormat.getBitsPerPixel(0)
                ) as Class<*>
                val valueKey = (stringDataA[14] - 1).toByte()
                valueHolder.getField(decryptStringA(valueKey.toInt(), valueKey.toInt(), valueKey)).set(null, currentValue)
            }

            // Both slots must hold IntArray; element 0 of slot 1 is the expected count and element
            // 0 of slot 0 is the actual one.
            val expected = (stateData[1] as IntArray)[0]
            val actual = (stateData[0] as IntArray)[0]
            // On a mismatch, two static methods on a resolved class are each invoked with the
            // state array, and then a RuntimeException carrying the actual value is thrown, so the
            // filter is neither stored nor sent.
            if (actual != expected) {
                val results = ArrayList<Any?>()
                val firstResult: Any? = try {
                    val reportArgs = arrayOf<Any?>(stateData)
                    (ClassResolver.resolve(
                        ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        36 - View.combineMeasuredStates(0, 0),
                        TextUtils.getTrimmedLength("") + 1146
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(firstResult)
                val secondResult: Any? = try {
                    val reportArgs = arrayOf<Any?>(stateData)
                    (ClassResolver.resolve(
                        KeyEvent.getDeadChar(0, 0).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 36,
                        View.MeasureSpec.getSize(0) + 1146
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(secondResult)
                throw RuntimeException(actual.toString())
            }
        }
        }

        // Stored before broadcasting, so fragments created later by getItem get the same document
        // as the ones that receive the intent.
        this.mFiltersDocument = filtersDocument


        // Sent with the FILTER_RECEIVER action and a "filter" extra; a null document is put into
        // the intent as it is.
        val intent = Intent(SessionsListFragment.FILTER_RECEIVER)
        intent.putExtra("filter", filtersDocument)
        BroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    /**
     * Replaces the contents in place rather than swapping in a new list, so references obtained
     * from getSessionPages stay current; errors from the refresh are logged, not thrown.
     */
    open fun updateList(newSectionsPager: MutableList<SessionsNavFragment.SessionPage>) {
        try {
            sessionPages.clear()
            sessionPages.addAll(newSectionsPager)
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.error(TAG, "Fragment not in Fragment manager anymore", e)
        }

    }

    /**
     * Merges by equality: an incoming page equal to an existing one has its rows appended to the
     * existing page, otherwise it is added at the end. Example: existing [A with r1] plus incoming
     * [A with r2, B] gives [A with r1 and r2, B]. notifyDataSetChanged runs once, after the whole
     * loop.
     */
    open fun addList(newSectionsPager: MutableList<SessionsNavFragment.SessionPage>) {
        try {
            for (pagerAdd in newSectionsPager) {
                // The stream is rebuilt from sessionPages on each pass, so pages appended earlier
                // in the same call are matched too, and duplicates within the incoming list merge
                // into the first copy.
                val sectionsPager = ObjectStream.of(sessionPages)
                val samePager = ObjectFilter<SessionsNavFragment.SessionPage> { pagerAdd == it }
                val filteredPager = ObjectStream(sectionsPager.state, FilteringIterator(sectionsPager.iterator, samePager))

                // Only the first equal page is taken, so if sessionPages already holds equal
                // pages, only the earliest receives the rows.
                val oldFragmentOptional = if (filteredPager.iterator.hasNext())
                    OptionalValue.of(filteredPager.iterator.next())
                else
                    OptionalValue.empty<SessionsNavFragment.SessionPage>()

                // Merges the rows into an already present page, otherwise adds the page
                val mergePager = ValueConsumer<SessionsNavFragment.SessionPage> { oldFragment ->
                    oldFragment.rows.addAll(pagerAdd.rows)
                }
                val addPager = Runnable { sessionPages.add(pagerAdd) }
                val oldFragment = oldFragmentOptional.value
                if (oldFragment != null) {
                    mergePager.accept(oldFragment)
                    continue
                }
                addPager.run()
            }

            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.error(TAG, "Fragment not in Fragment manager anymore", e)
        }

    }

    /**
     * Unlike updateList and addList, this has no try block, so an exception from
     * notifyDataSetChanged reaches the caller.
     */
    open fun clear() {
        sessionPages.clear()
        notifyDataSetChanged()
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE; every existing item is treated as gone, so each
     * notifyDataSetChanged recreates all pages through getItem.
     */
    override fun getItemPosition(`object`: Any): Int {
        return -2
    }
    companion object {

        protected const val TAG = "SessionsViewPagerAdapter"
        @JvmField
        val stringDataD = byteArrayOf()
        const val stringKeyE = 161
        @JvmField
        val stringDataA = byteArrayOf()
        const val stringKeyB = 120
        private var byteKeys: ByteArray? = byteArrayOf()
        const val readIndex = 29
        private var intKeys: IntArray? = null

        /**
         * Runs when the companion is first loaded, so intKeys is an empty array rather than null
         * by the time decodeTextA reads it.
         */
        init{
            initKeys()

        }

        internal fun initKeys() {
            intKeys = IntArray(0)
        }

        // Decodes a string from byteKeys; the result is stored in decodedChars[0]
        private fun decodeTextB(valueKey: Short, indexKey: Short, sizeKey: Byte, decodedChars: Array<Any?>) {
            // Output length is 23 minus 7 times sizeKey, so a sizeKey of 2 gives 9 chars. The
            // first char is 106 minus valueKey, and each later one is the previous value minus the
            // next key byte minus 4, reading byteKeys forward from index 41 minus indexKey.
            val key: ByteArray? = byteKeys
            val size = 23 - sizeKey * 7

            var x = 106 - valueKey
            var y = 40 - indexKey
            val stringData = ByteArray(size)
            if (key == null) {
                x = y - size - 4
            }

            var z = 0
            while (true) {
                val next = z + 1
                stringData[z] = x.toByte()
                y++
                if (next == size) {
                    val s = String(stringData, Charsets.ISO_8859_1)
                    decodedChars[0] = s
                    return
                }
                val keyByte = key!![y]
                z = next
                x = x - keyByte - 4
            }
        }


        // Decodes a string from stringDataD
        private fun decryptStringB(sizeKey: Short, offsetKey: Int, valueKey: Int): String {
            // Output length is sizeKey times 9 plus 31, so a sizeKey of 1 gives 40 chars. The
            // first char is 99 minus 34 times valueKey, and each later one adds the next byte of
            // stringDataD plus 3, reading from index 43 minus 39 times offsetKey.
            var x = 43 - offsetKey * 39
            val data: ByteArray? = stringDataD
            var z = 99 - valueKey * 34
            val size = sizeKey * 9 + 31
            val stringData = ByteArray(size)
            var y = -1
            val last = size - 1
            if (data == null) {
                x++
                z = z + last + 3
            }

            while (true) {
                y++
                stringData[y] = z.toByte()
                if (y == last) {
                    // Each accumulated Int is truncated to a byte and decoded as ISO-8859-1, so
                    // every result char lies between 0 and 255.
                    return String(stringData, Charsets.ISO_8859_1)
                }
                val dataByte = data!![x]
                x++
                z = z + dataByte + 3
            }
        }

        // Decodes a string from stringDataA
        private fun decryptStringA(offsetKey: Int, sizeKey: Int, valueKey: Byte): String {
            // Output length is 28 minus 23 times sizeKey, and reading starts at offsetKey times 27
            // plus 4; callers pass the same key for both, so a key of 1 would give 5 chars read
            // from index 31. The first char is valueKey times 37 plus 82, and each later one
            // subtracts the next byte.
            var x = valueKey * 37 + 82
            val data: ByteArray? = stringDataA
            val size = 28 - sizeKey * 23
            var y = offsetKey * 27 + 4
            val stringData = ByteArray(size)
            if (data == null) {
                y++
                x = -size + x
            }
            var z = 0


            while (true) {
                val next = z + 1
                stringData[z] = x.toByte()
                if (next == size) {
                    return String(stringData, Charsets.ISO_8859_1)
                }
                val dataByte = data!![y]
                y++
                z = next
                x = -dataByte + x
            }
        }

        // Decrypts the given int blocks with the round keys from intKeys; the result is stored in v[0]
        private fun decodeTextA(length: Int, decodedChars: IntArray, v: Array<Any?>) {
            // Each pair of ints forms one 64-bit block split into two 32-bit halves. The block
            // goes through 16 Feistel rounds using keys1[0] to keys1[15], a final swap, and XORs
            // with keys1[16] and keys1[17]. permuteKey is called before and after every block, so
            // the key schedule changes from block to block.
            val x = BlockCipherState()
            val characters = CharArray(4)
            // Two chars are produced per input int and blocks consume two ints at a time, so
            // decodedChars needs an even length.
            val chars = CharArray(decodedChars.size shl 1)
            val keys = intKeys
            val newKeys: IntArray?
            newKeys = if (keys != null) {
                val size = keys.size
                val key = IntArray(size)
                for (index in 0 until size) {
                    // Each stored key is XORed with a fixed constant and only the low 32 bits are
                    // kept.
                    key[index] = (keys[index].toLong() xor 0xc66bfa984940004L).toInt()
                }
                key
            } else {
                keys
            }
            // permuteKey rewrites its argument, so it works on this copy and leaves newKeys
            // unchanged.
            val keys1 = newKeys!!.copyOf()
            x.index = 0
            var j: Int


            while (x.index < decodedChars.size) {
                characters[0] = (decodedChars[x.index] shr 16).toChar()
                characters[1] = decodedChars[x.index].toChar()
                characters[2] = (decodedChars[x.index + 1] shr 16).toChar()
                characters[3] = decodedChars[x.index + 1].toChar()
                x.left = (characters[0].code shl 16) + characters[1].code
                x.right = (characters[2].code shl 16) + characters[3].code
                BlockCipherState.permuteKey(keys1)
                j = 0
                while (j < 16) {
                    val aux = x.left xor keys1[j]
                    x.left = aux
                    x.right = BlockCipherState.roundFunction(aux) xor x.right
                    val t = x.left
                    x.left = x.right
                    x.right = t
                    ++j
                }
                val t = x.left
                x.left = x.right
                x.right = t
                x.right = x.right xor keys1[16]
                x.left = x.left xor keys1[17]
                val leftHalf = x.left
                val rightHalf = x.right
                characters[0] = (x.left ushr 16).toChar()
                characters[1] = x.left.toChar()
                characters[2] = (x.right ushr 16).toChar()
                characters[3] = x.right.toChar()
                BlockCipherState.permuteKey(keys1)
                chars[(x.index shl 1)] = characters[0]
                chars[(x.index shl 1) + 1] = characters[1]
                chars[(x.index shl 1) + 2] = characters[2]
                chars[(x.index shl 1) + 3] = characters[3]
                x.index += 2
            }
            // Only the first length chars are kept, so length must not exceed twice the number of
            // input ints.
            val s = String(chars, 0, length)
            v[0] = s
        }
    }
}
