package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.samsara.beyond23.R;
import com.prirero.android.helpers.Themer;

import o.ImageViewRef;
import o.ImageLoader;

/**
 * Block with optional subtitle, body and three images. After theming, its text lines are trimmed
 * to fit the block height.
 */
public class TextBlockCreator extends OldBlockCreator<TextContent, TextBlockCreator.TextBlockViewHolder> {

  public static class TextBlockViewHolder extends BlockViewHolder {
    final TextView subtitleView;
    final TextView bodyView;
    final ImageView titleImageView;
    final ImageViewRef leftImageView;
    final ImageViewRef rightImageView;
    final View colouredSideTagView;
    final LinearLayout textsLayout;

    public TextBlockViewHolder(ViewGroup itemView) {
      super(itemView);
      subtitleView = (TextView) itemView.findViewById(R.id.block_subtitle);
      bodyView = (TextView) itemView.findViewById(R.id.block_body);
      titleImageView = (ImageView) itemView.findViewById(R.id.block_title_image);
      leftImageView = (ImageViewRef) itemView.findViewById(R.id.block_left_image);
      rightImageView = (ImageViewRef) itemView.findViewById(R.id.block_right_image);
      colouredSideTagView = itemView.findViewById(R.id.coloured_side_tag);
      textsLayout = (LinearLayout) itemView.findViewById(R.id.llTexts);
    }
  }


  @Override
  public TextBlockCreator setupBlockView() {
    super.setupBlockView();

    // Both branches set visibility explicitly, so the outcome does not depend on the view's
    // earlier state. A null or empty subtitle hides the view.
    if (TextUtils.isEmpty(getBlockContent().getSubtitleText())) {
      viewHolder.subtitleView.setVisibility(View.GONE);
    } else {
      viewHolder.subtitleView.setVisibility(View.VISIBLE);
      viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
    }

    if (TextUtils.isEmpty(getBlockContent().getBodyText())) {
      viewHolder.bodyView.setVisibility(View.GONE);
    } else {
      viewHolder.bodyView.setVisibility(View.VISIBLE);
      viewHolder.bodyView.setText(optionalRender(getBlockContent().getBodyText()));
    }

    // The accessibility click delegate is attached only when the block has actions.
    if (getActions() != null)
      ViewCompat.setAccessibilityDelegate(viewHolder.textsLayout, accessibilityClickDelegate);

    // handle images

    if (getBlockContent().getTitleImageUri() != null) {
        // The title image loads whenever the URI is non-null, even if it renders to empty. Unlike
        // the side images, it is never hidden here.
        ImageLoader.load(optionalRender(getBlockContent().getTitleImageUri()), viewHolder.titleImageView, null);
    }

    // The left image is hidden both when there is no URI and when the URI renders to an empty
    // string.
    if (getBlockContent().getLeftImageUri() != null) {
      String uri = optionalRender(getBlockContent().getLeftImageUri());

      if (!TextUtils.isEmpty(uri)) {
        viewHolder.leftImageView.setVisibility(View.VISIBLE);
        ImageLoader.load(uri, viewHolder.leftImageView, null);
      } else {
        viewHolder.leftImageView.setVisibility(View.GONE);
      }
    } else {
      viewHolder.leftImageView.setVisibility(View.GONE);
    }

    if (getBlockContent().getRightImageUri() != null) {
      String uri = optionalRender(getBlockContent().getRightImageUri());

      if (!TextUtils.isEmpty(uri)) {
        viewHolder.rightImageView.setVisibility(View.VISIBLE);
        ImageLoader.load(uri, viewHolder.rightImageView, null);
      } else {
        viewHolder.rightImageView.setVisibility(View.GONE);
      }
    } else {
      viewHolder.rightImageView.setVisibility(View.GONE);
    }

    return this;
  }

