/*
 * Holds typed references to the views of a feed topic layout whose root is an AgendaContainerView:
 * nineteen child views looked up by ID, plus the root itself exposed a second time as
 * tvMainLayout. Both inflate overloads end in bind, which resolves the children in a fixed order
 * through ViewFinder.findView and stops with a NullPointerException naming the first one absent.
 * Two separator fields are typed as plain View, so bind applies no cast to them and accepts a view
 * of any type with that ID. Every field is final and assigned once through the private
 * constructor, which only bind calls.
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
import o.GuidelineRef;
import o.PlayerViewRef;
import o.ViewFinder;

public final class BlockFeedTopicBinding {
    /**
     * Refers to the same object as tvMainLayout, since both come from the root view passed to
     * bind.
     */
    private final AgendaContainerView rootView;

    public final TextView btnExpand;

    /**
     * Typed as View, so any widget carrying this ID satisfies bind.
     */
    public final View footerBlockLineSeparator;

    /**
     * Set from a cast in bind, so the view with ID gCenter must be a GuidelineRef or bind fails
     * with a ClassCastException.
     */
    public final GuidelineRef gCenter;

    public final ImageView ivContextualMenu;

    public final ImageView ivImage;

    public final ImageView ivSupplementary;

    public final LinearLayout llAttachments;

    public final LinearLayout llFooterBlock;

    public final LinearLayout llInnerBlocks;

    public final LinearLayout llLeftActions;

    public final LinearLayout llModeratorFooter;

    public final LinearLayout llRightActions;

    /**
     * Like footerBlockLineSeparator, kept as a plain View with no cast in bind.
     */
    public final View moderatorBarBlockLineSeparator;

    /**
     * The view with ID pvVideo must be a PlayerViewRef for the cast in bind to succeed.
     */
    public final PlayerViewRef pvVideo;

    public final AgendaContainerView rlImage;

    public final TextView tvDescription;

    /**
     * Not a child view: bind assigns the root itself here, so for every instance tvMainLayout and
     * rootView are the same object.
     */
    public final AgendaContainerView tvMainLayout;

    public final TextView tvSupplementary;

    public final TextView tvTime;

    public final TextView tvTitle;

    /**
     * Returns the same object as getRootView, typed only as View.
     */
    public final View getRoot() {
        return getRootView();
    }

    private BlockFeedTopicBinding(AgendaContainerView rootView,
            TextView btnExpand, View footerBlockLineSeparator,
            GuidelineRef gCenter, ImageView ivContextualMenu,
            ImageView ivImage, ImageView ivSupplementary,
            LinearLayout llAttachments, LinearLayout llFooterBlock,
            LinearLayout llInnerBlocks, LinearLayout llLeftActions,
            LinearLayout llModeratorFooter, LinearLayout llRightActions,
            View moderatorBarBlockLineSeparator, PlayerViewRef pvVideo,
            AgendaContainerView rlImage, TextView tvDescription,
            AgendaContainerView tvMainLayout, TextView tvSupplementary,
            TextView tvTime, TextView tvTitle) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.footerBlockLineSeparator = footerBlockLineSeparator;
        this.gCenter = gCenter;
        this.ivContextualMenu = ivContextualMenu;
        this.ivImage = ivImage;
        this.ivSupplementary = ivSupplementary;
        this.llAttachments = llAttachments;
        this.llFooterBlock = llFooterBlock;
        this.llInnerBlocks = llInnerBlocks;
        this.llLeftActions = llLeftActions;
        this.llModeratorFooter = llModeratorFooter;
        this.llRightActions = llRightActions;
        this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
        this.pvVideo = pvVideo;
        this.rlImage = rlImage;
        this.tvDescription = tvDescription;
        this.tvMainLayout = tvMainLayout;
        this.tvSupplementary = tvSupplementary;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    public final AgendaContainerView getRootView() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to derive layout params from, and nothing
     * is attached.
     */
    public static BlockFeedTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockFeedTopicBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false, and attaching happens
        // in the addView below; a null parent with attachToParent true fails at that addView call.
        View root = inflater.inflate(2131623983, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each child in the order the fields are declared, writing its ID into id before
     * every lookup; a null result breaks out of the labelled block, so the constructor is reached
     * only when all nineteen lookups succeed.
     */
    public static BlockFeedTopicBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnExpand;
            TextView btnExpand = (TextView) ViewFinder.findView(rootView, id);
            if (btnExpand == null) {
                break missingId;
            }

            id = R.id.footerBlockLineSeparator;
            // No cast is applied here, unlike the typed lookups around it.
            View footerBlockLineSeparator = ViewFinder.findView(rootView, id);
            if (footerBlockLineSeparator == null) {
                break missingId;
            }

            id = R.id.gCenter;
            GuidelineRef gCenter = (GuidelineRef) ViewFinder.findView(rootView, id);
            if (gCenter == null) {
                break missingId;
            }

            id = R.id.ivContextualMenu;
            ImageView ivContextualMenu = (ImageView) ViewFinder.findView(rootView, id);
            if (ivContextualMenu == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = (ImageView) ViewFinder.findView(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivSupplementary;
            ImageView ivSupplementary = (ImageView) ViewFinder.findView(rootView, id);
            if (ivSupplementary == null) {
                break missingId;
            }

            id = R.id.llAttachments;
            LinearLayout llAttachments = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llAttachments == null) {
                break missingId;
            }

            id = R.id.llFooterBlock;
            LinearLayout llFooterBlock = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llFooterBlock == null) {
                break missingId;
            }

            id = R.id.llInnerBlocks;
            LinearLayout llInnerBlocks = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llInnerBlocks == null) {
                break missingId;
            }

            id = R.id.llLeftActions;
            LinearLayout llLeftActions = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llLeftActions == null) {
                break missingId;
            }

            id = R.id.llModeratorFooter;
            LinearLayout llModeratorFooter = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llModeratorFooter == null) {
                break missingId;
            }

            id = R.id.llRightActions;
            LinearLayout llRightActions = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llRightActions == null) {
                break missingId;
            }

            id = R.id.moderatorBarBlockLineSeparator;
            // Same untyped lookup as footerBlockLineSeparator.
            View moderatorBarBlockLineSeparator = ViewFinder.findView(rootView, id);
            if (moderatorBarBlockLineSeparator == null) {
                break missingId;
            }

            id = R.id.pvVideo;
            PlayerViewRef pvVideo = (PlayerViewRef) ViewFinder.findView(rootView, id);
            if (pvVideo == null) {
                break missingId;
            }

            id = R.id.rlImage;
            AgendaContainerView rlImage = (AgendaContainerView) ViewFinder.findView(rootView, id);
            if (rlImage == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewFinder.findView(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // No lookup and no break happen at this step, so id keeps the previous ID. A root that
            // is not an AgendaContainerView fails here with a ClassCastException, before
            // tvSupplementary, tvTime and tvTitle are looked up.
            AgendaContainerView tvMainLayout = (AgendaContainerView) rootView;

            id = R.id.tvSupplementary;
            TextView tvSupplementary = (TextView) ViewFinder.findView(rootView, id);
            if (tvSupplementary == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewFinder.findView(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This second cast of rootView cannot fail at this point, because the same cast
            // already succeeded when tvMainLayout was assigned.
            return new BlockFeedTopicBinding((AgendaContainerView) rootView, btnExpand,
                    footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivSupplementary,
                    llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
                    llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvDescription,
                    tvMainLayout, tvSupplementary, tvTime, tvTitle);
        }
        // id names the failed lookup: if every view up to tvDescription is found but
        // tvSupplementary is not, id equals R.id.tvSupplementary and the message ends with that
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
