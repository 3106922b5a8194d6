/*
 * Wraps an inflated filter layout, giving typed access to its root container, an expandable list
 * and a progress bar. Callers either inflate the layout through one of the two inflate methods or
 * hand an existing view to bind. Both paths end in bind, which looks up each child by id and
 * builds the immutable holder. A missing child makes bind throw, naming the resource id that was
 * not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class FragmentFilterBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final AgendaContainerView filtersCL;

  @NonNull
  public final ExpandableListView filtersList;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FragmentFilterBinding(@NonNull AgendaContainerView rootView,
      @NonNull AgendaContainerView filtersCL, @NonNull ExpandableListView filtersList,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.filtersCL = filtersCL;
    this.filtersList = filtersList;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final AgendaContainerView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // attaching is done below. A true attachToParent with a null parent therefore fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the filters container, so no lookup or null check is needed here. A
      // root of another type fails at this cast with a ClassCastException.
      AgendaContainerView filtersCL = (AgendaContainerView) rootView;
      // id is updated before each lookup so that, when the block is left early, it holds the id of
      // the child that was missing.
      id = R.id.filters_list;
      ExpandableListView filtersList = (ExpandableListView) ViewFinder.findChildViewById(rootView,
          R.id.filters_list);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView,
          R.id.loading_progressBar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      return new FragmentFilterBinding((AgendaContainerView) rootView, filtersCL, filtersList,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
