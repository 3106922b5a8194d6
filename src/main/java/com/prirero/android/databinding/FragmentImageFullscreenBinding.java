/*
 * Holds typed references to the views of the fullscreen image layout: a preview view, a toolbar
 * and the root container. Both inflate overloads funnel into bind. bind finds each required child
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import support.ImagePreviewView;
import support.ViewFinder;

public final class FragmentImageFullscreenBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final ImagePreviewView imagePreview;

  @NonNull
  public final Toolbar toolbar;

  private FragmentImageFullscreenBinding(@NonNull AgendaContainerView rootView,
      @NonNull ImagePreviewView imagePreview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.toolbar = toolbar;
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
  public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater. A true attachToParent
    // therefore requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_image_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order and stop at the first null. For example, if the preview is present
      // but the toolbar is not, id ends as R.id.toolbar and the message names that resource.
      id = R.id.imagePreview;
      ImagePreviewView imagePreview = (ImagePreviewView) ViewFinder.findChildViewById(rootView,
          R.id.imagePreview);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of the wrong type surfaces
      // as a ClassCastException rather than as the missing-view message.
      return new FragmentImageFullscreenBinding((AgendaContainerView) rootView, imagePreview,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
