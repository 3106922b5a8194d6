/*
 * Binds the landing page layout, a ScrollView holding thirteen required children: four image
 * views, six text views, a button, a progress bar and a linear layout. Inflation through either
 * inflate method ends in bind, which resolves each child by id in a fixed order. It then builds
 * one immutable holder whose public fields the caller reads directly. If any child is absent,
 * nothing is returned, and bind throws a NullPointerException whose message carries the resource
 * name of that child.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class FragmentLandingPageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout activationListFooter;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView centerFooter;

  @NonNull
  public final ImageView defaultAppImage;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView leftFooter;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rightFooter;

  @NonNull
  public final ImageView scanIconImage;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView universalDescriptionTextView;

  @NonNull
  public final ImageView universalImage;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found and
   * is non-null.
   */
  private FragmentLandingPageBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activationListFooter, @NonNull ImageView backgroundImage,
      @NonNull Button button, @NonNull TextView centerFooter, @NonNull ImageView defaultAppImage,
      @NonNull TextView descriptionTextView, @NonNull TextView leftFooter,
      @NonNull ProgressBar progressBar, @NonNull TextView rightFooter,
      @NonNull ImageView scanIconImage, @NonNull TextView titleTextView,
      @NonNull TextView universalDescriptionTextView, @NonNull ImageView universalImage) {
    this.rootView = rootView;
    this.activationListFooter = activationListFooter;
    this.backgroundImage = backgroundImage;
    this.button = button;
    this.centerFooter = centerFooter;
    this.defaultAppImage = defaultAppImage;
    this.descriptionTextView = descriptionTextView;
    this.leftFooter = leftFooter;
    this.progressBar = progressBar;
    this.rightFooter = rightFooter;
    this.scanIconImage = scanIconImage;
    this.titleTextView = titleTextView;
    this.universalDescriptionTextView = universalDescriptionTextView;
    this.universalImage = universalImage;
  }

  @NonNull
  public final View getRoot() {
    // Exposes the root as a plain View for callers that need no ScrollView methods; both getters
    // return the same object.
    return getTypedRoot();
  }

  @NonNull
  public final ScrollView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attachment under this method's
    // control. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandingPageBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the code after the labeled block can
    // report which child was missing.
    int id;
    // Leaving this block with break skips the return and falls through to the throw; finishing it
    // normally always returns.
    missingId: {
      id = R.id.activationListFooter;
      LinearLayout activationListFooter = (LinearLayout) ViewFinder.findChildViewById(rootView,
          R.id.activationListFooter);
      if (activationListFooter == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewFinder.findChildViewById(rootView,
          R.id.backgroundImage);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button;
      // A found view of the wrong class fails at its cast with a ClassCastException, not with the
      // missing-view message.
      Button button = (Button) ViewFinder.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      // Lookups stop at the first failure. For example, if activationListFooter, backgroundImage
      // and button are found but center_footer is not, id is R.id.center_footer and the remaining
      // nine lookups never run.
      id = R.id.center_footer;
      TextView centerFooter = (TextView) ViewFinder.findChildViewById(rootView,
          R.id.center_footer);
      if (centerFooter == null) {
        break missingId;
      }

      id = R.id.defaultAppImage;
      ImageView defaultAppImage = (ImageView) ViewFinder.findChildViewById(rootView,
          R.id.defaultAppImage);
      if (defaultAppImage == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewFinder.findChildViewById(rootView,
          R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.left_footer;
      TextView leftFooter = (TextView) ViewFinder.findChildViewById(rootView, R.id.left_footer);
      if (leftFooter == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView,
          R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_footer;
      TextView rightFooter = (TextView) ViewFinder.findChildViewById(rootView, R.id.right_footer);
      if (rightFooter == null) {
        break missingId;
      }

      id = R.id.scanIconImage;
      ImageView scanIconImage = (ImageView) ViewFinder.findChildViewById(rootView,
          R.id.scanIconImage);
      if (scanIconImage == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewFinder.findChildViewById(rootView,
          R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.universalDescriptionTextView;
      TextView universalDescriptionTextView = (TextView) ViewFinder.findChildViewById(rootView,
          R.id.universalDescriptionTextView);
      if (universalDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.universalImage;
      ImageView universalImage = (ImageView) ViewFinder.findChildViewById(rootView,
          R.id.universalImage);
      if (universalImage == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentLandingPageBinding((ScrollView) rootView, activationListFooter,
          backgroundImage, button, centerFooter, defaultAppImage, descriptionTextView, leftFooter,
          progressBar, rightFooter, scanIconImage, titleTextView, universalDescriptionTextView,
          universalImage);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
