/*
 * Gives typed access to a card layout whose root is a CardContainerView with two named children,
 * blockCardLayout and cardBlockPlaceholder. inflate builds the tree from the layout id passed to
 * the inflater and delegates to bind. bind looks up both children and fails with a named
 * NullPointerException on the first one missing; otherwise it builds the immutable binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsara.beyond23.R;

import common.CardContainerView;
import common.ViewFinder;

public final class BlockCardBinding {
  private final CardContainerView rootView;

  public final LinearLayout blockCardLayout;

  public final ImageView cardBlockPlaceholder;

  /**
   * Refers to the same object as rootView, but is exposed publicly while rootView stays private
   * behind getRootView.
   */
  public final CardContainerView rootCardView;

  private BlockCardBinding(CardContainerView rootView,
      LinearLayout blockCardLayout, ImageView cardBlockPlaceholder,
      CardContainerView rootCardView) {
    this.rootView = rootView;
    this.blockCardLayout = blockCardLayout;
    this.cardBlockPlaceholder = cardBlockPlaceholder;
    this.rootCardView = rootCardView;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final CardContainerView getRootView() {
    return rootView;
  }

  public static BlockCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is referenced by a numeric id rather than an R.layout constant. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131623976, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockCardBinding bind(View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.blockCardLayout;
      LinearLayout blockCardLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (blockCardLayout == null) {
        break missingId;
      }

      id = R.id.cardBlockPlaceholder;
      ImageView cardBlockPlaceholder = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (cardBlockPlaceholder == null) {
        break missingId;
      }

      // No lookup is needed because rootCardView is the root itself, so it can never trigger the
      // missing-view error. A root that is not a CardContainerView throws ClassCastException here.
      CardContainerView rootCardView = (CardContainerView) rootView;

      return new BlockCardBinding((CardContainerView) rootView, blockCardLayout,
          cardBlockPlaceholder, rootCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
