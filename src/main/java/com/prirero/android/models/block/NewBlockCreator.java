package com.prirero.android.models.block;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * {@link BlockCreator} specialization for the new 'block' format, whose actions stay as JSON for
 * the block's own views to read.
 *
 * @param <C> Type of {@link BlockContent} data
 * @param <H> Type of {@link com.prirero.android.models.block.BlockCreator.BlockViewHolder}
 */
public abstract class NewBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder> extends BlockCreator<C, JsonNode, H> {
}
