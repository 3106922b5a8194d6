/*
 * Shows a list row block with a subtitle, a right-hand image and a coloured side tag.
 * themeBlockView styles these three views from the block directives after the inherited theming
 * and centres the title vertically. setupBlockView sets the rendered subtitle and loads the
 * rendered right image URI. Whether the subtitle is hidden depends on the text it holds when
 * theming runs.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.samsara.beyond23.R;
import com.prirero.android.helpers.Themer;

import o.ImageLoader;

public class ListRowBlockCreator extends OldBlockCreator<ListRowBlockContent, ListRowBlockCreator.ListRowBlockViewHolder> {

	@Override
	public ListRowBlockCreator themeBlockView() {
		super.themeBlockView();

        final JsonNode blockDirectives = getBlockDirectives();

        Themer.applyTextView("subtitle", viewHolder.subtitleView, blockDirectives, null);
        Themer.applyImageView("right_image_view", viewHolder.rightImageView, blockDirectives);
        Themer.applyView("side_tag_view", viewHolder.colouredSideTagView, blockDirectives, null);

        // Hides the subtitle only if its text is already empty when theming runs. If
        // setupBlockView has not run yet, a subtitle set later stays hidden.
        if ( TextUtils.isEmpty(viewHolder.subtitleView.getText().toString()) ) {
        	viewHolder.subtitleView.setVisibility(View.GONE);
        }

        viewHolder.titleView.setGravity(Gravity.CENTER_VERTICAL);

        return this;
	}

	@Override
	public ListRowBlockCreator setupBlockView() {
		super.setupBlockView();
		
		viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
		// Unlike ImageBlockCreator, this calls ImageLoader.load without testing the URI for
		// emptiness first.
		ImageLoader.load(optionalRender(getBlockContent().getRightImageUri()), viewHolder.rightImageView, null);
		
		return this;
	}

	public static class ListRowBlockViewHolder extends BlockCreator.BlockViewHolder {
		final TextView subtitleView;
		final ImageView rightImageView;
		/**
		 * Gets no content from setup; it is styled only by the "side_tag_view" directives in
		 * themeBlockView.
		 */
		final View colouredSideTagView;

		public ListRowBlockViewHolder(ViewGroup view) {
			super(view);
			subtitleView = (TextView) view.findViewById(R.id.block_subtitle);
			rightImageView = (ImageView) view.findViewById(R.id.block_right_image);
			colouredSideTagView = view.findViewById(R.id.coloured_side_tag);
		}
	}

}
