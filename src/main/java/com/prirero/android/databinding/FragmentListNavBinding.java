/*
 * Binds the list navigation layout, whose root is a swipe-refresh container. It wraps a spacing
 * button area, a fast scroller, a nested header-filters layout, a recycler list, a progress bar
 * and a frame used as toolbar. bind walks the children in a fixed order, delegates the header
 * block to HeaderFiltersBinding.bind and returns one holder. The first missing child ends the walk
 * with a NullPointerException naming its id. Both inflate overloads end in bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.samsara.beyond23.R;

import support.FastScrollerView;
import o.SpacingLayout;
import support.SwipeRefreshContainer;
import support.ViewFinder;

public final class FragmentListNavBinding {
  @NonNull
  private final SwipeRefreshContainer rootView;

  @NonNull
  public final SpacingLayout buttonContainer;

  @NonNull
  public final FastScrollerView fastScroller;

  /**
   * Unlike the other fields, this is a nested binding, so the header's own views are reached
   * through it rather than directly.
   */
  @NonNull
  public final HeaderFiltersBinding headerFiltersContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Same object as rootView, exposed publicly under the layout's own name for it.
   */
  @NonNull
  public final SwipeRefreshContainer swipeRefreshLayout;

  @NonNull
  public final FrameLayout toolbar;

  private FragmentListNavBinding(@NonNull SwipeRefreshContainer rootView,
      @NonNull SpacingLayout buttonContainer, @NonNull FastScrollerView fastScroller,
      @NonNull HeaderFiltersBinding headerFiltersContainer, @NonNull RecyclerView list,
      @NonNull ProgressBar loadingProgressBar, @NonNull SwipeRefreshContainer swipeRefreshLayout,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.fastScroller = fastScroller;
    this.headerFiltersContainer = headerFiltersContainer;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final SwipeRefreshContainer getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_container;
      SpacingLayout buttonContainer = (SpacingLayout) ViewFinder.findChildViewById(rootView,
          R.id.button_container);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      FastScrollerView fastScroller = (FastScrollerView) ViewFinder.findChildViewById(rootView,
          R.id.fast_scroller);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.header_filters_container;
      // Looked up as a plain View because its children are resolved by the nested binding, not
      // here.
      View headerFiltersContainer = ViewFinder.findChildViewById(rootView,
          R.id.header_filters_container);
      if (headerFiltersContainer == null) {
        break missingId;
      }
      // Runs only after the null check above. Whatever this call throws propagates as is, outside
      // this method's missing-id handling.
      HeaderFiltersBinding binding_headerFiltersContainer = HeaderFiltersBinding.bind(headerFiltersContainer);

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView,
          R.id.loading_progressBar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The root doubles as the swipe-refresh layout, so no lookup or id update is needed; id
      // still holds R.id.loading_progressBar at this point.
      SwipeRefreshContainer swipeRefreshLayout = (SwipeRefreshContainer) rootView;

      // For example, if every earlier child exists but toolbar does not, id is R.id.toolbar and
      // the message names that entry. The nested binding built earlier is then discarded.
      id = R.id.toolbar;
      FrameLayout toolbar = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentListNavBinding((SwipeRefreshContainer) rootView, buttonContainer,
          fastScroller, binding_headerFiltersContainer, list, loadingProgressBar,
          swipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
