/*
 * Binds the row_agenda_filter_category_list layout, a LinearLayout root containing a LinearLayout
 * named options. inflate creates the views and passes the root to bind, which needs one lookup. If
 * that lookup fails, bind throws instead of returning.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class RowAgendaFilterCategoryListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout options;

  private RowAgendaFilterCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout options) {
    this.rootView = rootView;
    this.options = options;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaFilterCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaFilterCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_agenda_filter_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaFilterCategoryListBinding bind(@NonNull View rootView) {
    // A missing options child is reported by its resource name. A child of the wrong class fails
    // the cast first.
    LinearLayout options = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.options);
    if (options == null) {
      String missingId = rootView.getResources().getResourceName(R.id.options);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
    return new RowAgendaFilterCategoryListBinding((LinearLayout) rootView, options);
  }
}
