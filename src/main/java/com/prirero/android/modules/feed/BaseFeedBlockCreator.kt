/*
 * Builds feed blocks that keep their inline child blocks and action lists in step with
 * notifications. The receiver from getBlockReloadReceiver sends document changes and plain
 * notifications to onReloadTriggered, and sends "blocks:remove", "blocks:update" and
 * "blocks:insert" payloads to onNotificationData. That method edits blockContent or actions in
 * place, and then createInnerBlocks, which subclasses supply, rebuilds the children. The companion
 * holds one shared mapper and a character table, key and seed bytes, which decodeString and
 * buildMethodName read, with some steps reached through reflection. The remaining helpers pick
 * which action list a footer shows and hide, clear or size its container.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.feed.data.BaseFeedContent
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers

import java.io.IOException

import o.AppLog
import o.CharPairState
import o.ClassResolver
import support.NotificationReloadReceiver

/**
 * Covers the unchecked Map casts on the notification payload in onNotificationData.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseFeedBlockCreator<C: BaseFeedContent, H: BlockCreator.BlockViewHolder>: NewBlockCreator<C, H>() {

    /**
     * Companion initializers run in textual order, so the init block fills cipherTable and
     * cipherKey before objectMapper is created and before any decodeString call.
     */
    companion object {
        // Seed bytes used to build the names of the reflectively invoked cipher steps
        @JvmField
        val methodNameBytes: ByteArray? = byteArrayOf()
        private var cipherTable: CharArray? = null
        private var cipherKey = '\u0000'

        /**
         * Must stay ahead of any decodeString call, because decodeString dereferences cipherTable
         * with !! and throws if it is still null.
         */
        init {
            initCipher()
        }

        private val objectMapper = ObjectMapperFactory.getMapper()

        private fun initCipher() {
            cipherTable = charArrayOf()
            cipherKey = '\u5726'
        }

        // Maps a single char through the reflectively resolved transform
        private fun transformChar(value: Char): Char {
            return try {
                (ClassResolver.resolve(47276.toChar(), 38, 1084) as Class<*>)
                    .getMethod("", Int::class.javaPrimitiveType)
                    .invoke(null, value.code) as Char
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target in an
                // InvocationTargetException, so the cause is rethrown to surface the real error.
                throw e.cause ?: e
            }
        }

        // Decodes an encoded string literal pair-wise against the cipher table and stores it in out[0]
        private fun decodeString(key: Byte, length: Int, encoded: CharArray, out: Array<Any?>) {
            // An empty table ends decoding at once with an empty result, before any reflective
            // call.
            if (cipherTable!!.isEmpty()) { out[0] = ""; return }
            val state = CharPairState()
            var table = cipherTable
            if (table != null) {
                // Each table entry is passed through transformChar into a fresh array, so the
                // stored cipherTable itself is never changed.
                val decodedTable = CharArray(table.size)
                for (i in table.indices) {
                    decodedTable[i] = transformChar(table[i])
                }
                table = decodedTable
            }
            // The transformed key is the grid width: a char code c sits at row c / tableKey and
            // column c % tableKey. For example, with width 5, code 12 is row 2, column 2. A width
            // of zero would make the division throw ArithmeticException.
            val tableKey = transformChar(cipherKey).code
            val output = CharArray(length)
            val pairLength: Int
            // Decoding works on pairs, so for an odd length the last char is unshifted by key
            // alone. For example, length 7 gives pairLength 6 and index 6 handled here.
            if (length % 2 != 0) {
                pairLength = length - 1
                output[pairLength] = (encoded[pairLength].code - key).toChar()
            } else {
                pairLength = length
            }
            if (pairLength > 1) {
                state.offset = 0
                while (state.offset < pairLength) {
                    state.firstChar = encoded[state.offset]
                    state.secondChar = encoded[state.offset + 1]
                    // A pair of identical chars skips the grid and both chars are shifted back by
                    // key.
                    if (state.firstChar == state.secondChar) {
                        output[state.offset] = (state.firstChar.code - key).toChar()
                        output[state.offset + 1] = (state.secondChar.code - key).toChar()
                    } else {
                        state.firstRow = state.firstChar.code / tableKey
                        state.firstColumn = state.firstChar.code % tableKey
                        state.secondRow = state.secondChar.code / tableKey
                        val column = try {
                            (ClassResolver.resolve(10161.toChar(), 3, 752) as Class<*>)
                                .getMethod(buildMethodName(0, 0, 0), Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java)
                                .invoke(null, state, state, tableKey, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // If both chars share a column, the second row steps up by one and wraps
                        // around. For example, row 0 with width 5 becomes 4.
                        if (column == state.secondColumn) {
                            try {
                                (ClassResolver.resolve(57012.toChar(), 18, 281) as Class<*>)
                                    .getMethod(buildMethodName(0, 0, 1), Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(null, state, state, tableKey, tableKey)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            state.secondRow = (state.secondRow + tableKey - 1) % tableKey
                            output[state.offset] = table!![state.firstRow * tableKey + state.firstColumn]
                            output[state.offset + 1] = table!![state.secondRow * tableKey + state.secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + tableKey - 1) % tableKey
                            state.secondColumn = (state.secondColumn + tableKey - 1) % tableKey
                            output[state.offset] = table!![state.firstRow * tableKey + state.firstColumn]
                            output[state.offset + 1] = table!![state.secondRow * tableKey + state.secondColumn]
                        } else {
                            // Otherwise the two chars swap columns, keeping their own rows.
                            output[state.offset] = table!![state.firstRow * tableKey + state.secondColumn]
                            output[state.offset + 1] = table!![state.secondRow * tableKey + state.firstColumn]
                        }
                    }
                    state.offset += 2
                }
            }
            // The XOR runs over the whole output, including the odd trailing char and the
            // identical-pair chars.
            for (i in 0 until length) {
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            out[0] = String(output)
        }

        // Builds a method name from the seed bytes
        private fun buildMethodName(count: Short, offset: Byte, seed: Byte): String {
            val source = methodNameBytes
            val size = count * 4 + 1
            var value = 70 - seed
            var position = 4 - offset * 2
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            if (source == null) {
                value = position + last
                index = -1
                position++
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value += source!![position]
                position++
            }
        }
    }

    protected abstract fun createInnerBlocks()

    override fun getReloadTriggers(): ReloadTriggers? {
        // Triggers in the block's own reloadOn take priority over the parent's. blockInfo must be
        // set, or !! throws.
        return if (blockInfo!!.reloadOn != null) ReloadTriggers(blockInfo!!.reloadOn) else super.getReloadTriggers()!!
    }

    override fun getBlockReloadReceiver(): BaseAppReloadReceiver? {
        return object : NotificationReloadReceiver() {
            override fun onDocumentChanged(changedDoc: HashMap<String, Any?>) = onReloadTriggered()

            override fun onNotify() = onReloadTriggered()

            /**
             * The payload is applied at once, while the rebuild is posted to the block view's
             * queue and runs later on its thread. For remove and insert, this means children are
             * also rebuilt inside onNotificationData before the posted rebuild runs.
             */
            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>) {
                this@BaseFeedBlockCreator.onNotificationData(notificationType, notificationData)
                viewHolder.blockView.post {
                    this@BaseFeedBlockCreator.createInnerBlocks()
                }
            }
        }
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>) {
        when (notificationType) {
            "blocks:remove" -> {
                // Ids match ignoring case. Only the first matching inline block is removed, and
                // children are rebuilt only when a match was found.
                val blockIdForRemove = notificationData["target"] as String?
                val contentBlocks = blockContent!!.inlineBlocks
                val iterator = contentBlocks.iterator()
                while (iterator.hasNext()) {
                    if ((iterator.next().id.equals(blockIdForRemove, true))) {
                        iterator.remove()
                        createInnerBlocks()
                        return
                    }
                }
            }

            "blocks:update" -> {
                // Updates addressed to another block id, compared ignoring case, are ignored.
                if (!id.equals(notificationData["target"] as String?, true)) return

                var success = true
                // The payload must contain an "updates" map. Its "content" and decoded-key entries
                // are each optional.
                val updates = notificationData["updates"] as Map<String, Any?>
                val contentUpdates = updates["content"] as Map<String, Any?>?
                val decodedKey = arrayOfNulls<Any>(1)
                decodeString(82, 7, charArrayOf(), decodedKey)
                val actionsUpdates = updates[(decodedKey[0] as String).intern()] as Map<String, Any?>?

                if (contentUpdates != null) {
                    // The map is written to bytes and read back into the existing object, so only
                    // the fields present in the map change and the rest keep their values.
                    try {
                        objectMapper.readerForUpdating(blockContent)
                            .readValue<Any>(objectMapper.writeValueAsBytes(contentUpdates))
                    } catch (e: IOException) {
                        AppLog.error(javaClass.toString(), "Parsing failed onUpdate")
                        // A failed merge skips setupBlockView, but a merge that already succeeded
                        // in the other branch stays applied.
                        success = false
                    }
                }

                if (actionsUpdates != null) {
                    try {
                        objectMapper.readerForUpdating(actions)
                            .readValue<Any>(objectMapper.writeValueAsBytes(actionsUpdates))
                    } catch (e: IOException) {
                        AppLog.error(javaClass.toString(), "Parsing failed onUpdate")
                        success = false
                    }
                }

                if (success) setupBlockView()
            }

            "blocks:insert" -> {
                if (!id.equals(notificationData["target"] as String?, true)) return

                val inlineBlockInfo = objectMapper.convertValue(notificationData["block"], InlineBlockInfo::class.java)
                // An equal block already in the list is not added again, yet children are rebuilt
                // either way.
                if (!blockContent!!.inlineBlocks.contains(inlineBlockInfo)) {
                    blockContent!!.inlineBlocks.add(inlineBlockInfo)
                }
                createInnerBlocks()
            }
        }
    }

    /**
     * Priority is footerActions, then footerBlock, then leftActions. For example, if footerActions
     * is empty and footerBlock has two buttons, footerBlock is returned even when leftActions also
     * has items.
     */
    internal fun getFooterActionList(multipleBlockDataActions: MultipleActionBlockData<*>.Actions): List<AppScriptButton> {
        val feedToolbarActions = multipleBlockDataActions.feedToolbarActions
        return if (hasFooterActions(feedToolbarActions)) {
            feedToolbarActions.footerActions
        } else if (hasBlockActions(feedToolbarActions)) {
            feedToolbarActions.footerBlock
        } else {
            multipleBlockDataActions.leftActions
        }
    }

    internal fun hasFooterActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return feedToolbarActions.footerActions.isNotEmpty()
    }

    internal fun hasBlockActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return feedToolbarActions.footerBlock.isNotEmpty()
    }

    internal fun hasLeftActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return feedActions.leftActions.isNotEmpty()
    }

    internal fun hasRightActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return feedActions.rightActions.isNotEmpty()
    }

    internal fun isActionListEmpty(actions: List<*>): Boolean{
        return actions.isEmpty()
    }

    internal fun showOrHideActionContainer(actions: List<*>, actionsContainer: ViewGroup) {
        if (isActionListEmpty(actions)) {
            // GONE rather than INVISIBLE, so an empty container takes up no layout space.
            actionsContainer.visibility = View.GONE
        } else {
            actionsContainer.visibility = View.VISIBLE
        }
    }

    internal fun cleanActionsContainer(actionsContainer: ViewGroup) {
        actionsContainer.removeAllViews()
    }

    /**
     * getDimension returns the resource already converted to pixels for the current display, as a
     * float.
     */
    internal fun getFooterToolbarTextSize(context: Context): Float =
        context.resources.getDimension(R.dimen.blocks_feed_footer_toolbar_text_size)

    internal fun getFooterBlockTextSize(context: Context): Float =
        context.resources.getDimension(R.dimen.blocks_feed_footer_block_text_size)

}
