package com.prirero.android.models.block.common.select;

import android.view.ViewGroup;

import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

/**
 * Select block: shows its title in the select layout.
 */
public class SelectBlockCreator extends NewBlockCreator<BlockContent, SelectBlockCreator.SelectBlockViewHolder> {

  public static class SelectBlockViewHolder extends BlockCreator.BlockViewHolder {

    public SelectBlockViewHolder(ViewGroup itemView) {
      super(itemView);
    }
  }
}
