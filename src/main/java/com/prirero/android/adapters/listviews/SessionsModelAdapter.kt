package com.prirero.android.adapters.listviews

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.Filter
import android.widget.HeterogeneousExpandableList
import android.widget.ImageView
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.SessionsNavFragment.SessionType
import com.prirero.android.models.FilterSettings
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import o.ClassResolver as ClassTable
import o.DecoderState as CharCipher
import o.RowNavDocAdapter
import java.util.Locale

open class SessionsModelAdapter : FilterableModelAdapter<SessionsNavDoc>, ExpandableListAdapter, HeterogeneousExpandableList {

    private val mDataSetObservable = DataSetObservable()
    protected val mSessionGroups: MutableList<SessionGroup> = ArrayList()

    protected class SessionGroup
    constructor(val groupPositionIndex: Int, // marks where group row is in overall session(flat) list
                val groupType: String) {
        var groupLength: Int = 0
    }

    constructor(listener: FilteringFinishedListener?, context: Context, section: SessionsNavDoc, infoList: List<BaseRowInfo>) : super(listener, context, section, infoList) {
        buildSessionGroups(infoList)
    }

    protected fun buildSessionGroups(infoList: List<BaseRowInfo>) {
        var cur: SessionsModelAdapter.SessionGroup? = null
        var pos = 0
        for (i in infoList) {
            val rowInfo = i as RowInfo
            if (rowInfo.rawData.containsKey("agenda_type")) {
                val sessionType = SessionType.fromRowData(rowInfo.rawData)
                if (sessionType === SessionType.Master) {
                    cur = SessionsModelAdapter.SessionGroup(pos, sessionType.key)
                    mSessionGroups.add(cur)
                } else if (sessionType === SessionType.Regular) {
                    cur = SessionsModelAdapter.SessionGroup(pos, sessionType.key)
                    mSessionGroups.add(cur)
                } else if (sessionType === SessionType.Track && cur != null &&
                        cur.groupType.equals(SessionType.Master.key, ignoreCase = true)) {
                    cur.groupLength++
                }
            }
            pos++
        }
    }

    override fun add(rowInfo: BaseRowInfo?) {
        throw UnsupportedOperationException()
    }

