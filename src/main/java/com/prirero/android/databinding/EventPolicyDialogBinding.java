/*
 * Wraps the inflated event policy dialog layout so callers get typed references to its
 * RelativeLayout root, a LinearLayout and a ScrollView without searching the tree again. Both
 * inflate overloads build the view tree and hand it to bind. bind looks up each required child and
 * fails fast, naming the first one it cannot find. The constructor is private, so inflate and bind
 * are the only ways to get an instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class EventPolicyDialogBinding {
  private final RelativeLayout rootView;

  public final LinearLayout legalContainer;

  /**
   * This is the same object as rootView: bind takes it from the root itself rather than from a
   * child lookup, so it can never be the view reported as missing.
   */
  public final RelativeLayout mainContainer;

  public final ScrollView policyContainer;

  private EventPolicyDialogBinding(RelativeLayout rootView,
      LinearLayout legalContainer, RelativeLayout mainContainer,
      ScrollView policyContainer) {
    this.rootView = rootView;
    this.legalContainer = legalContainer;
    this.mainContainer = mainContainer;
    this.policyContainer = policyContainer;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static EventPolicyDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EventPolicyDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, and parent only supplies layout params that fit it. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.event_policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EventPolicyDialogBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.legalContainer;
      LinearLayout legalContainer = ViewFinder.findChildViewById(rootView, id);
      if (legalContainer == null) {
        break missingId;
      }

      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.policy_container;
      ScrollView policyContainer = ViewFinder.findChildViewById(rootView, id);
      if (policyContainer == null) {
        break missingId;
      }

      return new EventPolicyDialogBinding((RelativeLayout) rootView, legalContainer, mainContainer,
          policyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
