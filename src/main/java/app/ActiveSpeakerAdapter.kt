package app

import o.ServiceLocator
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActiveSpeakerAdapter(private val target: SpeakerTapTarget) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        @JvmField
        val lookupNameData = byteArrayOf()

        @JvmField
        val lookupNameMask = 183

        @JvmField
        val fieldNameData = byteArrayOf()

        @JvmField
        val fieldNameOffset = 96

        private var nameData: ByteArray? = byteArrayOf()

        @JvmField
        val nameMask = 101

        private var pairTable: CharArray? = charArrayOf()

        private var pairWidth = '\u5720'

        @kotlin.jvm.JvmStatic
        fun onItemClick(adapter: ActiveSpeakerAdapter) {
            adapter.target.tapHandler.onTap()
        }

        // Empty hook, called whenever a new main speaker is shown
        @kotlin.jvm.JvmStatic
        fun onMainSpeakerChanged() {
        }

        // Empty hook, called on each step of the speaker cycle
        @kotlin.jvm.JvmStatic
        fun onSpeakerCycleTick() {
        }

        @kotlin.jvm.JvmStatic
        fun showIfAudible(view: View, level: Float) {
            ViewVisibility.setVisibleOrInvisible(view, level != 0f)
        }

        @kotlin.jvm.JvmStatic
        fun setMicIcon(view: TextView, micEnabled: Boolean) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (micEnabled) 0 else com.samsara.beyond23.R.drawable.ic_mic_off_mini,
                0, 0, 0
            )
        }

        @kotlin.jvm.JvmStatic
        fun setVisibleUnless(view: View, hide: Boolean) {
            ViewVisibility.setVisibleOrInvisible(view, !hide)
        }

        // Pair-substitution decoder over a character table
        @kotlin.jvm.JvmStatic
        private fun decodePairs(input: CharArray, shift: Byte, length: Int, result: Array<Any?>) {
            val state = PairCipherState()
            var table = pairTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (k in 0 until size) {
                    decoded[k] = (table[k].code.toLong() xor 0x5abf5cb8ddb95725L).toInt().toChar()
                }
                table = decoded
            }
            val width = (0x5abf5cb8ddb95725L xor pairWidth.code.toLong()).toInt().toChar()
            val out = CharArray(length)
            val pairedLength: Int
            if (length % 2 != 0) {
                pairedLength = length - 1
                out[pairedLength] = (input[pairedLength].code - shift).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = input[state.index]
                    state.second = input[state.index + 1]
                    if (state.first == state.second) {
                        out[state.index] = (state.first.code - shift).toChar()
                        out[state.index + 1] = (state.second.code - shift).toChar()
                    } else {
                        state.firstRow = state.first.code / width.code
                        state.firstCol = state.first.code % width.code
                        state.secondRow = state.second.code / width.code
                        state.secondCol = state.second.code % width.code
                        if (state.firstCol == state.secondCol) {
                            state.firstRow = (state.firstRow + width.code - 1) % width.code
                            state.secondRow = (state.secondRow + width.code - 1) % width.code
                            val firstIndex = state.firstRow * width.code + state.firstCol
                            val secondIndex = state.secondRow * width.code + state.secondCol
                            out[state.index] = table!![firstIndex]
                            out[state.index + 1] = table!![secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstCol = (state.firstCol + width.code - 1) % width.code
                            state.secondCol = (state.secondCol + width.code - 1) % width.code
                            val firstIndex = state.firstRow * width.code + state.firstCol
                            val secondIndex = state.secondRow * width.code + state.secondCol
                            out[state.index] = table!![firstIndex]
                            out[state.index + 1] = table!![secondIndex]
                        } else {
                            val firstIndex = state.firstRow * width.code + state.secondCol
                            val secondIndex = state.secondRow * width.code + state.firstCol
                            out[state.index] = table!![firstIndex]
                            out[state.index + 1] = table!![secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            for (k in 0 until length) {
                out[k] = (out[k].code xor 0x359a).toChar()
            }
            result[0] = String(out)
        }

        // Running-sum decoder over fieldNameData
        @kotlin.jvm.JvmStatic
        private fun decodeFieldName(lengthSeed: Short, indexSeed: Short, valueSeed: Short): String {
            var value = 119 - valueSeed * 37
            val data: ByteArray? = fieldNameData
            val length = 28 - lengthSeed * 23
            var index = 31 - indexSeed * 27
            val out = ByteArray(length)
            var pos: Int
            if (data == null) {
                var next = index
                next++
                pos = 0
                value = index + value
                index = next
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                if (++pos == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = data!![index]
                index++
                value = delta + value
            }
        }

        // Running-difference decoder over lookupNameData
        @kotlin.jvm.JvmStatic
        private fun decodeLookupName(indexSeed: Int, valueSeed: Int, lengthSeed: Byte): String {
            val length = lengthSeed * 9 + 31
            val data: ByteArray? = lookupNameData
            var index = indexSeed + 4
            var value = 99 - valueSeed * 34
            val out = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (data == null) {
                value = value + -last + 3
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                index++
                out[pos] = value.toByte()
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                pos++
                value = value + -data!![index] + 3
            }
        }

        // Running-difference decoder over nameData
        @kotlin.jvm.JvmStatic
        private fun decodeName(valueSeed: Byte, indexSeed: Short, lengthSeed: Int, result: Array<Any?>) {
            var value = 106 - valueSeed
            var index = 40 - indexSeed
            val data = nameData
            val length = 23 - lengthSeed * 7
            val out = ByteArray(length)
            var pos: Int
            if (data == null) {
                value = index - value - 4
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                index++
                out[pos] = value.toByte()
                if (++pos == length) {
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                value = value - data!![index] - 4
            }
        }
    }


    internal val speakerStore = ServiceLocator.speakerStateStore()
    internal val strings = ServiceLocator.translations()
    internal val scope: CoroutineScope = ServiceLocator.appScope
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val youLabel = ServiceLocator.translations().translate("conversation_nav.details.you")
    private val speakers: MutableList<CallParticipant> = ArrayList()
    private var selectedSpeaker: CallParticipant? = null
    private var job: Job? = null

    val atTop = AtomicBoolean(true)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            DebugLog.log("state: $newState")

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val scroll = recyclerView.layoutManager

                val gridLayoutManager = scroll as? GridLayoutManager

                if (gridLayoutManager != null) {
                    val first = gridLayoutManager.findFirstCompletelyVisibleItemPosition()

                    atTop.set(first == 0)

                    DebugLog.log("first: $first")
                    try {
                        (recyclerView.findViewHolderForLayoutPosition(first) as? SpeakerViewHolder)
                            ?.bind()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = 1

    override fun getItemId(position: Int) = -758367951L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.samsara.beyond23.R.layout.row_video_call_active_speaker, parent, false)

        view.layoutParams.width = parent.width
        view.layoutParams.height = parent.height - parent.paddingTop - parent.paddingBottom

        return SpeakerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as SpeakerViewHolder).bind()

    @Suppress("UNCHECKED_CAST")
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Runtime check: the cached state is reloaded when unset (-1) or outdated; differing counters abort
        var state: Array<Any?>? = null
        val reload = try {
            val stateClass = ClassResolver.resolve(
                (View.MeasureSpec.getMode(0) + 64500).toChar(),
                24 - (android.os.Process.myPid() shr 22),
                KeyEvent.keyCodeFromString("") + 106
            ) as Class<*>
            val lengthSeed = (fieldNameData[14] + 1).toByte()
            val indexSeed = (-fieldNameData[14]).toByte()
            val updatedAt = stateClass.getField(
                decodeFieldName(lengthSeed.toShort(), indexSeed.toShort(), indexSeed.toShort())
            ).getLong(null)
            if (updatedAt == -1L) {
                true
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodePairs(
                    charArrayOf(),
                    (Drawable.resolveOpacity(0, 0) + 82).toByte(),
                    22 - TextUtils.getOffsetBefore("", 0),
                    clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodePairs(
                    charArrayOf(),
                    (102 - (KeyEvent.getMaxKeyCode() shr 16)).toByte(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 15,
                    clockMethodName
                )
                updatedAt + 1995L < clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        if (!reload) {
            val stateClass = ClassResolver.resolve(
                (TextUtils.lastIndexOf("", '0', 0) + 64501).toChar(),
                23 - MotionEvent.axisFromString(""),
                KeyEvent.getModifierMetaStateMask().toByte() + 107
            ) as Class<*>
            val lengthSeed = (-fieldNameData[14]).toByte()
            val indexSeed = (lengthSeed - 1).toByte()
            state = stateClass.getField(
                decodeFieldName(lengthSeed.toShort(), indexSeed.toShort(), indexSeed.toShort())
            ).get(null) as Array<Any?>
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodePairs(
                charArrayOf(),
                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 124).toByte(),
                26 - (ViewConfiguration.getPressedStateDuration() shr 16),
                contextClassName
            )
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodePairs(
                charArrayOf(),
                (89 - TextUtils.indexOf("", '0')).toByte(),
                ImageFormat.getBitsPerPixel(0) + 19,
                contextMethodName
            )
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context != null) {
                val checkValue: Int = try {
                    val args = arrayOf<Any?>(this)
                    val valueSeed = nameData!![25]
                    val lengthSeed = nameData!![9]
                    val className = arrayOfNulls<Any>(1)
                    decodeName(valueSeed, valueSeed.toShort(), lengthSeed.toInt(), className)
                    val checkClass = Class.forName(className[0] as String)
                    val methodValueSeed = nameData!![9]
                    val methodIndexSeed = (-nameData!![31]).toByte()
                    val methodLengthSeed = nameData!![9]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(methodValueSeed, methodIndexSeed.toShort(), methodLengthSeed.toInt(), methodName)
                    checkClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                state = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checkValue
                    args[0] = context
                    val stateSource = Class.forName(
                        decodeLookupName(
                            (-lookupNameData[67]).toByte().toInt(),
                            lookupNameData[60].toInt(),
                            lookupNameData[67]
                        )
                    )
                    val methodName = decodeLookupName(
                        (lookupNameMask and 0x6e).toByte().toInt(),
                        lookupNameData[67].toInt(),
                        lookupNameData[60]
                    )
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val valueSeed = (-nameData!![32]).toByte()
                    val indexSeed = (nameMask and 0xbf).toByte()
                    val lengthSeed = nameData!![25]
                    val parameterName = arrayOfNulls<Any>(1)
                    decodeName(valueSeed, indexSeed.toShort(), lengthSeed.toInt(), parameterName)
                    parameterTypes[0] = Class.forName(parameterName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    stateSource.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val stateClass = ClassResolver.resolve(
                    (View.resolveSizeAndState(0, 0, 0) + 64500).toChar(),
                    Color.alpha(0) + 24,
                    106 - (ViewConfiguration.getScrollBarSize() shr 8)
                ) as Class<*>
                val stateLengthSeed = (-fieldNameData[14]).toByte()
                val stateIndexSeed = (stateLengthSeed - 1).toByte()
                stateClass.getField(
                    decodeFieldName(stateLengthSeed.toShort(), stateIndexSeed.toShort(), stateIndexSeed.toShort())
                ).set(null, state)

                val now: Long = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodePairs(
                        charArrayOf(),
                        (82 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte(),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 22,
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val length = PointF.length(0.0f, 0.0f)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodePairs(
                        charArrayOf(),
                        ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 102).toByte(),
                        15 - ExpandableListView.getPackedPositionType(0L),
                        clockMethodName
                    )
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val uptimeMillis = SystemClock.uptimeMillis()
                val timeClass = ClassResolver.resolve(
                    ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 64499).toChar(),
                    Color.green(0) + 24,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 106
                ) as Class<*>
                val data = fieldNameData
                val timeLengthSeed = (data[14] + 1).toByte()
                val timeIndexSeed = (-data[14]).toByte()
                timeClass.getField(
                    decodeFieldName(timeLengthSeed.toShort(), timeIndexSeed.toShort(), timeIndexSeed.toShort())
                ).set(null, now)
            }
        }

        if (state != null) {
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val details: MutableList<Any?> = ArrayList()
                val firstDetail = try {
                    val args = arrayOf<Any?>(state)
                    (ClassResolver.resolve(
                        View.resolveSize(0, 0).toChar(),
                        35 - TextUtils.indexOf("", '0', 0),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 1146
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(firstDetail)
                val secondDetail = try {
                    val args = arrayOf<Any?>(state)
                    val key = (android.os.Process.getGidForName("") + 1).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    (ClassResolver.resolve(
                        key,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 36,
                        1146 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(secondDetail)
                throw RuntimeException(actual.toString())
            }
        }

        (holder as SpeakerViewHolder).let {
            super.onViewDetachedFromWindow(it)
            job?.cancel()

            it.clearListeners()
        }
    }

    fun submitSpeakers(list: List<CallParticipant>) {
        speakers.clear()

        speakers.addAll(list)

        selectedSpeaker = speakers.firstOrNull { !it.hasName }

        if (speakers.size <= 2) {
            atTop.set(true)
        }

        notifyItemChanged(0)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        atTop.set(false)
        job?.cancel()
    }

    inner class SpeakerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val binding = RowVideoCallActiveSpeakerBinding.bind(view)

        private val topListener = object : SpeakerStateStore.Listener {
            override fun onAudioLevel(level: Float) = showIfAudible(
                binding.topActive,
                level
            )

            override fun onVideoChanged(enabled: Boolean) = setVisibleUnless(
                binding.topShortName,
                enabled
            )

            override fun onMicChanged(enabled: Boolean) {
                if (!enabled) {
                    showIfAudible(binding.topActive, 0f)
                }

                setMicIcon(
                    binding.topName,
                    enabled
                )
            }
        }

        private val mainListener = object : SpeakerStateStore.Listener {
            override fun onVideoChanged(enabled: Boolean) = setVisibleUnless(
                binding.mainShortName,
                enabled
            )

            override fun onMicChanged(enabled: Boolean) = setMicIcon(
                binding.mainName,
                enabled
            )

            override fun onAudioLevel(level: Float) {}
        }

        fun bind() {
            clearListeners()
            itemView.setOnClickListener { onItemClick(this@ActiveSpeakerAdapter) }

            if (atTop.get()) {
                var bestMain: CallParticipant? = null

                job?.cancel()
                clearListeners()

                ViewVisibility.setVisibleOrGone(
                    binding.wrapTopContainer,
                    speakerStore.isEmbedded || speakers.size > 1
                )
                ViewVisibility.setVisibleOrGone(
                    binding.embeddedLabel,
                    speakerStore.isEmbedded
                )
                ViewVisibility.setVisibleOrGone(
                    binding.mainContainer,
                    !speakerStore.isEmbedded
                )
                ViewVisibility.setVisibleOrGone(
                    binding.mainShortName,
                    !speakerStore.isEmbedded
                )
                ViewVisibility.setVisibleOrGone(
                    binding.mainName,
                    !speakerStore.isEmbedded
                )

                bestMain = speakers.firstOrNull { it.isActive() }

                when {
                    speakerStore.isEmbedded -> {
                        selectedSpeaker?.let { bindTop(it) }
                        binding.embeddedLabel.text =
                                strings.translate("video_calls.embedded.label")
                    }
                    bestMain != null -> {
                        selectedSpeaker?.let { bindTop(it) }
                        onMainSpeakerChanged()
                        bindMain(bestMain)
                    }
                    speakers.size <= 1 -> {
                        selectedSpeaker?.let { bindMain(it) }
                    }
                    speakers.size == 2 -> {
                        selectedSpeaker?.let { bindTop(it) }
                        speakers.first { it.hasName }.let { other ->
                            bindMain(other)

                            onMainSpeakerChanged()
                        }
                    }
                    else -> {
                        launchSpeakerCycle()
                    }
                }
            }
        }

        private fun bindTop(speaker: CallParticipant) {
            speaker.attachTo(binding.topContainer, true)
            binding.topName.text = if (speaker.hasName) speaker.name else youLabel
            binding.topShortName.text = speaker.shortName
            speaker.avatar.addListener(
                topListener,
                speaker.avatarId
            )

            ViewVisibility.setVisibleOrInvisible(binding.topShortName, !speaker.hasVideo())

            binding.topName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (speaker.hasMic()) 0 else com.samsara.beyond23.R.drawable.ic_mic_off_mini, 0, 0, 0
            )
        }

        private fun bindMain(speaker: CallParticipant) {
            speaker.attachTo(binding.mainContainer)
            binding.mainName.text = if (speaker.hasName) speaker.name else youLabel
            binding.mainShortName.text = speaker.shortName
            speaker.avatar.addListener(
                mainListener,
                speaker.avatarId
            )

            ViewVisibility.setVisibleOrInvisible(binding.mainShortName, !speaker.hasVideo())

            binding.mainName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (speaker.hasMic()) 0 else com.samsara.beyond23.R.drawable.ic_mic_off_mini, 0, 0, 0
            )
        }

        private fun launchSpeakerCycle() {
            clearListeners()

            if (atTop.get()) {
                selectedSpeaker?.let { bindTop(it) }

                job = scope.launch {
                    val speaker = speakers.firstOrNull { it.isActive() }
                        ?: speakers.firstOrNull {
                            it != selectedSpeaker
                                    && it.avatar.avatarIds.contains(it.avatarId)
                        }
                            ?: speakers.first { it.hasName }

                    onSpeakerCycleTick()

                    onMainSpeakerChanged()

                    bindMain(speaker)

                    withContext(dispatcher) {
                        delay(3000)
                    }

                    launchSpeakerCycle()
                }
            }
        }

        internal fun clearListeners() {
            itemView.setOnClickListener(null)
            speakerStore.removeListener(topListener)
            speakerStore.removeListener(mainListener)
        }
    }
}
