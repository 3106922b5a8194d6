/*
 * Binds a text-block layout whose root is an AgendaContainerView, exposing nine required children:
 * title, subtitle and body texts, left, right and title images, a side tag, a barrier and a text
 * container. The class serves both when it is inflated directly and when it is nested, because
 * BlockTextElevatedBinding calls bind on its inner content view. bind resolves the children in a
 * fixed order and fails on the first null with a NullPointerException naming that resource. After
 * construction every reference is final.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ImageViewRef;
import o.ParticipantBarrier;
import o.ViewLookup;

public final class BlockTextBinding {
    public final TextView blockBody;

    public final ImageViewRef blockLeftImage;

    public final ImageViewRef blockRightImage;

    public final TextView blockSubtitle;

    public final TextView blockTitle;

    public final ImageView blockTitleImage;

    /**
     * Kept as a plain View because bind does not cast it, so any view type with this id is
     * accepted.
     */
    public final View colouredSideTag;

    public final ParticipantBarrier leftBarrier;

    public final LinearLayout llTexts;

    /**
     * Typed as AgendaContainerView, which is also the type bind casts the root to.
     */
    private final AgendaContainerView rootView;

    /**
     * Reached only from bind after all nine lookups returned non-null.
     */
    private BlockTextBinding(AgendaContainerView rootView, TextView blockBody, ImageViewRef blockLeftImage,
            ImageViewRef blockRightImage, TextView blockSubtitle, TextView blockTitle, ImageView blockTitleImage,
            View colouredSideTag, ParticipantBarrier leftBarrier, LinearLayout llTexts) {
        this.rootView = rootView;
        this.blockBody = blockBody;
        this.blockLeftImage = blockLeftImage;
        this.blockRightImage = blockRightImage;
        this.blockSubtitle = blockSubtitle;
        this.blockTitle = blockTitle;
        this.blockTitleImage = blockTitleImage;
        this.colouredSideTag = colouredSideTag;
        this.leftBarrier = leftBarrier;
        this.llTexts = llTexts;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final AgendaContainerView getRootView() {
        return rootView;
    }

    public static BlockTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params; the explicit addView below decides
        // attachment, and the method returns the layout root.
        View root = inflater.inflate(2131624004, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlockTextBinding bind(View rootView) {
        // Looks up each required child in order; the first missing one is reported.
        int id;
        // Lookups run top to bottom in this block. The first null breaks out with id set to that
        // child, for example block_title_image if the five earlier ones were found.
        missingId: {
            id = R.id.block_body;
            TextView blockBody = (TextView) ViewLookup.findRequiredView(rootView, R.id.block_body);
            if (blockBody == null) {
                break missingId;
            }
            id = R.id.block_left_image;
            ImageViewRef blockLeftImage = (ImageViewRef) ViewLookup.findRequiredView(rootView, R.id.block_left_image);
            if (blockLeftImage == null) {
                break missingId;
            }
            id = R.id.block_right_image;
            ImageViewRef blockRightImage = (ImageViewRef) ViewLookup.findRequiredView(rootView, R.id.block_right_image);
            if (blockRightImage == null) {
                break missingId;
            }
            id = R.id.block_subtitle;
            TextView blockSubtitle = (TextView) ViewLookup.findRequiredView(rootView, R.id.block_subtitle);
            if (blockSubtitle == null) {
                break missingId;
            }
            id = R.id.block_title;
            TextView blockTitle = (TextView) ViewLookup.findRequiredView(rootView, R.id.block_title);
            if (blockTitle == null) {
                break missingId;
            }
            id = R.id.block_title_image;
            ImageView blockTitleImage = (ImageView) ViewLookup.findRequiredView(rootView, R.id.block_title_image);
            if (blockTitleImage == null) {
                break missingId;
            }
            id = R.id.coloured_side_tag;
            // No cast is applied here, unlike the other lookups, so only a null result can make
            // this step fail.
            View colouredSideTag = ViewLookup.findRequiredView(rootView, R.id.coloured_side_tag);
            if (colouredSideTag == null) {
                break missingId;
            }
            id = R.id.left_barrier;
            ParticipantBarrier leftBarrier = (ParticipantBarrier) ViewLookup.findRequiredView(rootView, R.id.left_barrier);
            if (leftBarrier == null) {
                break missingId;
            }
            id = R.id.llTexts;
            LinearLayout llTexts = (LinearLayout) ViewLookup.findRequiredView(rootView, R.id.llTexts);
            if (llTexts == null) {
                break missingId;
            }
            // The root must be an AgendaContainerView. When this bind runs on a nested view, that
            // nested view is the one that must have this type.
            return new BlockTextBinding((AgendaContainerView) rootView, blockBody, blockLeftImage, blockRightImage, blockSubtitle, blockTitle, blockTitleImage, colouredSideTag, leftBarrier, llTexts);
        }
        // The same message format is used when this bind fails while called from the elevated
        // binding, so the reported id is the inner child's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
