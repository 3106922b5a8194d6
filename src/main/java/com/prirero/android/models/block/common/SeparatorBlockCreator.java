/*
 * Draws a one-view separator whose color and margins come from the block's theme directives.
 * setupBlockView only delegates to the base class. All the work happens in themeBlockView, which
 * picks the color, writes the four margins into the separator's LinearLayout params and assigns
 * those params back.
 */
package com.prirero.android.models.block.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.samsara.beyond23.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import o.ServiceLocator;

public class SeparatorBlockCreator extends NewBlockCreator<BlockContent,
    SeparatorBlockCreator.SeparatorBlockViewHolder> {

  /**
   * Directive keys read by themeBlockView; each margin is an integer, applied as layout margins in
   * pixels.
   */
  private static final String THEME_MARGIN_BOTTOM = "margin_bottom";
  private static final String THEME_MARGIN_TOP = "margin_top";
  private static final String THEME_MARGIN_LEFT = "margin_left";
  private static final String THEME_MARGIN_RIGHT = "margin_right";
  private static final String THEME_COLOR = "color";

  public static class SeparatorBlockViewHolder extends BlockViewHolder {

    private final View separator;

    public SeparatorBlockViewHolder(ViewGroup itemView) {
      super(itemView);

      separator = itemView.findViewById(R.id.vSeparator);
    }
  }

  SeparatorBlockCreator() {
  }

  @Override
  public SeparatorBlockCreator themeBlockView() {
    ContrastModeHelper contrastModeHelper = ServiceLocator.contrastModeHelper();
    final JsonNode directives = getBlockDirectives();
    // The fallback color, passed to both color lookups below.
    int defaultColor = viewHolder.separator.getResources().getColor(2131099779);
    int separatorColor;
    // Contrast mode takes precedence: its Background2 color is used even when a color directive is
    // present.
    if (contrastModeHelper.isContrastModeEnabled()) {
      separatorColor = contrastModeHelper.getColor(ContrastModeColor.Background2, defaultColor);
    } else {
      separatorColor = ThemeHelper.getInstance().parseColor(directives.path(THEME_COLOR).asText(), defaultColor);
    }
    viewHolder.separator.setBackgroundColor(separatorColor);
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) viewHolder.separator.getLayoutParams();
    // A missing key gives 0 through asInt(0), so an absent margin is set to zero rather than
    // keeping its earlier layout value.
    layoutParams.topMargin = directives.path(THEME_MARGIN_TOP).asInt(0);
    layoutParams.bottomMargin = directives.path(THEME_MARGIN_BOTTOM).asInt(0);
    layoutParams.leftMargin = directives.path(THEME_MARGIN_LEFT).asInt(0);
    layoutParams.rightMargin = directives.path(THEME_MARGIN_RIGHT).asInt(0);
    // Assigning the changed params back makes the view lay out again with the new margins.
    viewHolder.separator.setLayoutParams(layoutParams);
    return this;
  }

  @Override
  public BlockCreator setupBlockView() {
    return super.setupBlockView();
  }
}
