/*
 * Binds the feed comment block, giving typed access to twenty-one public view fields plus the
 * AgendaContainerView root. inflate builds the tree from a numeric layout id and hands the root to
 * bind. bind resolves children in a fixed sequence, stops at the first null and throws a
 * NullPointerException naming the missing resource. tvMainLayout is not looked up by id: it is the
 * root itself, so the root is exposed both through getRootView and as a public field.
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
import o.ImageViewRef;
import common.VideoPlayerView;
import common.ViewFinder;

public final class BlockFeedCommentBinding {
  private final AgendaContainerView rootView;

  public final TextView btnExpand;

  /**
   * Typed only as View because bind stores the lookup result without a cast, so any view class
   * with this id is accepted.
   */
  public final View footerBlockLineSeparator;

  public final GuidelineRef gCenter;

  public final ImageView ivContextualMenu;

  public final ImageView ivImage;

  public final ImageViewRef ivProfile;

  public final ImageView ivSupplementary;

  public final LinearLayout llAttachments;

  public final LinearLayout llFooterBlock;

  public final LinearLayout llInnerBlocks;

  public final LinearLayout llLeftActions;

  public final LinearLayout llModeratorFooter;

  public final LinearLayout llRightActions;

  public final View moderatorBarBlockLineSeparator;

  public final VideoPlayerView pvVideo;

  /**
   * Has the same AgendaContainerView type as the root but is a separate child found by
   * R.id.rlImage.
   */
  public final AgendaContainerView rlImage;

  public final TextView tvComment;

  public final TextView tvInfo;

  /**
   * Same object as rootView; bind assigns it from the root rather than finding it by id.
   */
  public final AgendaContainerView tvMainLayout;

  public final TextView tvName;

  public final TextView tvSupplementary;

  /**
   * Arguments follow the field order. Several share a type, such as the TextViews tvInfo and
   * tvName, so swapping two of them here would compile and silently mislabel the views.
   */
  private BlockFeedCommentBinding(AgendaContainerView rootView,
      TextView btnExpand, View footerBlockLineSeparator,
      GuidelineRef gCenter, ImageView ivContextualMenu,
      ImageView ivImage, ImageViewRef ivProfile,
      ImageView ivSupplementary, LinearLayout llAttachments,
      LinearLayout llFooterBlock, LinearLayout llInnerBlocks,
      LinearLayout llLeftActions, LinearLayout llModeratorFooter,
      LinearLayout llRightActions, View moderatorBarBlockLineSeparator,
      VideoPlayerView pvVideo, AgendaContainerView rlImage,
      TextView tvComment, TextView tvInfo, AgendaContainerView tvMainLayout,
      TextView tvName, TextView tvSupplementary) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivProfile = ivProfile;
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
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvMainLayout = tvMainLayout;
    this.tvName = tvName;
    this.tvSupplementary = tvSupplementary;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static BlockFeedCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedCommentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is named by its numeric id. When attachToParent is true, parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(2131623980, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockFeedCommentBinding bind(View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Twenty id lookups run in this block. The first null one breaks out and the later ones are
    // never attempted, so a layout missing both tvInfo and tvName reports tvInfo.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      // Unlike the typed lookups, this one has no cast, so it cannot throw ClassCastException.
      View footerBlockLineSeparator = ViewFinder.findChildViewById(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      // The cast runs before the null check, so if the layout declares a different class under
      // this id it throws ClassCastException rather than the missing-view error.
      GuidelineRef gCenter = (GuidelineRef) ViewFinder.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivContextualMenu;
      ImageView ivContextualMenu = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivContextualMenu == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageViewRef ivProfile = (ImageViewRef) ViewFinder.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSupplementary;
      ImageView ivSupplementary = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivSupplementary == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llFooterBlock;
      LinearLayout llFooterBlock = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llFooterBlock == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llModeratorFooter;
      LinearLayout llModeratorFooter = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llModeratorFooter == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.moderatorBarBlockLineSeparator;
      View moderatorBarBlockLineSeparator = ViewFinder.findChildViewById(rootView, id);
      if (moderatorBarBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      VideoPlayerView pvVideo = (VideoPlayerView) ViewFinder.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      AgendaContainerView rlImage = (AgendaContainerView) ViewFinder.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Sits between the tvInfo and tvName lookups but leaves id unchanged, so a later failure
      // still reports tvName or tvSupplementary. The cast throws ClassCastException if the root is
      // not an AgendaContainerView.
      AgendaContainerView tvMainLayout = (AgendaContainerView) rootView;

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSupplementary;
      TextView tvSupplementary = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      // The root is cast again here; this cannot fail, because the same cast already succeeded for
      // tvMainLayout.
      return new BlockFeedCommentBinding((AgendaContainerView) rootView, btnExpand,
          footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivProfile, ivSupplementary,
          llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
          llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvComment, tvInfo,
          tvMainLayout, tvName, tvSupplementary);
    }
    // Reached only via a break, with id holding the one lookup that returned null. getResourceName
    // gives the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
