/*
 * Binds the activity_prirero layout: inflate builds the tree and hands it to bind, which casts the
 * root and finds three required children by ID. It then wraps the watermark child in its own
 * binding through WatermarkBinding.bind. Lookups run in a fixed order and the first null stops the
 * chain, so the exception names the earliest missing child. getRootView and activityContainer
 * return the same root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.samsara.beyond23.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import common.PrireroRootView;
import o.ViewFinder;

/**
 * Holds the views of activity_prirero, plus a nested binding for the watermark view.
 */
@SuppressWarnings("all")
public final class ActivityPrireroBinding {
  @NonNull
  private final PrireroRootView rootView;

  @NonNull
  public final PrireroRootView activityContainer;

  @NonNull
  public final FragmentContainerView flBottomNavigation;

  @NonNull
  public final CoordinatorLayout inAppNotificationCoordinatorLayout;

  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  /**
   * Holds the result of WatermarkBinding.bind on the watermark child, not the raw view.
   */
  @NonNull
  public final WatermarkBinding watermark;

  private ActivityPrireroBinding(@NonNull PrireroRootView rootView, @NonNull PrireroRootView activityContainer,
      @NonNull FragmentContainerView flBottomNavigation,
      @NonNull CoordinatorLayout inAppNotificationCoordinatorLayout,
      @NonNull ConstraintLayout mainConstraintLayout, @NonNull WatermarkBinding watermark) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.flBottomNavigation = flBottomNavigation;
    this.inAppNotificationCoordinatorLayout = inAppNotificationCoordinatorLayout;
    this.mainConstraintLayout = mainConstraintLayout;
    this.watermark = watermark;
  }

  /**
   * Returns the same object as getRootView, typed as View.
   */
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final PrireroRootView getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityPrireroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrireroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attaching happens through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_prirero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrireroBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the error path after the block can name it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a PrireroRootView throws
      // ClassCastException even when every child exists. activityContainer is the same object as
      // rootView.
      PrireroRootView activityContainer = (PrireroRootView) rootView;

      id = R.id.flBottomNavigation;
      FragmentContainerView flBottomNavigation =
          (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);
      if (flBottomNavigation == null) {
        break missingId;
      }

      id = R.id.inAppNotificationCoordinatorLayout;
      CoordinatorLayout inAppNotificationCoordinatorLayout =
          (CoordinatorLayout) ViewFinder.findChildViewById(rootView, id);
      if (inAppNotificationCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.main_constraint_layout;
      ConstraintLayout mainConstraintLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (mainConstraintLayout == null) {
        break missingId;
      }

      id = R.id.watermark;
      // Kept as a plain View; only WatermarkBinding.bind receives it.
      View watermark = ViewFinder.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }
      // Called only once the watermark view is known to be non-null; any exception it throws is
      // not caught here and leaves bind unchanged.
      WatermarkBinding binding_watermark = WatermarkBinding.bind(watermark);

      return new ActivityPrireroBinding((PrireroRootView) rootView, activityContainer,
          flBottomNavigation, inAppNotificationCoordinatorLayout, mainConstraintLayout,
          binding_watermark);
    }
    // Reached only through a break: getResourceName turns the numeric ID into its resource name
    // for the message, so a missing main_constraint_layout is reported by that name rather than as
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
