/*
 * Fills an empty-state block with an optional image and title taken from EmptyStateContent.
 * themeBlockView returns at once without calling the inherited version, so no theming is applied
 * to this block. setupBlockView runs the inherited setup first and then applies the content,
 * touching each view only when its value is non-empty.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsara.beyond23.R;

import o.ImageLoader;

public class EmptyStateBlockCreator extends NewBlockCreator<EmptyStateContent, EmptyStateBlockCreator.EmptyStateBLockViewHolder> {

	@Override
	public BlockCreator themeBlockView() {
		return this;
	}

	@Override
	public EmptyStateBlockCreator setupBlockView() {
		super.setupBlockView();

		// The image loads only for a non-empty URL; a failed load hides the image view with GONE,
		// so no empty space is left.
		String imageUrl = getBlockContent().getImageUrl();
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.load(imageUrl,
					              viewHolder.emptyStateImage,
					              new ImageLoader.ImageLoadCallback() {
						              @Override
						              public void onLoadingFailed(Exception e) {
							              viewHolder.emptyStateImage.setVisibility(View.GONE);
						              }
					              });
		}

		String titleText = getBlockContent().getTitleText();
		if (!TextUtils.isEmpty(titleText)) {
			// Set only for a non-empty title, so otherwise the view keeps whatever text it already
			// has.
			viewHolder.titleView.setText(getBlockContent().getTitleText());
		}

		return this;
	}

	public static class EmptyStateBLockViewHolder extends BlockCreator.BlockViewHolder {

		private final ImageView emptyStateImage;

		public EmptyStateBLockViewHolder(ViewGroup view) {
			super(view);
			emptyStateImage = (ImageView) view.findViewById(R.id.emptyStateImage);
		}

		@Override
		protected int getBlockTitleId() {
			// Gives this layout's own text view id in place of the inherited title id.
			return R.id.emptyStateText;
		}
	}
}
