/*
 * Collects typed references to the views of the sessions navigation layout: a toolbar, a button
 * container, a TitlePageIndicator, a ViewPager for the sessions and a loading progress bar inside
 * its own container, all under a LinearLayout root. inflate builds the tree from
 * fragment_sessions_nav and hands it to bind, which checks the six IDs in a fixed order and throws
 * on the first missing one, so a partly filled binding is never returned.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.samsara.beyond23.R;
import com.prirero.android.ui.views.agenda.TitlePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentSessionsNavBinding {
  private final LinearLayout rootView;

  public final LinearLayout buttonContainer;

  public final FrameLayout containerWithSpinner;

  public final TitlePageIndicator indicator;

  public final ProgressBar loadingProgressBar;

  public final ViewPager sessionsPager;

  public final LinearLayout toolbar;

  private FragmentSessionsNavBinding(LinearLayout rootView,
      LinearLayout buttonContainer, FrameLayout containerWithSpinner,
      TitlePageIndicator indicator, ProgressBar loadingProgressBar,
      ViewPager sessionsPager, LinearLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.containerWithSpinner = containerWithSpinner;
    this.indicator = indicator;
    this.loadingProgressBar = loadingProgressBar;
    this.sessionsPager = sessionsPager;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSessionsNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSessionsNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while leaving attachment
    // to the explicit addView below; attachToParent true with a null parent therefore fails at
    // that call.
    View root = inflater.inflate(R.layout.fragment_sessions_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSessionsNavBinding bind(View rootView) {
    int id;
    // Example: if button_container and container_with_spinner resolve but indicator does not, id
    // still holds R.id.indicator when control breaks out, so the error names that view and the
    // remaining three are never looked up.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container_with_spinner;
      FrameLayout containerWithSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerWithSpinner == null) {
        break missingId;
      }

      id = R.id.indicator;
      TitlePageIndicator indicator = (TitlePageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.sessions_pager;
      ViewPager sessionsPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (sessionsPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException for any other root
      // type.
      return new FragmentSessionsNavBinding((LinearLayout) rootView, buttonContainer,
          containerWithSpinner, indicator, loadingProgressBar, sessionsPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