  /**
   * This algorithm is trying to maximize the number of lines visible in the box. Assuming that there are too
   * many lines and there is no space for them all (if it is not the case - do not alter anything).
   * <p/>
   * We assume that visible lines are: {@code <title> * textSize(title) + <subtitle> * textSize(subtitle) +
   * <body> * textSize(body)}.
   * We want to reduce the number of visible lines to maximize it to fit box's height: if there is limited space for body
   * lines - remove
   * them first.
   * If there are still too many lines (there is no space for subtitle and body is already empty) - remove subtitle lines.
   * If there are still too many - remove title lines.
   * <p/>
   * Lines are always removed from the bottom (if body or subtitle or both are visible - those suffer, not title).
   */
  private void setTextViewsLines() {
    // Posted so line counts and height are read after layout. Before layout, getLineCount() and
    // getHeight() report 0.
    viewHolder.getBlockView().post(() -> {

      final float titleTextSize = viewHolder.titleView.getTextSize();
      final float subTitleTextSize = viewHolder.subtitleView.getTextSize();
      final float bodyTextSize = viewHolder.bodyView.getTextSize();

      final int titleLinesCount = viewHolder.titleView.getLineCount();
      final int subTitleLinesCount = viewHolder.subtitleView.getLineCount();
      final int bodyLinesCount = viewHolder.bodyView.getLineCount();

      // Estimated text height in px, lines times text size. For example, title 2×20 + subtitle
      // 1×16 + body 4×14 = 112.
      float totalTextSize = titleLinesCount * titleTextSize + subTitleLinesCount * subTitleTextSize + bodyLinesCount * bodyTextSize;
      final float blockHeight = viewHolder.getBlockView().getHeight();
      final float heightFactor = isSingleHeightBlock() ? 1.0F : 1.4F;
      final float textPadding = viewHolder.titleView.getPaddingStart();

      int titleLines = titleLinesCount;
      int subTitleLines = subTitleLinesCount;
      int bodyLines = bodyLinesCount;

      // The budget is the block height minus 8 × heightFactor × title start padding. For example,
      // height 300, padding 10, multi-row: 300 − 112 = 188. The loop ends once the text fits or
      // every view is down to one line.
      while (totalTextSize > blockHeight - 8.0F * heightFactor * textPadding) {
        if (bodyLines > 1) { // empty TextView has 1 line
          bodyLines--;
          totalTextSize -= bodyTextSize;
        } else if (subTitleLines > 1) {
          subTitleLines--;
          totalTextSize -= subTitleTextSize;
        } else if (titleLines > 1) {
          titleLines--;
          totalTextSize -= titleTextSize;
        } else { // title is the last one
          break;
        }
      }
      // Only views whose count changed get a fixed line count and an end ellipsis. The others keep
      // their natural layout.
      if (titleLinesCount != titleLines) {
        viewHolder.titleView.setLines(titleLines);
        viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
      }
      if (subTitleLinesCount != subTitleLines) {
        viewHolder.subtitleView.setLines(subTitleLines);
        viewHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
      }
      if (bodyLinesCount != bodyLines) {
        viewHolder.bodyView.setLines(bodyLines);
        viewHolder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
      }
    });
  }

  @Override
  public BlockCreator adjustViewHeight() {
    super.adjustViewHeight();

    // Only elevated blocks taller than one row are stretched. The first child's height is scaled
    // by the row multiplier and gains the gaps between rows.
    if (elevated && getViewHeight() != BlockInfo.UiInfo.Height.SINGLE) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.getBlockView().getChildAt(0).getLayoutParams();
      int margin = (int) viewHolder.itemView.getContext().getResources().getDimension(R.dimen.block_margin);
      int times = getViewHeight().getHeightMultiplier();
      // Example: height 100, times 3, margin 15 gives 300 + 14 × 2 = 328. Integer division in
      // margin / 2 * 2 drops an odd margin to even.
      params.height *= times;
      // adding margins to blocks with more than one rows
      params.height += margin / 2 * 2 * (times - 1); // each row covers two margins
    }

    return this;
  }

  @Override
  public TextBlockCreator themeBlockView() {
    super.themeBlockView();

    final JsonNode directives = getBlockDirectives();
    Themer.applyTextView("subtitle", viewHolder.subtitleView, directives, null);
    Themer.applyTextView("body", viewHolder.bodyView, directives, null);
    Themer.applyImageView("title_image", viewHolder.titleImageView, directives);
    Themer.applyImageView("left_image_view", viewHolder.leftImageView, directives);
    Themer.applyImageView("right_image_view", viewHolder.rightImageView, directives);
    Themer.applyView("side_tag_view", viewHolder.colouredSideTagView, directives, null);

    // Runs after theming so the measured text sizes are the themed ones.
    setTextViewsLines();
    return this;
  }
}
