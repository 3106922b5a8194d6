/*
 * Wraps the attachment block layout so callers get typed references to its nine child views and to
 * its RelativeLayout root. inflate builds the view tree from R.layout.block_attachment_content and
 * hands the root to bind. bind resolves every child in a fixed order and either builds the
 * instance or throws, naming the first child it could not find. Every field is final, so the
 * references do not change once bind succeeds.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsara.beyond23.R;

import o.VideoPlayerView;
import o.ViewFinder;

public final class BlockAttachmentContentBinding {
  /**
   * Kept private so getRoot and getRootView are its only accessors; it is the view passed to bind,
   * cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final Button btnRemove;

  public final ImageView ivCamera;

  public final ImageView ivGallery;

  public final ImageView ivImage;

  public final LinearLayout llPreview;

  public final VideoPlayerView pvVideo;

  public final RelativeLayout rlCamera;

  public final RelativeLayout rlGallery;

  public final RelativeLayout rlPicker;

  /**
   * Private, so instances come only from bind, where each child argument has already passed its
   * null check.
   */
  private BlockAttachmentContentBinding(RelativeLayout rootView, Button btnRemove,
      ImageView ivCamera, ImageView ivGallery, ImageView ivImage,
      LinearLayout llPreview, VideoPlayerView pvVideo,
      RelativeLayout rlCamera, RelativeLayout rlGallery,
      RelativeLayout rlPicker) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.ivImage = ivImage;
    this.llPreview = llPreview;
    this.pvVideo = pvVideo;
    this.rlCamera = rlCamera;
    this.rlGallery = rlGallery;
    this.rlPicker = rlPicker;
  }

  /**
   * Returns the same object as getRootView, widened to View for code that needs only the generic
   * type.
   */
  public final View getRoot() {
    return getRootView();
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no parent-specific layout params for the root and the root
   * stays detached.
   */
  public static BlockAttachmentContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockAttachmentContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a non-null parent still lets the inflater build layout params
    // that suit it, and attaching is done separately below. If attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.block_attachment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only after all nine lookups succeed, so a wrong root type
   * shows up as ClassCastException instead of the missing-view error.
   */
  public static BlockAttachmentContentBinding bind(View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block with id still holding the failed id. Only
    // the first missing view is reported, so the order of the checks decides which name appears.
    missingId: {
      id = R.id.btnRemove;
      Button btnRemove = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      VideoPlayerView pvVideo = (VideoPlayerView) ViewFinder.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlCamera;
      RelativeLayout rlCamera = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rlGallery;
      RelativeLayout rlGallery = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlGallery == null) {
        break missingId;
      }

      id = R.id.rlPicker;
      RelativeLayout rlPicker = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlPicker == null) {
        break missingId;
      }

      return new BlockAttachmentContentBinding((RelativeLayout) rootView, btnRemove, ivCamera,
          ivGallery, ivImage, llPreview, pvVideo, rlCamera, rlGallery, rlPicker);
    }
    // Reached only through a break. For example, a missing ivCamera leaves id at R.id.ivCamera,
    // and getResourceName turns that into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
