/*
 * Holds an ordered sequence of sub blocks and never changes itself: every removal or update builds
 * a new copy through withData, which keeps id, action, shouldShowUserInitials and authorId.
 * updateBlock picks its path by payload. A labelled map goes to the sub block holding the target,
 * an InlineBlockInfo adds one sub block, and anything else is read as a list that replaces the
 * inline sub blocks.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.InlineBlockInfo

data class InlineBlock(
    val data: Sequence<Block>,
    override val id: String,
    override val action: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean,
    val authorId: String?
) : Block(id, action) {

    override fun containsBlock(blockId: String): Boolean =
        super.containsBlock(blockId) || data.any { it.containsBlock(blockId) }

    override fun removeBlock(blockId: String): Block? {
        // A null result means this block itself is removed; the filterNotNull below drops such a
        // null from a parent's list.
        if (id == blockId) return null
        // Only the first sub block containing the id changes; e.g. with sub blocks [A, B] where B
        // holds it, i is 1 and only B is replaced or dropped.
        val i = data.indexOfFirst { it.containsBlock(blockId) }
        if (i >= 0) {
            return withData(
                data.toMutableList<Block?>().apply {
                    set(i, data.elementAt(i).removeBlock(blockId))
                }.filterNotNull().asSequence()
            )
        }
        // No sub block holds the id, so the base Block decides the result.
        return super.removeBlock(blockId)
    }

    override fun updateBlock(
        updatedBlock: Any,
        nestedOverlayTarget: String
    ): Block = when {
        // A labelled update goes to the sub block that holds the target
        updatedBlock is Map<*, *> && updatedBlock["label"] != null -> {
            withData(data.toMutableList().apply {
                // If no sub block holds the target, the copy goes back unchanged.
                data.firstOrNull { it.containsBlock(nestedOverlayTarget) }?.let {
                    set(indexOf(it), it.updateBlock(updatedBlock, nestedOverlayTarget))
                }
            }.asSequence())
        }
        // Add a single sub block
        updatedBlock is InlineBlockInfo -> {
            withData(data.toMutableList().apply {
                // Placeholders are removed even when the factory returns null and nothing is
                // added.
                removeAll { it is PlaceholderBlock }
                InlineBlockFactory.create(
                    updatedBlock,
                    shouldShowUserInitials,
                    updatedBlock.authorId
                )?.let { block ->
                    add(block)
                }
            }.asSequence())
        }
        // Replace all sub blocks
        else -> {
            withData(data.toMutableList().apply {
                // If the payload cannot be read as block infos, the sub blocks stay as they are.
                val infos = runCatching {
                    JacksonProvider.mapper()
                        .convertValue<List<InlineBlockInfo>>(
                            updatedBlock,
                            object : TypeReference<List<InlineBlockInfo>>() {}
                        )
                }.getOrNull() ?: return@apply
                removeAll { b -> b is PlaceholderBlock }
                // Only placeholder and InlineBlock sub blocks are replaced; sub blocks of other
                // types stay, ahead of the new ones.
                removeAll { b -> b is InlineBlock }
                addAll(
                    infos.mapNotNull { dto ->
                        InlineBlockFactory.create(
                            dto,
                            shouldShowUserInitials,
                            dto.authorId
                        )
                    }
                )
            }.asSequence())
        }
    }

    private fun withData(data: Sequence<Block>) =
        InlineBlock(
            data = data,
            id = id,
            action = action,
            shouldShowUserInitials = shouldShowUserInitials,
            authorId = authorId
        )
}
