/*
 * Collects the onboarding video call dialog's views: an androidx PreviewView, three
 * FloatingActionButtons (close, fabDisableCamera, fabMute), a join button, a placeholder text, a
 * subtitle and a title. inflate builds the layout, and bind resolves all eight children in
 * declaration order before casting the root to AgendaContainerView. Any absent child makes bind
 * throw a NullPointerException naming that id, so a returned holder never has a null field. The
 * holder only stores references: it attaches no listeners and changes no view state.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class DialogVideoCallOnboardingBinding {
  private final AgendaContainerView rootView;

  public final PreviewView cameraPreview;

  public final FloatingActionButton close;

  public final FloatingActionButton fabDisableCamera;

  public final FloatingActionButton fabMute;

  public final Button join;

  public final TextView noVideoPlaceholder;

  public final TextView subtitle;

  public final TextView title;

  private DialogVideoCallOnboardingBinding(AgendaContainerView rootView,
      PreviewView cameraPreview, FloatingActionButton close,
      FloatingActionButton fabDisableCamera, FloatingActionButton fabMute,
      Button join, TextView noVideoPlaceholder, TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.close = close;
    this.fabDisableCamera = fabDisableCamera;
    this.fabMute = fabMute;
    this.join = join;
    this.noVideoPlaceholder = noVideoPlaceholder;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static DialogVideoCallOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogVideoCallOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent as a source of layout params only.
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_video_call_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVideoCallOnboardingBinding bind(View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The eight lookups run in sequence. If fab_mute is missing, cameraPreview, close and
    // fabDisableCamera are found, id is R.id.fab_mute when the break happens, and join onward is
    // skipped.
    missingId: {
      PreviewView cameraPreview;
      id = R.id.camera_preview;
      cameraPreview = ViewFinder.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      FloatingActionButton close;
      id = R.id.close;
      close = ViewFinder.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      FloatingActionButton fabDisableCamera;
      id = R.id.fab_disable_camera;
      fabDisableCamera = ViewFinder.findChildViewById(rootView, id);
      if (fabDisableCamera == null) {
        break missingId;
      }

      FloatingActionButton fabMute;
      id = R.id.fab_mute;
      fabMute = ViewFinder.findChildViewById(rootView, id);
      if (fabMute == null) {
        break missingId;
      }

      Button join;
      id = R.id.join;
      join = ViewFinder.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      TextView noVideoPlaceholder;
      id = R.id.no_video_placeholder;
      noVideoPlaceholder = ViewFinder.findChildViewById(rootView, id);
      if (noVideoPlaceholder == null) {
        break missingId;
      }

      TextView subtitle;
      id = R.id.subtitle;
      subtitle = ViewFinder.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      TextView title;
      id = R.id.title;
      title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all eight lookups returned non-null. The root cast can still
      // throw ClassCastException if the layout root is not an AgendaContainerView.
      return new DialogVideoCallOnboardingBinding((AgendaContainerView) rootView, cameraPreview,
          close, fabDisableCamera, fabMute, join, noVideoPlaceholder, subtitle, title);
    }
    // The message joins the fixed prefix with the resource name of whichever id was last assigned,
    // which is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
