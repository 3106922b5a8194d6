package com.prirero.android.models.block;

/**
 * {@link BlockCreator} specialization for the new 'block' format, whose actions are named scripts
 * ({@link BlockActions}).
 *
 * @param <C> Type of {@link BlockContent} data
 * @param <H> Type of {@link com.prirero.android.models.block.BlockCreator.BlockViewHolder}
 */
public abstract class NewBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder> extends BlockCreator<C, BlockActions, H> {
}
