/*
 * Binds an inflated topic-block layout to typed references for its nine required children: a
 * banner image, the title, description and time texts, the expand button, three linear layouts and
 * a guideline. inflate always routes through bind, which looks the children up one by one and
 * casts each to its declared type. The first child that comes back null aborts binding with a
 * NullPointerException carrying that child's resource name. The result holds final references and
 * a BlockRootView root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.BlockRootView;
import o.GuidelineRef;
import o.ViewLookup;

public final class BlockSocialFeedTopicBinding {
    public final TextView btnExpand;

    public final GuidelineRef gCenter;

    public final ImageView ivTopicBanner;

    public final LinearLayout llAttachments;

    public final LinearLayout llLeftActions;

    public final LinearLayout llRightActions;

    public final TextView tvDescription;

    public final TextView tvTime;

    public final TextView tvTitle;

    /**
     * Set once in the constructor; getRoot and getRootView both return this same object under
     * different static types.
     */
    private final BlockRootView rootView;

    /**
     * Private, so a binding exists only after bind has found all nine children.
     */
    private BlockSocialFeedTopicBinding(BlockRootView rootView, TextView btnExpand, GuidelineRef gCenter,
            ImageView ivTopicBanner, LinearLayout llAttachments, LinearLayout llLeftActions,
            LinearLayout llRightActions, TextView tvDescription, TextView tvTime, TextView tvTitle) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.gCenter = gCenter;
        this.ivTopicBanner = ivTopicBanner;
        this.llAttachments = llAttachments;
        this.llLeftActions = llLeftActions;
        this.llRightActions = llRightActions;
        this.tvDescription = tvDescription;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final BlockRootView getRootView() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attachment, so the root gets no layout params from a
     * parent.
     */
    public static BlockSocialFeedTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockSocialFeedTopicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The attach flag is forced to false here and handled below, so the value returned is
        // always the inflated root rather than parent.
        View root = inflater.inflate(2131624003, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlockSocialFeedTopicBinding bind(View rootView) {
        // Looks up each required child in order; the first missing one is reported.
        int id;
        // id is reassigned before each lookup. A break therefore leaves the id of the failing
        // child, such as tvDescription when the first six lookups succeed and the seventh returns
        // null.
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
            id = R.id.ivTopicBanner;
            ImageView ivTopicBanner = (ImageView) ViewLookup.findRequiredView(rootView, R.id.ivTopicBanner);
            if (ivTopicBanner == null) {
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
            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewLookup.findRequiredView(rootView, R.id.tvDescription);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewLookup.findRequiredView(rootView, R.id.tvTime);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewLookup.findRequiredView(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }
            // Casting the root to BlockRootView requires the layout's root element to be of that
            // type; otherwise a ClassCastException is thrown.
            return new BlockSocialFeedTopicBinding((BlockRootView) rootView, btnExpand, gCenter, ivTopicBanner, llAttachments, llLeftActions, llRightActions, tvDescription, tvTime, tvTitle);
        }
        // Builds the error text from the resource name, not the raw number, so the message shows
        // which child was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
