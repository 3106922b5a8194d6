/*
 * Shows an image block. themeBlockView applies the "image_view" directives to the image view after
 * the inherited theming, and setupBlockView sets the rendered content description and loads the
 * rendered image URI into the same view.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.samsara.beyond23.R;
import com.prirero.android.helpers.Themer;

import o.ImageLoader;
import o.ImageViewRef;

public class ImageBlockCreator extends OldBlockCreator<ImageContent, ImageBlockCreator.ImageBlockViewHolder> {

	@Override
	public ImageBlockCreator themeBlockView() {
		super.themeBlockView();

        final JsonNode blockDirectives = getBlockDirectives();

        Themer.applyImageView("image_view", viewHolder.imageView, blockDirectives);

		return this;
	}

	@Override
	public ImageBlockCreator setupBlockView() {
		super.setupBlockView();

		viewHolder.imageView.setContentDescription(optionalRender(getBlockContent().getContentDescription()));
		
		// optionalRender runs before the emptiness test, so a URI that renders to an empty string
		// skips the load, and the view keeps its current image.
		String url = optionalRender(getBlockContent().getImageUri());
		if ( !TextUtils.isEmpty(url) ) {
			ImageLoader.load(url, viewHolder.imageView, null);
		}

		return this;
	}
	
	public static class ImageBlockViewHolder extends BlockCreator.BlockViewHolder {
		final ImageViewRef imageView;

		public ImageBlockViewHolder(ViewGroup view) {
			super(view);
			// The layout must hold an ImageViewRef with id block_image, or the cast fails when the
			// holder is built.
			imageView = (ImageViewRef) view.findViewById(R.id.block_image);
		}
	}


}
