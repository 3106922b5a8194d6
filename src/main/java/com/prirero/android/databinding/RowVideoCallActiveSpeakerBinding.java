/*
 * Gives typed access to the active-speaker video-call row under a VideoCallContainer root. The row
 * has a main group (main_container, main_name, main_short_name), a top group (top_active,
 * top_container, top_name, top_short_name, wrap_top_container) and embedded_label. inflate builds
 * the tree and passes its root to bind. bind resolves all nine children in a fixed order and
 * returns an object whose public final fields expose each child by type.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsara.beyond23.R;

import ui.ViewFinder;
import ui.WrapContainerView;
import ui.VideoCallContainer;

public final class RowVideoCallActiveSpeakerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to VideoCallContainer
   * so callers need no cast.
   */
  @NonNull
  private final VideoCallContainer rootView;

  @NonNull
  public final TextView embeddedLabel;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final TextView mainName;

  @NonNull
  public final TextView mainShortName;

  @NonNull
  public final FrameLayout topActive;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView topShortName;

  @NonNull
  public final WrapContainerView wrapTopContainer;

  private RowVideoCallActiveSpeakerBinding(@NonNull VideoCallContainer rootView,
      @NonNull TextView embeddedLabel, @NonNull FrameLayout mainContainer,
      @NonNull TextView mainName, @NonNull TextView mainShortName,
      @NonNull FrameLayout topActive, @NonNull FrameLayout topContainer, @NonNull TextView topName,
      @NonNull TextView topShortName, @NonNull WrapContainerView wrapTopContainer) {
    this.rootView = rootView;
    this.embeddedLabel = embeddedLabel;
    this.mainContainer = mainContainer;
    this.mainName = mainName;
    this.mainShortName = mainShortName;
    this.topActive = topActive;
    this.topContainer = topContainer;
    this.topName = topName;
    this.topShortName = topShortName;
    this.wrapTopContainer = wrapTopContainer;
  }

  @Override
  @NonNull
  public VideoCallContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params and the view
    // is left detached; callers attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named by a numeric resource id rather than through R.layout. Here the parent
    // is used only to build layout params.
    View root = inflater.inflate(2131624397, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Every exit from this block except the final return is a break, which leaves id at the child
    // that was not found.
    missingId: {
      id = R.id.embedded_label;
      TextView embeddedLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (embeddedLabel == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_name;
      TextView mainName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (mainName == null) {
        break missingId;
      }

      id = R.id.main_short_name;
      TextView mainShortName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (mainShortName == null) {
        break missingId;
      }

      id = R.id.top_active;
      FrameLayout topActive = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (topActive == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.top_short_name;
      TextView topShortName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (topShortName == null) {
        break missingId;
      }

      id = R.id.wrap_top_container;
      WrapContainerView wrapTopContainer =
          (WrapContainerView) ViewFinder.findChildViewById(rootView, id);
      if (wrapTopContainer == null) {
        break missingId;
      }

      // The root cast runs only after all nine children resolve, so a root of the wrong class
      // surfaces as ClassCastException, not through the missing-id message.
      return new RowVideoCallActiveSpeakerBinding((VideoCallContainer) rootView, embeddedLabel,
          mainContainer, mainName, mainShortName, topActive, topContainer, topName, topShortName,
          wrapTopContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For example, if top_name is absent, the text ends with that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
