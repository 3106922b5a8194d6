/*
 * Gives typed access to one row of a filter expandable list: a RelativeLayout root with a
 * clear-group LinearLayout, two TextViews and an ImageView. inflate creates the row from its
 * layout resource. bind looks up the four children in a fixed order and returns a binding only if
 * all of them are present. getRoot and getRootLayout return the same object, typed as View and as
 * RelativeLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class FilterExpandableListRowBinding {
  private final RelativeLayout rootView;

  public final LinearLayout clearGroupContainer;

  public final TextView headerLabel;

  public final TextView labelClear;

  public final ImageView textIcon;

  private FilterExpandableListRowBinding(RelativeLayout rootView,
      LinearLayout clearGroupContainer, TextView headerLabel,
      TextView labelClear, ImageView textIcon) {
    this.rootView = rootView;
    this.clearGroupContainer = clearGroupContainer;
    this.headerLabel = headerLabel;
    this.labelClear = labelClear;
    this.textIcon = textIcon;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * The one-argument form passes a null parent and no attachment, so the root gets no
   * parent-derived layout params. Passing the list as parent to the three-argument form supplies
   * those params.
   */
  public static FilterExpandableListRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterExpandableListRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_expandable_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterExpandableListRowBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, so the code
    // after the block reports exactly the first absent child. For example, if header_label and
    // text_icon are both missing, only header_label is named.
    missingId: {
      id = R.id.clear_group_container;
      LinearLayout clearGroupContainer = ViewFinder.findChildViewById(rootView, id);
      if (clearGroupContainer == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView headerLabel = ViewFinder.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.label_clear;
      TextView labelClear = ViewFinder.findChildViewById(rootView, id);
      if (labelClear == null) {
        break missingId;
      }

      id = R.id.text_icon;
      ImageView textIcon = ViewFinder.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      return new FilterExpandableListRowBinding((RelativeLayout) rootView, clearGroupContainer,
          headerLabel, labelClear, textIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
