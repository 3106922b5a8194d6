/*
 * Builds and binds the view for an inline reply block in the feed. It shows a profile picture or
 * initials, the name, time and message with links, an optional image or video, a footer of
 * app-script buttons, and nested replies. setupBlockView fills the holder from blockContent and
 * actions, then builds the footer and the nested replies. Nested replies use their own block
 * creators, which are kept in cachedBlockCreators between binds so matching replies reuse their
 * views and only new ones fade in. A "load previous" button runs an app script in the background
 * and puts the returned replies at the front of blockContent.inlineBlocks, guarded by isLoading.
 */
package com.prirero.android.modules.feed

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.samsara.beyond23.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import androidx.core.widget.TextViewCompat
import o.ClassResolver
import o.DecoderState
import o.ImageLoader
import o.toInitials
import o.ServiceLocator
import o.BlockColors
import shared.ErrorLogger
import shared.InitialsDrawable
import shared.addExtraSpacingBetweenChildren
import shared.applyDefaults
import shared.getClickedActivity

class InlineBlockCreator :
    BaseFeedBlockCreator<InlineContent, InlineBlockCreator.InlineBlockViewHolder>() {

    companion object {
        /**
         * Starting view id for nested reply creators. createInnerBlocks resets viewId to it on
         * every pass.
         */
        private const val TOP_LEVEL = 1
        /**
         * Set as the tag of the "load previous" TextView.
         */
        private const val VIEW_TAG_LOAD_MORE_INNER_BLOCKS = "LoadMoreInnerBlocks"

        /**
         * Byte steps read by decodeReflectName, starting one past its computed start index.
         */
        @JvmField
        val reflectNameTable = byteArrayOf()

        /**
         * Byte steps read by decodeFieldName; the check in showExpandedVideoDialog also reads its
         * element 14 to build seeds.
         */
        @JvmField
        val fieldNameTable = byteArrayOf()

        /**
         * Byte steps read by decodeByteName. The check reads elements 7, 25, 32 and 35 as seeds.
         */
        private var byteNameTable = byteArrayOf()
        /**
         * Picks the byte-array branch of decodeCharName; it is checked before the other two
         * inputs.
         */
        private var useByteInput = false
        private var useCharInput = false
        private var charNameTable: CharArray? = null
        private var charNameKey = 0

        /**
         * Runs once when the class loads, so the flags and key are set before any decode call.
         */
        init {
            initCharNameTable()
        }

        @JvmStatic
        fun initCharNameTable() {
            // Both flags end up true, so decodeCharName takes the byte branch and never reaches
            // the char branch.
            useByteInput = true
            charNameTable = charArrayOf()
            useCharInput = true
            charNameKey = -1125217593
        }

        // Decodes a name from the masked char table, reading the given input in reverse order
        private fun decodeCharName(input: ByteArray?, offset: Int, chars: CharArray?, codes: IntArray?, out: Array<Any?>) {
            val state = DecoderState()
            var table = charNameTable
            // Unmasks into a fresh array on every call, so charNameTable itself stays masked.
            if (table != null) {
                val length = table.size
                val unmasked = CharArray(length)
                for (i in 0 until length) {
                    unmasked[i] = (table[i].code.toLong() xor 0x2151ec62bcee8a8aL).toInt().toChar()
                }
                table = unmasked
            }
            // The same mask combined with charNameKey gives the amount subtracted from each
            // character looked up in the table.
            val key = (0x2151ec62bcee8a8aL xor charNameKey.toLong()).toInt()
            // Output goes into out[0] because the function returns nothing. The first flag that is
            // set picks which of the three inputs is read, and the unused inputs may be null.
            if (useByteInput) {
                state.length = input!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Reads the input from last to first. With three elements, decoded[0] comes
                    // from input[2]; each byte plus offset is the table index.
                    decoded[state.index] = (table!![input[state.length - 1 - state.index] + offset].code - key).toChar()
                    state.index++
                }
                out[0] = String(decoded)
                return
            }
            if (useCharInput) {
                state.length = chars!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded[state.index] = (table!![chars[state.length - 1 - state.index].code - offset].code - key).toChar()
                    state.index++
                }
                out[0] = String(decoded)
                return
            }
            state.length = codes!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] = (table!![codes[state.length - 1 - state.index] - offset].code - key).toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        // Decodes a field name from the field name table
        private fun decodeFieldName(lengthSeed: Short, indexSeed: Int, valueSeed: Int): String {
            // The seeds set the table start, the first byte value and the length. For example,
            // lengthSeed 1 gives 28 - 23 = 5 bytes.
            var index = indexSeed * 27 + 4
            var value = 119 - valueSeed * 37
            val length = 28 - lengthSeed * 23
            val decoded = ByteArray(length)
            var position = -1
            val last = length - 1
            // Writes the current value, stops once the last position is filled, and otherwise
            // subtracts the next table byte. A name of n bytes reads n - 1 table entries, and each
            // byte becomes one ISO-8859-1 character.
            while (true) {
                position++
                decoded[position] = value.toByte()
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                val step = fieldNameTable[index]
                index++
                value -= step
            }
        }

        // Decodes a class or method name from the reflection name table
        private fun decodeReflectName(valueSeed: Int, lengthSeed: Byte, indexSeed: Int): String {
            // Length is lengthSeed * 37 + 5, so seed 0 gives 5 bytes and seed 1 gives 42. The
            // start index is 44 - indexSeed * 41, so seed 1 starts at 3.
            var value = 119 - valueSeed * 20
            val length = lengthSeed * 37 + 5
            var index = 44 - indexSeed * 41
            val decoded = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                // The index advances before it is read, so with indexSeed 1 the first step reads
                // table index 4. Each step subtracts that byte and adds 3.
                position++
                index++
                value = value - reflectNameTable[index] + 3
            }
        }

        // Decodes a class or method name from the byte name table
        private fun decodeByteName(valueSeed: Short, lengthSeed: Short, indexSeed: Byte, out: Array<Any?>) {
            // Starts at valueSeed + 97, at index indexSeed + 4, with lengthSeed * 7 + 16 bytes.
            // For example, lengthSeed 0 gives 16.
            var value = valueSeed + 97
            var index = indexSeed + 4
            val length = lengthSeed * 7 + 16
            val decoded = ByteArray(length)
            var position = -1
            val last = length - 1
            while (true) {
                position++
                decoded[position] = value.toByte()
                if (position == last) {
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                // Unlike decodeReflectName, this reads the table before advancing the index, and
                // each step adds the byte minus 4.
                value = value + byteNameTable[index] - 4
                index++
            }
        }
    }

    /**
     * Numbers the views of nested creators built in one pass. It is post-incremented only for new
     * creators, so three new replies get 1, 2 and 3.
     */
    var viewId: Int = TOP_LEVEL

    /**
     * Creators of the nested replies from the last createInnerBlocks pass, in display order.
     * getCachedBlockCreator searches it to reuse views, and it is replaced at the end of each pass
     * that has replies.
     */
    private val cachedBlockCreators = mutableListOf<BlockCreator<out BlockContent, *, *>?>()

    /**
     * True while a "load previous" request runs. Both the failure handler and the end of the
     * coroutine clear it.
     */
    var isLoading = false

    /**
     * Passes the unregister call to every cached nested creator, so the replies stop listening
     * together with their parent.
     */
    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        for (blockCreator: BlockCreator<out BlockContent, *, *>? in cachedBlockCreators) {
            blockCreator?.unregisterFromChanges()
        }
    }

    /**
     * Needs viewHolder, blockContent, actions and blockInfo with embeddedBlockData to be non-null;
     * any missing one throws at its !!. Returns this so calls can be chained with themeBlockView,
     * as createInnerBlocks does.
     */
    override fun setupBlockView(): InlineBlockCreator {
        super.setupBlockView()

        // Clears any picture left from an earlier bind before the new one loads or initials are
        // drawn.
        viewHolder!!.ivProfile.setImageDrawable(null)

        // Replies below level 1 drop the avatar's left margin. Level 1 keeps the margin from the
        // layout.
        if (blockContent!!.level != 1) {
            val layoutParams = viewHolder!!.ivProfile.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = 0
            viewHolder!!.ivProfile.layoutParams = layoutParams
        }

        val avatarUrl: String = blockContent!!.avatarUrl
        // The placeholder avatar, when the repository's setting allows it, shows initials instead
        // of loading. A failed load also falls back to initials.
        if (avatarUrl.contains("icon.nophoto/file.png") && ServiceLocator.eventRepository().shouldShowUserInitials) {
            showUserInitials()
        } else {
            ImageLoader.load(
                avatarUrl,
                viewHolder!!.ivProfile,
                object : ImageLoader.ImageLoadCallback() {
                    override fun onLoadingFailed(exception: Exception?) {
                        showUserInitials()
                    }
                })
        }

        viewHolder!!.tvName.text = blockContent!!.titleText
        viewHolder!!.tvTime.text = blockContent!!.time
        viewHolder!!.tvComment.text = blockContent!!.message
        // Must run before FeedHelper.setImage, which receives the video URL and id that
        // setupVideoView stores on the holder.
        setupVideoView()

        FeedHelper.setImage(
            blockContent!!.imageUrl,
            viewHolder!!.imageLayout,
            viewHolder!!.ivImage,
            blockContent!!.isVideoContent,
            viewHolder!!.videoUrlWithPath,
            viewHolder!!.videoId,
            blockContent!!.imageAspectRatio
        )
        // If linkify throws an index error, it is logged and the message keeps the plain text set
        // above.
        try {
            FeedHelper.linkify(
                viewHolder!!.tvComment, blockContent!!.links,
                actions!!.links
            )
        } catch (t: IndexOutOfBoundsException) {
            ErrorLogger.logError(
                this.javaClass.simpleName,
                "Error while applying feed links: ",
                t
            )
        }

        // The footer is built from the embedded block data's actions, while links and profile taps
        // come from actions.
        setupFooter(blockInfo!!.embeddedBlockData!!.actions, viewHolder!!.llActions)

        try {
            val appScriptInfo: AppScriptInfo = actions!!.feedProfile
            // One listener is shared by the picture and the name, so tapping either runs the same
            // profile script.
            val appScriptButtonClickListener = AppScriptButtonClickListener(appScriptInfo)
            viewHolder!!.ivProfile.setOnClickListener(appScriptButtonClickListener)
            viewHolder!!.tvName.setOnClickListener(appScriptButtonClickListener)
        } catch (e: NullPointerException) {
            // a reply without a feed_profile action: its picture and name take no tap
        }

        // Runs last, so nested replies are rebuilt after the parent's own views and footer are
        // set.
        createInnerBlocks()

        return this
    }

    /**
     * Does nothing when the title is null or toInitials returns null. The initials are set as the
     * background, not the image drawable. It is called directly and from the image-load failure
     * callback.
     */
    private fun showUserInitials() {
        blockContent?.titleText?.let { userName ->
            userName.toInitials()?.let { initials ->
                viewHolder!!.ivProfile.background = InitialsDrawable.generateDefaultDrawable(initials)
            }
        }
    }

    /**
     * The URI is stored first because setVideoListeners returns early without videoUrlWithPath.
     */
    private fun setupVideoView() {
        setVideoUri()
        showPlayFullScreenVideoIcon()
        setVideoListeners()
    }

    /**
     * Only a non-null videoUrl updates the holder. The URL is resolved through
     * ImageLoader.resolveUrl before it is stored.
     */
    private fun setVideoUri() {
        if (viewHolder != null) {
            if (blockContent!!.videoUrl != null) {
                viewHolder!!.videoUrlWithPath = ImageLoader.resolveUrl(blockContent!!.videoUrl)
                viewHolder!!.videoId = blockContent?.videoId
            }
        }
    }

    private fun showPlayFullScreenVideoIcon() {
        if (viewHolder != null) {
            if (blockContent!!.isVideoContent) {
                viewHolder!!.playFullScreenVideo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The image area opens the player only once a resolved video URL is on the holder.
     */
    private fun setVideoListeners() {
        if (viewHolder == null || viewHolder!!.videoUrlWithPath == null) return

        viewHolder!!.imageLayout.setOnClickListener {
            showExpandedVideoDialog()
        }
    }

    /**
     * Before opening the player, a guarded check decides whether to reuse stored check values or
     * compute them again. It compares two values from the result and throws on a mismatch, so
     * navigation happens only when the check passes or yields no values.
     */
    private fun showExpandedVideoDialog() {
        // Integrity check: reuse the cached check values or compute them again when they are stale
        if (fieldNameTable.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        var checkValues: Array<*>? = null
        // Refresh is true when no timestamp is stored yet or the stored one is stale. Any
        // reflective failure here becomes a RuntimeException with no cause.
        val refresh: Boolean = try {
            val holderClass = ClassResolver.resolve(
                ((ViewConfiguration.getEdgeSlop() shr 16) + 64500).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 24,
                View.MeasureSpec.getMode(0) + 106
            ) as Class<*>
            val nameByte = (fieldNameTable[14] - 1).toByte()
            val timestamp = holderClass.getField(
                decodeFieldName(nameByte.toShort(), nameByte.toInt(), fieldNameTable[14].toInt())
            ).getLong(null)
            // A stored timestamp of -1 means nothing has been computed yet.
            if (timestamp == -1L) {
                true
            } else {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val clockClassName = arrayOfNulls<Any>(1)
                decodeCharName(byteArrayOf(), 128 - zoomControlsTimeout.compareTo(0L), null, null, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeCharName(byteArrayOf(), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 127, null, null, clockMethodName)
                // Stale means more than 1937 ms by the reflected clock. For example, stamp 10000
                // and clock 12000 give 11937 < 12000, so it refreshes.
                timestamp + 1937L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // When still fresh, the array stored by an earlier refresh is read from its holder field.
        if (!refresh) {
            val holderClass = ClassResolver.resolve(
                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 64500).toChar(),
                23 - TextUtils.lastIndexOf("", '0', 0, 0),
                106 - ExpandableListView.getPackedPositionGroup(0L)
            ) as Class<*>
            val nameByte = fieldNameTable[14]
            checkValues = holderClass.getField(
                decodeFieldName(nameByte.toShort(), nameByte.toInt(), (nameByte - 1).toByte().toInt())
            ).get(null) as Array<*>
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodeCharName(byteArrayOf(), 127 - (ViewConfiguration.getLongPressTimeout() shr 16), null, null, contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeCharName(byteArrayOf(), (ViewConfiguration.getWindowTouchSlop() shr 8) + 127, null, null, contextMethodName)
            // A null context leaves checkValues null, so the comparison below is skipped and the
            // player still opens.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context != null) {
                val checkId: Int = try {
                    val idClassName = arrayOfNulls<Any>(1)
                    decodeByteName(
                        byteNameTable[32].toShort(),
                        byteNameTable[25].toShort(),
                        (byteNameTable[25].toInt() or 0x25).toByte(),
                        idClassName
                    )
                    val idClass = Class.forName(idClassName[0] as String)
                    val idMethodName = arrayOfNulls<Any>(1)
                    decodeByteName(
                        (byteNameTable[32] - 1).toByte().toShort(),
                        byteNameTable[25].toShort(),
                        byteNameTable[35],
                        idMethodName
                    )
                    // The method is called with this creator as its only argument and returns an
                    // Int id. The catch unwraps the reflection wrapper so the original cause is
                    // thrown.
                    idClass.getMethod(idMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                checkValues = try {
                    val checkClass = Class.forName(decodeReflectName(1, 1, 1))
                    val checkMethodName = decodeReflectName(0, 0, 0)
                    val parameterClassName = arrayOfNulls<Any>(1)
                    decodeByteName(
                        byteNameTable[25].toShort(),
                        byteNameTable[7].toShort(),
                        byteNameTable[25],
                        parameterClassName
                    )
                    // Called with the application context, the id and 4. The result must be an
                    // array whose first two elements are IntArrays, as the comparison below reads
                    // them.
                    checkClass.getMethod(
                        checkMethodName,
                        Class.forName(parameterClassName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checkId, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val valuesHolderClass = ClassResolver.resolve(
                    (View.resolveSize(0, 0) + 64500).toChar(),
                    24 - TextUtils.indexOf("", "", 0, 0),
                    android.os.Process.getGidForName("") + 107
                ) as Class<*>
                val valuesNameByte = fieldNameTable[14]
                // Values are stored before the timestamp. If reading the clock fails, the old
                // timestamp stays and the next call computes again.
                valuesHolderClass.getField(
                    decodeFieldName(valuesNameByte.toShort(), valuesNameByte.toInt(), (valuesNameByte - 1).toByte().toInt())
                ).set(null, checkValues)
                val now: Long = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeCharName(byteArrayOf(), (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 127, null, null, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeCharName(byteArrayOf(), 128 - uptimeMillis.compareTo(0L), null, null, clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolderClass = ClassResolver.resolve(
                    (64500 - View.getDefaultSize(0, 0)).toChar(),
                    (ViewConfiguration.getTapTimeout() shr 16) + 24,
                    106 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                ) as Class<*>
                val timestampNameByte = (fieldNameTable[14] - 1).toByte()
                // Stores the new time in the field the freshness test reads, which starts the next
                // 1937 ms window.
                timestampHolderClass.getField(
                    decodeFieldName(timestampNameByte.toShort(), timestampNameByte.toInt(), fieldNameTable[14].toInt())
                ).set(null, now)
            }
        }

        // Element 1 holds the expected value and element 0 the actual one; only index 0 of each
        // IntArray is compared.
        if (checkValues != null) {
            val expected = (checkValues[1] as IntArray)[0]
            val actual = (checkValues[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, two methods reached by name each receive the whole array. Then a
                // RuntimeException carrying the actual value is thrown, so the player never opens.
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    (ClassResolver.resolve(
                        (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 36,
                        1146 - Color.red(0)
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, checkValues)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    (ClassResolver.resolve(
                        (-1 - android.os.Process.getGidForName("")).toChar(),
                        TextUtils.indexOf("", '0') + 37,
                        TextUtils.getOffsetBefore("", 0) + 1146
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, checkValues)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                throw RuntimeException(actual.toString())
            }
        }
        }

        // Nothing opens if no activity is found for the image view or it has no navController. The
        // !! on the URL holds because the click listener is only registered when it is set.
        if (viewHolder != null) {
            val activity = viewHolder!!.ivImage.getClickedActivity()
            activity?.navController?.let {
                it.navigate(R.id.to_fragment_player,
                    PlayerFragment.playerArgs(viewHolder!!.videoUrlWithPath!!, null, true), null, null)
            }
        }
    }

    /**
     * The action list is computed once. It decides the container's visibility and supplies the
     * buttons added after the container is cleaned. The action listener calls this again to redraw
     * the footer.
     */
    fun setupFooter(multipleBlockDataActions: MultipleActionBlockData<*>.Actions, actionContainer: ViewGroup) {
        val leftActions: List<AppScriptButton> = getFooterActionList(multipleBlockDataActions)
        showOrHideActionContainer(leftActions, actionContainer)
        cleanActionsContainer(actionContainer)

        addLeftAppScriptActions(leftActions, actionContainer)
    }

    fun addLeftAppScriptActions(
        leftActions: List<*>,
        actionsContainer: ViewGroup
    ) {
        // One FooterToolbarAction, built from the container's context, is shared by every button
        // in this footer.
        addAppScriptActions(leftActions, actionsContainer, initFooterToolbarAction(actionsContainer.context))
    }

    fun initFooterToolbarAction(context: Context?): FooterToolbarAction {
        // A null context throws here.
        return FooterToolbarAction(context!!)
    }

    fun addAppScriptActions(
        leftActions: List<*>,
        actionsContainer: ViewGroup?,
        footerToolbarAction: FooterToolbarAction
    ) {
        for (index in leftActions.indices) {
            // Entries may already be AppScriptButtons or raw values that Jackson's convertValue
            // maps into one.
            val appScriptButton = if (leftActions[index] is AppScriptButton) leftActions[index] as AppScriptButton else ObjectMapperFactory.getMapper().convertValue(leftActions[index], AppScriptButton::class.java)

            // Only the first button removes the parent's left padding and keeps the right. Later
            // buttons reuse the same toolbar action without changing those flags.
            if (index == 0) {
                footerToolbarAction.setRemoveLeftParentPadding(true)
                footerToolbarAction.setRemoveRightParentPadding(false)
            }

            // Each button gets this holder, blockInfo and mBlockLeftActionListener, so a
            // successful action comes back to onSuccess.
            appScriptButton.addAction(actionsContainer,
                viewHolder, blockInfo, mBlockLeftActionListener, footerToolbarAction)
        }
    }

    protected fun addLoadMoreNestedBlocksButton() {
        val tvLoadMore = TextView(viewHolder!!.itemView.context)
        TextViewCompat.setTextAppearance(tvLoadMore, R.style.SocialFeed_InlineButton)
        tvLoadMore.applyDefaults()

        tvLoadMore.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvLoadMore.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // 4 dp in pixels, truncated. For example, density 2.0 gives 8 px above and below.
        val px: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f, tvLoadMore.resources.displayMetrics
        ).toInt()
        tvLoadMore.setPadding(0, px, 0, px)
        tvLoadMore.tag = VIEW_TAG_LOAD_MORE_INNER_BLOCKS

        // The label is null when actions or loadPrevious is missing; createInnerBlocks only adds
        // the button when loadPrevious exists.
        tvLoadMore.text = actions?.loadPrevious?.label
        tvLoadMore.setOnClickListener {
            // Taps are ignored while a request is running, so each page is requested once at a
            // time.
            if (isLoading) return@setOnClickListener

            isLoading = true
            tvLoadMore.text = ServiceLocator.translations().translate("general.loading_data")
            tvLoadMore.setTextColor(0xFF969696.toInt())
            tvLoadMore.background = null

            // Runs on the application-wide scope, so the request outlives this view.
            ServiceLocator.applicationScope.launch {
                val adjustableBlockInfo = blockInfo as AdjustableSizeBlockInfo<*, *>?
                val appScriptInfo: AppScriptInfo = adjustableBlockInfo!!.embeddedBlockData.actions.loadPrevious
                // Add load more params
                with(appScriptInfo) {
                    // The page parameter is set to blockContent.previousPage before the script
                    // runs.
                    val params: MutableMap<String, Any> = cloneParams()
                    params["page"] = blockContent!!.previousPage
                    setParams(params)
                }
                // Takes the first list the flow emits. A failure is logged in catch, the flow ends
                // empty, firstOrNull gives null, and the result is an empty list.
                val newInnerBlocks = ServiceLocator.appScriptsExecutor()
                    .executeAppScriptFlow<List<InlineBlockInfo>>(appScriptInfo)
                    .catch { exception: Throwable ->
                        ErrorLogger.log(exception)
                        isLoading = false
                    }
                    .firstOrNull() ?: emptyList()

                // The load is over; a failed one emitted nothing and adds no replies
                isLoading = false
                // Older replies go at index 0, above the existing ones. This changes only the
                // data; views show them the next time createInnerBlocks runs.
                blockContent?.inlineBlocks?.addAll(0, newInnerBlocks)
            }
        }
        // A spacer always goes before the button. One goes after it only when replies follow, so
        // the list never ends in a spacer.
        viewHolder!!.llInnerBlocks.addExtraSpacingBetweenChildren("")
        viewHolder!!.llInnerBlocks.addView(tvLoadMore)
        if (blockContent!!.inlineBlocks.isNotEmpty()) {
            viewHolder!!.llInnerBlocks.addExtraSpacingBetweenChildren("")
        }
    }

    /**
     * Rebuilds the nested area from scratch: the optional load button on top, then each reply in
     * order with spacers between.
     */
    override fun createInnerBlocks() {
        viewHolder!!.llInnerBlocks.removeAllViews()

        if (canLoadMoreNestedBlocks()) {
            addLoadMoreNestedBlocksButton()
        }

        if (hasNestedBlocks()) {
            // Create new collection of created block creators
            val innerBlockCreators = mutableListOf<BlockCreator<out BlockContent, *, *>?>()
            viewId = TOP_LEVEL
            for (i in 0 until blockContent!!.inlineBlocks.size) {
                // Without the load button, nothing has added the leading spacer yet, so it is
                // added before the first reply.
                if (i == 0 && !canLoadMoreNestedBlocks()) {
                    viewHolder!!.llInnerBlocks.addExtraSpacingBetweenChildren("")
                }
                val inlineBlockInfo = blockContent!!.inlineBlocks[i]
                val cachedOrNewBlockCreator =
                    getCachedBlockCreator(inlineBlockInfo)

                val isNewBlockCreator = cachedOrNewBlockCreator == null
                // A matching cached creator is reused as it is. Otherwise a new one is created
                // with the next viewId, then set up and themed.
                val blockCreator = cachedOrNewBlockCreator ?: inlineBlockInfo.newBlockCreator
                    .createNewBlockView(viewHolder!!.llInnerBlocks, viewId++).setupBlockView()
                    .themeBlockView()

                val view = blockCreator.viewHolder!!.blockView
                // removeAllViews detached the cached views, so they are added back. The parent
                // check avoids addView's exception for a view that already has a parent.
                if (view.parent == null) {
                    viewHolder!!.llInnerBlocks.addView(view)
                }

                if (isNewBlockCreator) {
                    // Only new replies fade in, from 10% to full opacity over 400 ms. Reused ones
                    // appear at once.
                    ObjectAnimator.ofFloat(view, "alpha", 0.10f, 1.0f).apply {
                        duration = 400L
                        start()
                    }
                }

                // Spacers go only between replies. Three replies give reply, spacer, reply,
                // spacer, reply after any leading spacer.
                if (i < blockContent!!.inlineBlocks.size - 1) {
                    viewHolder!!.llInnerBlocks.addExtraSpacingBetweenChildren("")
                }

                innerBlockCreators.add(blockCreator)
            }

            // Old creators not reused in this pass, compared by identity, are unregistered before
            // the cache takes this pass's list. With no replies, this block is skipped and the
            // cache is left as it was.
            cachedBlockCreators.filter { old -> innerBlockCreators.none { it === old } }.forEach { it?.unregisterFromChanges() }
            cachedBlockCreators.clear()
            cachedBlockCreators.addAll(innerBlockCreators)
        }
    }

    /**
     * Returns the first cached creator whose isFromBlockInfo accepts the given block, or null when
     * none matches or the cache is empty. A null entry or a null argument throws at its !!.
     */
    fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): BlockCreator<out BlockContent, *, *>? {
        for (blockCreator: BlockCreator<out BlockContent, *, *>? in cachedBlockCreators) {
            if (blockCreator!!.isFromBlockInfo(blockInfo!!)) {
                return blockCreator
            }
        }
        return null
    }

    override fun themeBlockView(): InlineBlockCreator {
        // The name is always bold. The item background comes from the "background" entry of the
        // FEED_INLINE colours, with Jackson's NullNode passed as the theme node.
        viewHolder!!.tvName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        Themer.applyView(
            viewHolder!!.itemView, NullNode.getInstance(),
            BlockColors.colorsFor(BlockType.FEED_INLINE)["background"] as ContrastModeColor?)
        return this
    }

    private fun hasNestedBlocks(): Boolean {
        val inlineBlocks: List<InlineBlockInfo> = blockContent!!.inlineBlocks
        return inlineBlocks.isNotEmpty()
    }

    /**
     * True only when a loadPrevious action exists and previousPage is non-null and non-empty.
     */
    private fun canLoadMoreNestedBlocks(): Boolean {
        // Check if load previous action is defined or not
        if (actions?.loadPrevious != null) {
            // Check if previous page exists
            if (blockContent!!.previousPage != null) {
                // Check if list is not empty
                if (blockContent!!.previousPage.size > 0) {
                    return true
                }
            }
        }
        return false
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
    }

    /**
     * The onClick listener for Left actions
     */
    private val mBlockLeftActionListener =
        object : AppScriptButtonClickListener.OnResult {
            // Ignores actions with neither an icon nor a label. Otherwise the left action with the
            // same order in the given blockInfo is replaced by the returned one, and the footer is
            // redrawn from this creator's current actions.
            override fun onSuccess(
                viewHolder: BlockCreator.BlockViewHolder?,
                action: AppScriptButton?,
                blockInfo: BlockInfo<*, *>?,
                actions: List<AppScriptButton>
            ) {
                if (action?.iconUrl == null && action?.label == null) return

                val leftActionsList = (blockInfo!! as AdjustableSizeBlockInfo<*, *>)
                    .embeddedBlockData.actions.leftActions

                // Get the latest actions info
                val actions: MultipleActionBlockData<*>.Actions = this@InlineBlockCreator.blockInfo!!.embeddedBlockData!!.actions

                var likeAction: AppScriptButton
                for (i in leftActionsList.indices) {
                    likeAction = ObjectMapperFactory.getMapper().convertValue(leftActionsList[i], AppScriptButton::class.java)
                    // action is non-null here, because a null action has a null icon and label and
                    // returned above.
                    if (likeAction.order == action!!.order) {
                        // Only the first matching order is replaced. If nothing matches, the
                        // footer is left as it is.
                        leftActionsList[i] = action

                        // Redraw the footer after the action
                        viewHolder?.itemView?.post { setupFooter(actions, (viewHolder as InlineBlockViewHolder).llActions) }
                        return
                    }
                }
            }

            // Errors leave the footer and the action list unchanged.
            override fun onError(
                throwable: Throwable?, viewHolder: BlockCreator.BlockViewHolder?,
                blockInfo: BlockInfo<*, *>?
            ) {
            }
        }

    /**
     * Looks up every view once when the holder is made. A layout missing any of these ids fails
     * here at the !!.
     */
    class InlineBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val ivProfile: ImageView = blockView.findViewById<ImageView>(R.id.ivProfile)!!
        val tvName: TextView = blockView.findViewById<TextView>(R.id.tvName)!!
        val tvTime: TextView = blockView.findViewById<TextView>(R.id.tvTime)!!
        val tvComment: TextView = blockView.findViewById<TextView>(R.id.tvComment)!!
        val ivImage: ImageView = blockView.findViewById<ImageView>(R.id.ivCommentImage)!!
        val llActions: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llActions)!!
        val llInnerBlocks: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llInnerBlocks)!!
        val imageLayout: ViewGroup = blockView.findViewById<ViewGroup>(R.id.rlImage)!!
        var playFullScreenVideo: ImageView = blockView.findViewById<ImageView>(R.id.playFullScreenVideo)!!
        /**
         * Set by setVideoUri. FeedHelper.setImage and the image click listener read it; a null
         * value means no player listener is added.
         */
        var videoUrlWithPath: String? = null
        var videoId: String? = null

        /**
         * Points the base holder at the name view as the block's title.
         */
        override fun getBlockTitleId(): Int = R.id.tvName
    }
}
