package com.prirero.android.models.block;

import android.view.ViewGroup;

/**
 * List block: a titled block whose click runs its actions, like the other old-format blocks.
 */
public class ListBlockCreator extends OldBlockCreator<BlockContent, ListBlockCreator.ListBlockViewHolder> {

  public static class ListBlockViewHolder extends BlockCreator.BlockViewHolder {

    public ListBlockViewHolder(ViewGroup itemView) {
      super(itemView);
    }
  }
}
