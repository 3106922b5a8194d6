/*
 * Binds the schedule layout, whose root must be a LinearLayout containing a ViewPager with id
 * pager. inflate builds the tree and passes its root to bind. bind throws when the pager is absent
 * and otherwise returns a binding that holds both views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class FragmentNewmeetingScheduleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  private FragmentNewmeetingScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewmeetingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewmeetingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the new root rather than parent. The manual addView
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_newmeeting_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewmeetingScheduleBinding bind(@NonNull View rootView) {
    int id = R.id.pager;
    ViewPager pager = ViewFinder.findChildViewById(rootView, id);
    // With only one required view, a plain null check replaces the labeled-block pattern. The
    // message carries the resource name of R.id.pager.
    if (pager == null) {
      String msg = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(msg));
    }
    // Casting a root that is not a LinearLayout throws ClassCastException here, after the pager
    // has been found.
    return new FragmentNewmeetingScheduleBinding((LinearLayout) rootView, pager);
  }
}