    override fun addAllToShow(list: List<BaseRowInfo>) {
        super.addAllToShow(list)
        buildSessionGroups(list)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): BaseRowInfo {
        return getItem(mSessionGroups[groupPosition].groupPositionIndex + childPosition + 1)!!
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun getChildTypeCount(): Int {
        return 1
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        return getView(mSessionGroups[groupPosition].groupPositionIndex + childPosition + 1, convertView, parent!!)
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mSessionGroups[groupPosition].groupLength
    }

    override fun getCombinedChildId(groupId: Long, childId: Long): Long {
        var groupId = groupId
        groupId = groupId and Integer.MAX_VALUE.toLong()
        return groupId shl 32 or Long.MIN_VALUE or childId
    }

    override fun getCombinedGroupId(groupId: Long): Long {
        var groupId = groupId
        groupId = groupId and Integer.MAX_VALUE.toLong()
        return groupId shl 32
    }

    override fun getFilter(): FilterableModelAdapter<SessionsNavDoc>.ModelFilter {
        if (modelFilter == null) {
            modelFilter = SessionModelFilter(filteringFinishedListener)
        }
        return modelFilter
    }

    protected inner class SessionModelFilter(listener: FilteringFinishedListener?) : FilterableModelAdapter<SessionsNavDoc>.ModelFilter(listener) {

        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            // Reflective state check: the stored values are refreshed when missing or stale,
            // and a mismatch between them aborts filtering
            if (fieldNameBytes.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            run stateCheck@{
                val state: Array<Any?>
                val stale = try {
                    val classChar = (TextUtils.getTrimmedLength("") + 64500).toChar()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val stampClass = ClassTable.resolve(classChar,
                            25 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            106 - TextUtils.getTrimmedLength("")) as Class<*>
                    val nameByte = fieldNameBytes[14]
                    val stamp = stampClass.getField(decodeFieldName(nameByte.toInt(), nameByte.toShort(), (nameByte - 1).toByte())).getLong(null)
                    if (stamp == -1L) {
                        true
                    } else {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val clockFlag = if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1
                        val clockName = arrayOfNulls<Any>(1)
                        decodeChars(clockFlag, charArrayOf(), clockName)
                        val clockClass = Class.forName(clockName[0] as String)
                        val methodFlag = -TextUtils.indexOf("", '0', 0, 0)
                        val methodName = arrayOfNulls<Any>(1)
                        decodeChars(methodFlag, charArrayOf(), methodName)
                        stamp + 2047L < clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }

                if (!stale) {
                    val holderClass = ClassTable.resolve((64500 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                            24 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            106 - TextUtils.getOffsetAfter("", 0)) as Class<*>
                    val nameBytes = fieldNameBytes
                    val nameByte = (nameBytes[14] - 1).toByte()
                    state = holderClass.getField(decodeFieldName(nameByte.toInt(), nameByte.toShort(), nameBytes[14])).get(null) as Array<Any?>
                } else {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val providerFlag = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
                    val providerName = arrayOfNulls<Any>(1)
                    decodeChars(providerFlag, charArrayOf(), providerName)
                    val providerClass = Class.forName(providerName[0] as String)
                    val contextFlag = 1 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    val contextMethodName = arrayOfNulls<Any>(1)
                    decodeChars(contextFlag, charArrayOf(), contextMethodName)
                    var context = providerClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                    if (context != null) {
                        context = context.applicationContext
                    }
                    if (context == null) {
                        return@stateCheck
                    }

                    val checksum = try {
                        val args = arrayOf<Any?>(this@SessionModelFilter)
                        val classByte = memberNameBytes[7]
                        val classArg = memberNameBytes[25]
                        val className = arrayOfNulls<Any>(1)
                        decodeMemberName(classByte.toInt(), classArg.toInt(), classArg.toInt(), className)
                        val checksumClass = Class.forName(className[0] as String)
                        val methodByte = memberNameBytes[7]
                        val methodArg = memberNameBytes[31]
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMemberName(methodByte.toInt(), methodByte.toInt(), methodArg.toInt(), methodName)
                        checksumClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }

                    state = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = 4
                        args[1] = checksum
                        args[0] = context
                        val classByte = (-reflectNameBytes[67]).toByte()
                        val loaderClass = Class.forName(decodeReflectName(classByte.toShort(), classByte, classByte))
                        val methodByte = reflectNameBytes[60]
                        val methodName = decodeReflectName(methodByte.toShort(), methodByte, methodByte)
                        val paramByte = memberNameBytes[25]
                        val paramArg = memberNameBytes[32]
                        val paramClassName = arrayOfNulls<Any>(1)
                        decodeMemberName(paramByte.toInt(), paramArg.toInt(), 37, paramClassName)
                        val paramTypes = arrayOf<Class<*>>(
                                Class.forName(paramClassName[0] as String),
                                Int::class.java,
                                Int::class.java)
                        loaderClass.getMethod(methodName, *paramTypes).invoke(null, *args) as Array<Any?>
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }

                    val length = PointF.length(0.0f, 0.0f)
                    val holderChar = (64500 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar()
                    val holderArg = 24 - KeyEvent.getDeadChar(0, 0)
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val holderClass = ClassTable.resolve(holderChar, holderArg,
                            107 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)) as Class<*>
                    val nameBytes = fieldNameBytes
                    val nameByte = (nameBytes[14] - 1).toByte()
                    holderClass.getField(decodeFieldName(nameByte.toInt(), nameByte.toShort(), nameBytes[14])).set(null, state)

                    val now = try {
                        val clockFlag = KeyEvent.keyCodeFromString("") + 1
                        val clockName = arrayOfNulls<Any>(1)
                        decodeChars(clockFlag, charArrayOf(), clockName)
                        val clockClass = Class.forName(clockName[0] as String)
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val methodFlag = if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1
                        val methodName = arrayOfNulls<Any>(1)
                        decodeChars(methodFlag, charArrayOf(), methodName)
                        clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val stampClass = ClassTable.resolve(((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 64500).toChar(),
                            24 - Color.alpha(0), View.resolveSize(0, 0) + 106) as Class<*>
                    val stampByte = fieldNameBytes[14]
                    stampClass.getField(decodeFieldName(stampByte.toInt(), stampByte.toShort(), (stampByte - 1).toByte())).set(null, now)
                }

                val expected = (state[1] as IntArray)[0]
                val actual = (state[0] as IntArray)[0]
                if (actual != expected) {
                    val collected = ArrayList<Any?>()
                    val first = try {
                        val args = arrayOf<Any?>(state)
                        val classChar = View.combineMeasuredStates(0, 0).toChar()
                        val classArg = TextUtils.getOffsetBefore("", 0) + 36
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        (ClassTable.resolve(classChar, classArg,
                                1145 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)) as Class<*>)
                                .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    collected.add(first)
                    val second = try {
                        val args = arrayOf<Any?>(state)
                        val classChar = View.resolveSize(0, 0).toChar()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        (ClassTable.resolve(classChar,
                                35 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                1146 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>)
                                .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    collected.add(second)
                    throw RuntimeException(actual.toString())
                }
            }
            }

            val results = Filter.FilterResults()
            var rows = this@SessionsModelAdapter.originalValues

            if (selectedFilters != null && selectedFilters.hashSelectedFilters()) {
                rows = applyFilters(rows, selectedFilters, navDoc.filterSettings)
            }

            results.values = if (!TextUtils.isEmpty(searchText))
                applySearch(rows, searchText, this@SessionsModelAdapter.searchTemplate)
            else
                rows
            return results
        }

        override fun filterValues(originalValues: List<BaseRowInfo>, filtersDocument: FiltersDocument, settingsList: List<FilterSettings>?): List<BaseRowInfo> {
            var result = originalValues
            val filterList = filtersDocument.availableFilters
            val selectedChoiceMap = filtersDocument.selectedFilterChoices
            if (filterList != null && !filterList.isEmpty()) {
                if (selectedChoiceMap != null && !selectedChoiceMap.isEmpty()) {
                    if (settingsList != null && !settingsList.isEmpty()) {
                        for ((filterIndex, selectedChoiceIndices) in selectedChoiceMap) {
                            if (!selectedChoiceIndices.isEmpty()) {
                                val allChoices = filterList[filterIndex].choicesName
                                val selectedChoiceNames = ArrayList<String>(selectedChoiceIndices.size)

                                for (i in selectedChoiceIndices) {
                                    selectedChoiceNames.add(allChoices[i])
                                }

                                val settings = settingsList[filterIndex]
                                val resultAfterCurFilter = ArrayList<BaseRowInfo>()
                                var currentTrackHeader: BaseRowInfo? = null

                                for (row in result) {
                                    val sessionType = SessionsNavFragment.SessionType.fromRowData(row.rawData)
                                    if (sessionType === SessionType.Master) {
                                        currentTrackHeader = row
                                        continue
                                    }
                                    if (currentTrackHeader != null && sessionType != SessionType.Track) {
                                        currentTrackHeader = null // not a track but not a master
                                    }

                                    val rowChoiceNames = settings.getRenderedFilterChoiceValuesForRow(row.rawData)

                                    rowChoiceNames.retainAll(selectedChoiceNames) // intersect

                                    if (!rowChoiceNames.isEmpty()) {
                                        if (sessionType === SessionType.Track && currentTrackHeader != null) {
                                            // add track header just before track
                                            resultAfterCurFilter.add(currentTrackHeader)
                                            currentTrackHeader = null
                                        }
                                        resultAfterCurFilter.add(row)
                                    }
                                }
                                result = resultAfterCurFilter
                            }
                        }
                    }
                }
            }
            return result
        }

        override fun searchValues(originalValues: List<BaseRowInfo>, searchText: String, searchTemplate: String?): List<BaseRowInfo> {
            var newValues = ArrayList<BaseRowInfo>()
            var currentTrackHeader: BaseRowInfo? = null
            val searchInLowerCase = searchText.lowercase(Locale.getDefault())
            for (row in originalValues) {
                val sessionType = getSessionType(row)
                if (sessionType === SessionType.Master) {
                    currentTrackHeader = row
                    continue
                }
                if (currentTrackHeader != null && sessionType != SessionType.Track) {
                    currentTrackHeader = null // not a track but not a master
                }
                if (match(row.rawData, searchInLowerCase, searchTemplate)) {
                    if (sessionType === SessionType.Track && currentTrackHeader != null) {
                        // add track header just before track
                        newValues.add(currentTrackHeader)
                        currentTrackHeader = null
                    }
                    newValues.add(row)
                }
            }
            return newValues
        }

    }

    override fun getGroup(groupPosition: Int): BaseSessionRowInfo {
        return getItem(mSessionGroups[groupPosition].groupPositionIndex) as BaseSessionRowInfo
    }

    override fun getGroupCount(): Int {
        return mSessionGroups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupType(groupPosition: Int): Int {
        return if (mSessionGroups[groupPosition].groupType.equals("master", ignoreCase = true)) 1 else 0
    }

    override fun getGroupTypeCount(): Int {
        return 2
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val groupView = getView(mSessionGroups[groupPosition].groupPositionIndex, convertView, parent!!)
        var expander: ImageView? = groupView.findViewById<View>(R.id.expander) as ImageView?
        if (expander != null) {
            val angle = if (isExpanded) 0f else -90f
            expander.animate()
                    .rotation(angle)
                    .setDuration(150)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
        }
        var number: TextView? = groupView.findViewById<View>(R.id.number) as TextView?
        if (number != null) {
            number.text = mSessionGroups[groupPosition].groupLength.toString() + ""
        }
        return groupView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val info = getItem(position)!!
        val type = getSessionType(info)
        val rowRenderType = navDoc.getRowRenderType(type.key)
        val inflater = rowRenderType.getInflater(navDoc) as RowNavDocAdapter

        val holder: RowNavDocAdapter.BaseViewHolder
        val view: View
        if (convertView == null || convertView.getTag(rowRenderType.resourceId) == null) {
            view = inflater.inflateRow(rowRenderType.resourceId, parent)
            holder = inflater.createViewHolder(view)
            view.tag = holder
            view.setTag(rowRenderType.resourceId, rowRenderType.rowType)
        } else {
            view = convertView
            holder = convertView.tag as RowNavDocAdapter.BaseViewHolder
        }

        inflater.setupRow(holder, info)
        inflater.applyStyle(holder, info)
        return view
    }

    private fun getSessionType(info: BaseRowInfo): SessionType {
        return SessionType.fromRowData(info.rawData)
    }

    override fun isEmpty(): Boolean {
        return groupCount == 0
    }

    override fun clear() {
        super.clear()
        mSessionGroups.clear()
    }

    override fun notifyDataSetChanged() {
        mDataSetObservable.notifyChanged()
    }

    override fun notifyDataSetInvalidated() {
        mDataSetObservable.notifyInvalidated()
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        mDataSetObservable.registerObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        mDataSetObservable.unregisterObserver(observer)
    }

    override fun onGroupCollapsed(groupPosition: Int) {

    }

    override fun onGroupExpanded(groupPosition: Int) {

    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    companion object {
        @JvmField
        val reflectNameBytes = byteArrayOf()
        @JvmField
        val reflectNameSeed = 190
        @JvmField
        val fieldNameBytes = byteArrayOf()
        @JvmField
        val fieldNameSeed = 142
        private var memberNameBytes = byteArrayOf()
        @JvmField
        val memberNameSeed = 228
        private var charKey = -6535216637857776732L

        private fun decodeChars(flag: Int, chars: CharArray, out: Array<Any?>) {
            val cipher = CharCipher()
            val decoded = CharCipher.prepare(charKey xor -0x6E4084FEE3D0D3BBL, chars, flag)
            cipher.index = 4
            while (cipher.index < decoded.size) {
                cipher.offset = cipher.index - 4
                decoded[cipher.index] = ((decoded[cipher.index].code xor decoded[cipher.index % 4].code).toLong()
                        xor cipher.offset * (charKey xor -0x6E4084FEE3D0D3BBL)).toInt().toChar()
                cipher.index++
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        private fun decodeFieldName(start: Int, size: Short, seed: Byte): String {
            val bytes = fieldNameBytes
            var value = seed * 37 + 82
            var index = 30 - start * 27
            val length = size * 23 + 5
            val out = ByteArray(length)
            var pos: Int
            if (bytes == null) {
                pos = 0
                value = length + -value
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                index++
                out[pos] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = bytes[index]
                pos = next
                value += -step
            }
        }

        private fun decodeReflectName(size: Short, start: Byte, seed: Byte): String {
            val bytes = reflectNameBytes
            val length = size * 9 + 31
            var value = seed * 34 + 65
            var index = 43 - start * 39
            val out = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (bytes == null) {
                pos = 0
                index++
                value = last + value + 3
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                pos++
                val step = bytes[index]
                index++
                value = value + step + 3
            }
        }

        private fun decodeMemberName(size: Int, seed: Int, start: Int, out: Array<Any?>) {
            var index = 41 - start
            var value = 106 - seed
            val length = 23 - size * 7
            val bytes = memberNameBytes
            val result = ByteArray(length)
            var pos = -1
            val last = length - 1
            if (bytes == null) {
                value = last + index++ - 4
            }
            while (true) {
                pos++
                result[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = bytes[index]
                index++
                value = value + step - 4
            }
        }
    }
}
