/*
 * Binds an image block layout rooted in a RelativeLayout, exposing its image and title views.
 * inflate names the layout through R.layout.block_image and hands the result to bind. bind
 * resolves both children through ViewFinder.findChildViewById and throws a NullPointerException
 * naming the first one absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.ImageViewRef;
import o.ViewFinder;

public final class BlockImageBinding {
    /**
     * Set from a cast in bind that runs after both lookups, so the root must be a RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final ImageViewRef blockImage;

    public final TextView blockTitle;

    public final View getRoot() {
        return getRootView();
    }

    private BlockImageBinding(RelativeLayout rootView, ImageViewRef blockImage,
            TextView blockTitle) {
        this.rootView = rootView;
        this.blockImage = blockImage;
        this.blockTitle = blockTitle;
    }

    public final RelativeLayout getRootView() {
        return rootView;
    }

    public static BlockImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockImageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false; a null parent with
        // attachToParent true fails at the addView below.
        View root = inflater.inflate(R.layout.block_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlockImageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.block_image;
            // The ID constants use snake_case, so R.id.block_image feeds the blockImage field and
            // R.id.block_title feeds blockTitle.
            ImageViewRef blockImage = (ImageViewRef) ViewFinder.findChildViewById(rootView, id);
            if (blockImage == null) {
                break missingId;
            }

            id = R.id.block_title;
            TextView blockTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (blockTitle == null) {
                break missingId;
            }

            // Reached only when both lookups return non-null; the RelativeLayout cast happens
            // here, after them.
            return new BlockImageBinding((RelativeLayout) rootView, blockImage, blockTitle);
        }
        // If blockImage is found but blockTitle is not, id equals R.id.block_title and the message
        // ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
