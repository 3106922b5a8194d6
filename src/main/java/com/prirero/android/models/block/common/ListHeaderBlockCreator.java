/*
 * Renders a list header block: setupBlockView lets the base class fill the title and shows the
 * subtitle only when it has text. themeBlockView then colors both texts with the contrast-mode
 * foreground color instead of the block's directives.
 */
package com.prirero.android.models.block.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.samsara.beyond23.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

public class ListHeaderBlockCreator extends NewBlockCreator<ListHeaderContent, ListHeaderBlockCreator.ListHeaderBlockViewHolder> {

  /**
   * Package-private, so only code in this package can create it.
   */
  ListHeaderBlockCreator() {
  }

  public static class ListHeaderBlockViewHolder extends BlockCreator.BlockViewHolder {

    TextView subtitle;

    public ListHeaderBlockViewHolder(ViewGroup itemView) {
      super(itemView);

      subtitle = (TextView) itemView.findViewById(R.id.listHeaderSubtitle);
    }

    /**
     * Points the base holder at the header's own title view id instead of the default one.
     */
    @Override
    public int getBlockTitleId() {
      return R.id.listHeaderTitle;
    }
  }

  @Override
  public ListHeaderBlockCreator setupBlockView() {
    super.setupBlockView();

    if(!TextUtils.isEmpty(getBlockContent().getSubtitle())) {
      viewHolder.subtitle.setVisibility(View.VISIBLE);
      viewHolder.subtitle.setText(getBlockContent().getSubtitle());
    } else {
      viewHolder.subtitle.setVisibility(View.GONE);
    }

    return this;
  }

  @Override
  public ListHeaderBlockCreator themeBlockView() {
    super.themeBlockView();
    // NullNode supplies no directives, so only the Foreground1 contrast color styles the subtitle
    // and the title.
    Themer.applyTextView(null, viewHolder.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground1);
    Themer.applyTextView(null, viewHolder.titleView, NullNode.getInstance(), ContrastModeColor.Foreground1);
    return this;
  }
}
