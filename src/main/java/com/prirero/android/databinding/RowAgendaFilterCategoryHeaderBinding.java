/*
 * Binds the row_agenda_filter_category_header layout, whose RelativeLayout root is also exposed as
 * headerLayout, and a title text inside it. inflate builds the layout and passes the root to bind.
 * bind needs only one lookup, so there is a single check.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class RowAgendaFilterCategoryHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView title;

  private RowAgendaFilterCategoryHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaFilterCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaFilterCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.samsara.beyond23.R.layout.row_agenda_filter_category_header,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaFilterCategoryHeaderBinding bind(@NonNull View rootView) {
    // headerLayout is the root view itself, not a child that is looked up. A root of another type
    // fails here with ClassCastException, before the title is checked.
    RelativeLayout headerLayout = (RelativeLayout) rootView;

    // A null result means the layout lacks a title, which is reported with its resource name
    // below.
    TextView title = (TextView) ViewFinder.findChildViewById(rootView, R.id.title);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same object is passed as both rootView and headerLayout, so getRoot() and headerLayout
    // refer to one view.
    return new RowAgendaFilterCategoryHeaderBinding(headerLayout, headerLayout, title);
  }
}
