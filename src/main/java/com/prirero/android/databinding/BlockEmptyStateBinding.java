/*
 * Exposes the empty-state block as an AgendaContainerView root with an image child and a text
 * child. inflate builds it from R.layout.block_empty_state and calls bind. bind fetches
 * emptyStateImage, then emptyStateText, and throws a NullPointerException carrying the resource
 * name of whichever is missing first.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class BlockEmptyStateBinding {
  private final AgendaContainerView rootView;

  public final ImageView emptyStateImage;

  public final TextView emptyStateText;

  /**
   * Only bind calls this, after both children have passed their null checks.
   */
  private BlockEmptyStateBinding(AgendaContainerView rootView,
      ImageView emptyStateImage, TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static BlockEmptyStateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockEmptyStateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. addView runs only when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.block_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockEmptyStateBinding bind(View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyStateImage;
      ImageView emptyStateImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      return new BlockEmptyStateBinding((AgendaContainerView) rootView, emptyStateImage,
          emptyStateText);
    }
    // If both children are missing, id still holds R.id.emptyStateImage because that lookup breaks
    // first, so the message names the image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
