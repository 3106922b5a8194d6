/*
 * CommentBlock is an immutable feed block that holds a sequence of BlockItem entries. Every change
 * (adding an inline block, rebuilding from server data, removing or replacing one item) returns a
 * new CommentBlock, or returns this when nothing applies. update converts incoming data through a
 * Jackson ObjectMapper into comment content and action data, builds fresh items with
 * CommentItems.buildSequence and swaps out old items of the same classes. The companion builds, at
 * run time through reflective ClassLookup calls, the map key that update needs before converting,
 * and equals, hashCode and toString cover all six constructor values.
 */
package app

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import kotlin.sequences.Sequence

class CommentBlock(
    private val id : String,
    private val data : Sequence<BlockItem>,
    private val theme : JsonNode,
    val blockAction : AppScriptInfo?,
    private val shouldShowUserInitials : Boolean,
    val authorId : String?
) : FeedBlock(id, data, theme) {
    override fun blockId() = id
    override fun blockItems() = data
    override fun blockTheme() = theme

    /**
     * If any item already matches the id, this block is returned unchanged. Otherwise a new block
     * is returned only when data is an InlineBlockInfo and CommentItems.fromInlineBlock yields an
     * item; that item is appended after the existing ones.
     */
    override fun addInlineBlock(id: String, data: Any): FeedBlock {
        // Only add a new item when no existing item matches the id
        if (!{ _: String -> blockItems().any { it.matches(id) } }(id)) {
            (data as? InlineBlockInfo)?.also { info ->
                val CommentBlockRecyclerAdapter = CommentItems.fromInlineBlock(
                    info,
                    shouldShowUserInitials,
                    (data as InlineBlockInfo).getAuthorId()
                )

                // A null item makes this branch evaluate to null, which is discarded, so control
                // reaches the final return this.
                if (CommentBlockRecyclerAdapter != null) {
                    return CommentBlock(
                        blockId(),
                        blockItems().toMutableList().apply { add(CommentBlockRecyclerAdapter) }.asSequence(),
                        blockTheme(),
                        blockAction,
                        shouldShowUserInitials,
                        authorId
                    )
                } else null
            }
        } else return this

        return this
    }

    /**
     * Only an id equal to the block's own id triggers a rebuild; any other id falls through to a
     * copy whose items are unchanged.
     */
    override fun update(id: String, data: Any?, dataKey: Any?, mapper : ObjectMapper) : FeedBlock {
        if (id == blockId()) {
            // parentComment is null both when data is null and when conversion throws, because
            // runCatching swallows the exception.
            val parentComment = if (data != null) {
                kotlin.runCatching {
                    mapper.convertValue(
                        data,
                        object : TypeReference<CommentContent>() {})
                }.getOrNull()
            } else null

            // Any failure, whether in decodeString (its rethrown causes included) or in
            // conversion, leaves the block unchanged. The decoded string becomes the single key
            // that wraps dataKey, so that the map converts into MultipleActionBlockData.
            val blockData = kotlin.runCatching {
                val decoded = arrayOfNulls<Any>(1)
                decodeString(TextUtils.indexOf("", "") + 1, charArrayOf(), decoded)
                mapper.convertValue(
                    mapOf((decoded[0] as String).intern() to dataKey),
                    object: TypeReference<MultipleActionBlockData<CommentContent>>(){}
                )
            }.getOrNull() ?: return this

            // This local shadows the data parameter; from here on it means the newly built items.
            val data = CommentItems.buildSequence(parentComment, blockData.actions, shouldShowUserInitials)

            // Only the classes of the new items matter. If every new item is of one class X, each
            // old X is dropped, items of other classes keep their order, and the new items follow
            // them.
            val filteredOld = data.map { it::class.java }

            val mutableData = this.blockItems().toMutableList()
            mutableData.removeAll { filteredOld.contains(it::class.java) }
            mutableData.addAll(data)

            return withData(mutableData.asSequence())
        }

        // General process
        return this.withData(this.blockItems().map { item ->
            if (item.itemId() == id) { item } else { item }
        })
    }

    /**
     * The first matching item decides the result. If that item returns a replacement, it takes the
     * same index; if it returns null, it is dropped. When nothing matches, this is returned.
     */
    override fun removeItem(id: String) : FeedBlock {

        val index = this.blockItems().indexOfFirst { block -> block.matches(id) }
        if (index < 0) {
            return this
        }

        val newList = this.blockItems().toMutableList()
        // elementAt walks the sequence again up to index. It is safe only because index came from
        // indexOfFirst over the same sequence.
        val block = this.blockItems().elementAt(index).remove(id)
        if (block != null) {
            // update data
            newList[index] = block
        } else {
            // remove item
            newList.removeAt(index)
        }
        return this.withData(newList.asSequence())
    }

    /**
     * Only the first matching item is replaced, with the result of its own update(data, id); a
     * missing id returns this.
     */
    override fun updateItem(id: String, data: Any) : FeedBlock {
        val index = this.blockItems().indexOfFirst { block -> block.matches(id) }
        if (index < 0) {
            return this
        }

        val newList = this.blockItems().toMutableList().apply {
            set(index, this@CommentBlock.blockItems().elementAt(index).update(data, id))
        }
        return this.withData(newList.asSequence())
    }

    /**
     * Equality requires the same runtime class and equal values for all six fields, in the same
     * order that hashCode combines them.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            !(other is CommentBlock) -> return false
            blockId() != other.blockId() -> return false
            blockItems() != other.blockItems() -> return false
            blockTheme() != other.blockTheme() -> return false
            this.blockAction != other.blockAction -> return false
            this.shouldShowUserInitials != other.shouldShowUserInitials -> return false
            authorId != other.authorId -> return false

            else -> return true
        }
    }

    /**
     * The standard 31-multiplier combination is used. A null blockAction or authorId contributes
     * 0, and the boolean contributes 1 or 0.
     */
    override fun hashCode(): Int {
        var result = blockId().hashCode()
        result = 31 * result + blockItems().hashCode()
        result = 31 * result + blockTheme().hashCode()
        result = 31 * result + (blockAction?.hashCode() ?: 0)
        result = 31 * result + (if (shouldShowUserInitials) 1 else 0)
        result = 31 * result + (authorId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommentBlock(id=${blockId()}, data=${blockItems()}, theme=${blockTheme()}, blockAction=$blockAction, shouldShowUserInitials=$shouldShowUserInitials, authorId=$authorId)"
    }

    /**
     * Copies every field except the items, so that all mutators keep theme, action, initials flag
     * and author.
     */
    private fun withData(newData: Sequence<BlockItem>) =
        CommentBlock(
            blockId(),
            newData,
            blockTheme(),
            blockAction,
            shouldShowUserInitials,
            authorId
        )

    companion object {
        // Bytes read by methodName as successive amounts to subtract from a running value.
        @JvmField
        val METHOD_NAME_BYTES = byteArrayOf()
        const val METHOD_NAME_SEED = 133
        // Used twice: XORed with a constant as the key for DecoderState.prepare, and passed
        // unchanged as the third long to the per-character helper.
        private const val STRING_KEY = 4101443761514435684L

        // Decodes an obfuscated string and stores it in result[0]
        private fun decodeString(offset: Int, encoded: CharArray, result: Array<Any?>) {
            val state = DecoderState()
            val chars = DecoderState.prepare(STRING_KEY xor 0x91bf7b011c2f2c45uL.toLong(), encoded, offset)
            state.index = 4
            while (state.index < chars.size) {
                val decoded: CharArray
                try {
                    val helper = ClassLookup.load(
                        (50465 - Color.red(0)).toChar(),
                        TextUtils.indexOf("", '0', 0) + 4,
                        852 - (KeyEvent.getMaxKeyCode() shr 16)
                    ) as Class<*>
                    val first: Byte = 0
                    val second = (first - 1).toByte()
                    decoded = helper.getMethod(
                        methodName(first.toShort(), second.toShort(), (second + 1).toByte()),
                        Any::class.java, Any::class.java, Any::class.java
                    ).invoke(null, state, state, chars) as CharArray
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps the exception that Method.invoke wraps, so
                    // callers see the helper's own exception.
                    throw e.cause ?: e
                }
                // The position is saved before the helper call, so the store below uses the index
                // the char was computed for.
                val position = state.index
                // Each char past the header is XORed with the header char at index % 4. For
                // example, index 6 pairs with header char 2.
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val stateSeed = state.seed
                val key = STRING_KEY
                val decodedChar: Char
                try {
                    val helper = ClassLookup.load(
                        TextUtils.getTrimmedLength("").toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 18,
                        172 - TextUtils.indexOf("", "")
                    ) as Class<*>
                    val first = (METHOD_NAME_SEED and 3).toByte()
                    val second = (-first).toByte()
                    decodedChar = helper.getMethod(
                        methodName(first.toShort(), second.toShort(), (second + 1).toByte()),
                        java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE
                    ).invoke(null, mixed, stateSeed, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = decodedChar
                try {
                    (ClassLookup.load(
                        (KeyEvent.getModifierMetaStateMask().toByte() + 36530).toChar(),
                        View.getDefaultSize(0, 0) + 13,
                        Gravity.getAbsoluteGravity(0, 0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The header is left out, and callers read result[0] as a String.
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds the name of a decoder method from METHOD_NAME_BYTES
        private fun methodName(valueSeed: Short, indexSeed: Short, lengthSeed: Byte): String {
            var value = 119 - valueSeed * 52
            var index = indexSeed + 4
            val length = 1 - lengthSeed * 4
            val source: ByteArray? = METHOD_NAME_BYTES
            val out = ByteArray(length)
            var position = -1
            val last = length - 1
            if (source == null) {
                value = index + -last
                position = -1
            }
            while (true) {
                position++
                index++
                out[position] = value.toByte()
                if (position == last) {
                    // Masking with 0xFF maps each byte to a char from 0 to 255, so negative bytes
                    // do not become sign-extended chars.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
                }
                value += -source!![index]
            }
        }
    }
}
