/*
 * Wraps a paginated list screen's view tree: a RecyclerView, a loading ProgressBar, a
 * SwipeRefreshLayout and a nested placeholder binding. inflate inflates the layout without
 * attaching it, adds it to the parent only when asked, and then calls bind. bind finds each child
 * in order and stops at the first one missing, throwing a NullPointerException that names it. The
 * placeholder view is found like the others and then passed to NoDataPlaceholderBinding.bind, and
 * that binding, not the view, is what gets stored.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.samsara.beyond23.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import o.ViewFinder;

/**
 * Binding for a paginated list layout rooted at an ConstraintLayout. The no-data area is
 * exposed as its own nested binding rather than as a plain view.
 */
public final class FragmentPaginatedListNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Holds the nested binding, so callers reach the placeholder's views through it.
   */
  @NonNull
  public final NoDataPlaceholderBinding noDataLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentPaginatedListNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar loadingProgressBar,
      @NonNull NoDataPlaceholderBinding noDataLayout, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public final View getRoot() {
    // Always the same object as getRootView, typed as View.
    return getRootView();
  }

  @NonNull
  public static FragmentPaginatedListNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaginatedListNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the new root itself; a non-null parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_paginated_list_nav, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaginatedListNavBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookup order is list, loading_progressBar, no_data_layout, refreshLayout; if both list and
    // refreshLayout are absent, the message names list.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewFinder.findChildViewById(rootView, R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewFinder.findChildViewById(rootView, R.id.loading_progressBar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View no_data_layout = ViewFinder.findChildViewById(rootView, R.id.no_data_layout);
      if (no_data_layout == null) {
        break missingId;
      }
      // Runs only after the raw view passed the null check, so an absent placeholder is reported
      // under no_data_layout. Any exception thrown inside the nested bind is not caught by this
      // method and reaches the caller.
      NoDataPlaceholderBinding noDataLayout = NoDataPlaceholderBinding.bind(no_data_layout);

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewFinder.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view exception.
      return new FragmentPaginatedListNavBinding((ConstraintLayout) rootView, list,
          loadingProgressBar, noDataLayout, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
