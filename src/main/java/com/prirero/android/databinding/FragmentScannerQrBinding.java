/*
 * Inflates or binds the fragment_scanner_qr layout and keeps typed references to its background
 * overlay and two ImageViewRef views, so callers reach them without repeated lookups. Both inflate
 * methods build the view tree and hand it to bind, which resolves each required child by ID and
 * throws if one is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsara.beyond23.R;

import o.ImageViewRef;
import o.ViewFinder;

public final class FragmentScannerQrBinding {
  private final FrameLayout rootView;

  public final View backgroundOverlay;

  public final ImageViewRef qrAvatar;

  public final ImageViewRef qrContainer;

  private FragmentScannerQrBinding(FrameLayout rootView,
      View backgroundOverlay, ImageViewRef qrAvatar,
      ImageViewRef qrContainer) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.qrAvatar = qrAvatar;
    this.qrContainer = qrContainer;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentScannerQrBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentScannerQrBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout params, and it is added
    // afterwards if asked; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scanner_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentScannerQrBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of this block leaves
    // id naming the first missing view, which the code below turns into the error message.
    missingId: {
      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewFinder.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.qrAvatar;
      ImageViewRef qrAvatar = (ImageViewRef) ViewFinder.findChildViewById(rootView, id);
      if (qrAvatar == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      ImageViewRef qrContainer = (ImageViewRef) ViewFinder.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      return new FragmentScannerQrBinding((FrameLayout) rootView, backgroundOverlay, qrAvatar,
          qrContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
