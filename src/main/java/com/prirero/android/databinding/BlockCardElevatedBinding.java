/*
 * Binds the elevated card layout, which has the same shape as the plain card binding: a
 * CardContainerView root holding blockCardLayout and cardBlockPlaceholder. inflate creates the
 * tree and passes its root to bind. bind resolves the two children in order and throws a
 * NullPointerException naming the first absent id; otherwise it returns a binding whose fields
 * never change.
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

public final class BlockCardElevatedBinding {
  private final CardContainerView rootView;

  public final LinearLayout blockCardLayout;

  public final ImageView cardBlockPlaceholder;

  /**
   * Same reference as the private rootView, kept as a public field so callers can reach the card
   * root without calling getRootView.
   */
  public final CardContainerView rootCardView;

  private BlockCardElevatedBinding(CardContainerView rootView,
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

  public static BlockCardElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockCardElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses a different numeric layout id from the plain card binding, and that id is the only
    // thing separating the two classes. The view is inflated detached and attached afterwards only
    // when asked.
    View root = inflater.inflate(2131623977, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockCardElevatedBinding bind(View rootView) {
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

      // The root doubles as rootCardView, so only the two child lookups can fail. The cast throws
      // ClassCastException when the inflated root is some other type.
      CardContainerView rootCardView = (CardContainerView) rootView;

      return new BlockCardElevatedBinding((CardContainerView) rootView, blockCardLayout,
          cardBlockPlaceholder, rootCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
