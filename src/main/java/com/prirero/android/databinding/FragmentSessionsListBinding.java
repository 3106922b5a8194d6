/*
 * Gives typed access to the views of fragment_sessions_list: an expandable list, a loading
 * progress bar and an included no-data placeholder, with the root FrameLayout also exposed as the
 * container holding them. The inflate methods build the tree and defer to bind, which resolves
 * each child by ID in a fixed order and throws, naming the first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.samsara.beyond23.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSessionsListBinding {
  private final FrameLayout rootView;

  public final FrameLayout containerWithPlaceholder;

  public final ExpandableListView list;

  public final ProgressBar loadingProgressBar;

  /**
   * Holds a nested binding rather than a raw view, so the placeholder's own children are reached
   * through it.
   */
  public final NoDataPlaceholderBinding noDataPlaceholderLayout;

  private FragmentSessionsListBinding(FrameLayout rootView,
      FrameLayout containerWithPlaceholder, ExpandableListView list,
      ProgressBar loadingProgressBar,
      NoDataPlaceholderBinding noDataPlaceholderLayout) {
    this.rootView = rootView;
    this.containerWithPlaceholder = containerWithPlaceholder;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataPlaceholderLayout = noDataPlaceholderLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSessionsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSessionsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sessions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSessionsListBinding bind(View rootView) {
    int id;
    missingId: {
      // The root view itself is the placeholder container.
      FrameLayout containerWithPlaceholder = (FrameLayout) rootView;
      id = R.id.list;
      ExpandableListView list = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_placeholder_layout;
      View noDataPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataPlaceholderLayout == null) {
        break missingId;
      }
      // The placeholder is bound only after its root is known to exist, and the field stores the
      // resulting binding rather than the view.
      NoDataPlaceholderBinding binding_noDataPlaceholderLayout = NoDataPlaceholderBinding.bind(noDataPlaceholderLayout);

      // rootView is passed twice, once as the private root and once as containerWithPlaceholder,
      // so both fields refer to the same FrameLayout; a root of any other type has already failed
      // with ClassCastException at the earlier cast.
      return new FragmentSessionsListBinding((FrameLayout) rootView, containerWithPlaceholder,
          list, loadingProgressBar, binding_noDataPlaceholderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
