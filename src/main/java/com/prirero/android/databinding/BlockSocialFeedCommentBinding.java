/*
 * Binds one inflated comment-block layout to typed references for its eleven required child views.
 * A caller either uses inflate, which inflates the layout and passes its root to bind, or calls
 * bind directly on a root it already holds. bind fetches each child through ViewLookup and casts
 * it to the expected widget type. It stops at the first null result and throws a
 * NullPointerException naming that child's resource. Every field is final and set once by the
 * private constructor, so a different root view needs a new binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.BlockRootView;
import o.CommentImageView;
import o.GuidelineRef;
import o.ImageViewRef;
import o.ViewLookup;

public final class BlockSocialFeedCommentBinding {
    public final TextView btnExpand;

    public final GuidelineRef gCenter;

    public final CommentImageView ivCommentImage;

    public final ImageViewRef ivProfile;

    public final LinearLayout llAttachments;

    public final LinearLayout llLeftActions;

    public final LinearLayout llRightActions;

    public final TextView tvComment;

    public final TextView tvInfo;

    public final TextView tvName;

    public final TextView tvTime;

    /**
     * Typed as BlockRootView; getRootView returns it with that type, and getRoot returns it as a
     * plain View.
     */
    private final BlockRootView rootView;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so none of these
     * arguments is null.
     */
    private BlockSocialFeedCommentBinding(BlockRootView rootView, TextView btnExpand, GuidelineRef gCenter,
            CommentImageView ivCommentImage, ImageViewRef ivProfile, LinearLayout llAttachments,
            LinearLayout llLeftActions, LinearLayout llRightActions, TextView tvComment, TextView tvInfo,
            TextView tvName, TextView tvTime) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.gCenter = gCenter;
        this.ivCommentImage = ivCommentImage;
        this.ivProfile = ivProfile;
        this.llAttachments = llAttachments;
        this.llLeftActions = llLeftActions;
        this.llRightActions = llRightActions;
        this.tvComment = tvComment;
        this.tvInfo = tvInfo;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final BlockRootView getRootView() {
        return rootView;
    }

    public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null or addView fails. In both cases the
     * inflated root is returned, not parent.
     */
    public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view. Attaching by hand below keeps root as the layout's own
        // root, which bind needs.
        View root = inflater.inflate(2131624002, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlockSocialFeedCommentBinding bind(View rootView) {
        // Looks up each required child in order; the first missing one is reported.
        int id;
        // A failed lookup breaks out of this labelled block and skips the return. Control then
        // falls to the throw with id still holding the missing child's resource.
        missingId: {
            id = R.id.btnExpand;
            TextView btnExpand = (TextView) ViewLookup.findRequiredView(rootView, R.id.btnExpand);
            if (btnExpand == null) {
                break missingId;
            }
            id = R.id.gCenter;
            GuidelineRef gCenter = (GuidelineRef) ViewLookup.findRequiredView(rootView, R.id.gCenter);
            if (gCenter == null) {
                break missingId;
            }
            id = R.id.ivCommentImage;
            CommentImageView ivCommentImage = (CommentImageView) ViewLookup.findRequiredView(rootView, R.id.ivCommentImage);
            if (ivCommentImage == null) {
                break missingId;
            }
            id = R.id.ivProfile;
            ImageViewRef ivProfile = (ImageViewRef) ViewLookup.findRequiredView(rootView, R.id.ivProfile);
            if (ivProfile == null) {
                break missingId;
            }
            id = R.id.llAttachments;
            LinearLayout llAttachments = (LinearLayout) ViewLookup.findRequiredView(rootView, R.id.llAttachments);
            if (llAttachments == null) {
                break missingId;
            }
            id = R.id.llLeftActions;
            LinearLayout llLeftActions = (LinearLayout) ViewLookup.findRequiredView(rootView, R.id.llLeftActions);
            if (llLeftActions == null) {
                break missingId;
            }
            id = R.id.llRightActions;
            LinearLayout llRightActions = (LinearLayout) ViewLookup.findRequiredView(rootView, R.id.llRightActions);
            if (llRightActions == null) {
                break missingId;
            }
            id = R.id.tvComment;
            TextView tvComment = (TextView) ViewLookup.findRequiredView(rootView, R.id.tvComment);
            if (tvComment == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            TextView tvInfo = (TextView) ViewLookup.findRequiredView(rootView, R.id.tvInfo);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = (TextView) ViewLookup.findRequiredView(rootView, R.id.tvName);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewLookup.findRequiredView(rootView, R.id.tvTime);
            if (tvTime == null) {
                break missingId;
            }
            // The root is cast without a check, so a root that is not a BlockRootView fails here
            // even when every child was found.
            return new BlockSocialFeedCommentBinding((BlockRootView) rootView, btnExpand, gCenter, ivCommentImage, ivProfile, llAttachments, llLeftActions, llRightActions, tvComment, tvInfo, tvName, tvTime);
        }
        // Turns the numeric id into its resource name. For example, if every lookup before tvInfo
        // succeeded and tvInfo returned null, the message names the tvInfo entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
