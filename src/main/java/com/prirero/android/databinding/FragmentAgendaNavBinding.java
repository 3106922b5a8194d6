/*
 * Gives typed access to the views of the fragment_agenda_nav layout, whose root is a
 * SwipeRefreshRootLayout. The inflate methods build the tree and pass its root to bind. bind looks
 * up eight required children by ID in a fixed order and stops at the first absent one, reporting
 * it in a NullPointerException. Lookups here go through ViewLookup rather than ViewFinder, and the
 * public swipeRefreshLayout field holds the same object as the private root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.CalendarFrameLayout;
import o.ComposeHostView;
import o.FilterChip;
import o.SwipeRefreshRootLayout;
import o.ViewLookup;

public final class FragmentAgendaNavBinding {
  @NonNull
  private final SwipeRefreshRootLayout rootView;

  @NonNull
  public final AgendaContainerView agendaCL;

  @NonNull
  public final FilterChip appliedFiltersChip;

  @NonNull
  public final ComposeHostView composeView;

  @NonNull
  public final CalendarFrameLayout flCalendar;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final ViewPager sessionsPager;

  /**
   * Same instance as rootView; it is exposed publicly under this name while rootView itself stays
   * private.
   */
  @NonNull
  public final SwipeRefreshRootLayout swipeRefreshLayout;

  @NonNull
  public final View getRoot() {
    // Returns the root typed as plain View; getRootView gives it as a SwipeRefreshRootLayout.
    return getRootView();
  }

  private FragmentAgendaNavBinding(@NonNull SwipeRefreshRootLayout rootView,
      @NonNull AgendaContainerView agendaCL, @NonNull FilterChip appliedFiltersChip,
      @NonNull ComposeHostView composeView, @NonNull CalendarFrameLayout flCalendar,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView noDataDescription,
      @NonNull ImageView noDataImage, @NonNull ViewPager sessionsPager,
      @NonNull SwipeRefreshRootLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.agendaCL = agendaCL;
    this.appliedFiltersChip = appliedFiltersChip;
    this.composeView = composeView;
    this.flCalendar = flCalendar;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataDescription = noDataDescription;
    this.noDataImage = noDataImage;
    this.sessionsPager = sessionsPager;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public final SwipeRefreshRootLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent, and the
    // parent only shapes layout params. Because of this, attachToParent true needs a non-null
    // parent for the manual addView.
    View root = inflater.inflate(R.layout.fragment_agenda_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaNavBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out, id still
    // holds that child's ID for the error message below.
    missingId: {
      id = R.id.agendaCL;
      AgendaContainerView agendaCL = (AgendaContainerView) ViewLookup.findChildViewById(rootView, id);
      if (agendaCL == null) {
        break missingId;
      }

      id = R.id.appliedFiltersChip;
      FilterChip appliedFiltersChip = (FilterChip) ViewLookup.findChildViewById(rootView, id);
      if (appliedFiltersChip == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeHostView composeView = (ComposeHostView) ViewLookup.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.flCalendar;
      CalendarFrameLayout flCalendar = (CalendarFrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (flCalendar == null) {
        break missingId;
      }

      // The layout ID uses an underscore while the field is camel case; only the R.id constant has
      // to match the layout.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.noDataDescription;
      TextView noDataDescription = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.sessions_pager;
      ViewPager sessionsPager = (ViewPager) ViewLookup.findChildViewById(rootView, id);
      if (sessionsPager == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // a wrong root type could raise ClassCastException.
      SwipeRefreshRootLayout swipeRefreshLayout = (SwipeRefreshRootLayout) rootView;

      return new FragmentAgendaNavBinding((SwipeRefreshRootLayout) rootView, agendaCL,
          appliedFiltersChip, composeView, flCalendar, loadingProgressBar, noDataDescription,
          noDataImage, sessionsPager, swipeRefreshLayout);
    }
    // Reached only through a break. For example, a missing sessions_pager yields a message ending
    // in id/sessions_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
