/*
 * Wraps an inflated feed-inline layout whose root is an AgendaContainerView and holds typed
 * references to nine child views inside it. Callers either inflate the layout through one of the
 * two inflate overloads or pass an existing root to bind. Both paths end in bind, which resolves
 * every child by resource ID through ViewFinder.findView and only then calls the private
 * constructor. All references are final and set once, so a binding always points at the views
 * found when bind ran.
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
import o.ViewFinder;

public final class BlockFeedInlineBinding {
    /**
     * Set from a cast of the view given to bind; that cast runs only after all nine lookups
     * succeed, so a root of the wrong type fails with a ClassCastException rather than the
     * missing-view message.
     */
    private final AgendaContainerView rootView;

    public final ImageView ivCommentImage;

    public final ImageViewRef ivProfile;

    public final LinearLayout llActions;

    public final LinearLayout llInnerBlocks;

    public final ImageView playFullScreenVideo;

    public final AgendaContainerView rlImage;

    public final TextView tvComment;

    public final TextView tvName;

    public final TextView tvTime;

    /**
     * Returns the same object as getRootView, typed only as View.
     */
    public final View getRoot() {
        return getRootView();
    }

    private BlockFeedInlineBinding(AgendaContainerView rootView,
            ImageView ivCommentImage, ImageViewRef ivProfile,
            LinearLayout llActions, LinearLayout llInnerBlocks,
            ImageView playFullScreenVideo, AgendaContainerView rlImage,
            TextView tvComment, TextView tvName, TextView tvTime) {
        this.rootView = rootView;
        this.ivCommentImage = ivCommentImage;
        this.ivProfile = ivProfile;
        this.llActions = llActions;
        this.llInnerBlocks = llInnerBlocks;
        this.playFullScreenVideo = playFullScreenVideo;
        this.rlImage = rlImage;
        this.tvComment = tvComment;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    public final AgendaContainerView getRootView() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to derive layout params from, and nothing
     * is attached.
     */
    public static BlockFeedInlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockFeedInlineBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can still build layout
        // params for the root from it, while attaching is done by the explicit addView below;
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        View root = inflater.inflate(2131623982, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order, storing its ID in id before each lookup; the
     * first null result breaks out of the labelled block, skipping the constructor call and
     * falling through to the throw.
     */
    public static BlockFeedInlineBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivCommentImage;
            ImageView ivCommentImage = (ImageView) ViewFinder.findView(rootView, id);
            if (ivCommentImage == null) {
                break missingId;
            }

            id = R.id.ivProfile;
            ImageViewRef ivProfile = (ImageViewRef) ViewFinder.findView(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.llActions;
            LinearLayout llActions = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llActions == null) {
                break missingId;
            }

            id = R.id.llInnerBlocks;
            LinearLayout llInnerBlocks = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llInnerBlocks == null) {
                break missingId;
            }

            id = R.id.playFullScreenVideo;
            ImageView playFullScreenVideo = (ImageView) ViewFinder.findView(rootView, id);
            if (playFullScreenVideo == null) {
                break missingId;
            }

            id = R.id.rlImage;
            AgendaContainerView rlImage = (AgendaContainerView) ViewFinder.findView(rootView, id);
            if (rlImage == null) {
                break missingId;
            }

            id = R.id.tvComment;
            TextView tvComment = (TextView) ViewFinder.findView(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = (TextView) ViewFinder.findView(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewFinder.findView(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new BlockFeedInlineBinding((AgendaContainerView) rootView, ivCommentImage,
                    ivProfile, llActions, llInnerBlocks, playFullScreenVideo, rlImage, tvComment,
                    tvName, tvTime);
        }
        // id still holds the ID of the lookup that failed: if ivProfile is found but llActions is
        // not, id equals R.id.llActions and the message ends with that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
