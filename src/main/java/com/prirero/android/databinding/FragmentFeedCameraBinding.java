/*
 * Holds final, typed references to the camera screen's views, set once by a private constructor.
 * inflate builds fragment_feed_camera and passes the root to bind, which looks up each of the nine
 * children beneath it in turn and builds the binding only when all are present. The countdown
 * child is wrapped in its own RecordingCountdownBinding, so callers reach it through that nested
 * binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.samsara.beyond23.R;

import o.ViewFinder;

/**
 * Binding for fragment_feed_camera: the camera dialog's live preview, still preview, capture and
 * switch buttons, accept/reject buttons, capture label, progress bar and recording countdown.
 */
public final class FragmentFeedCameraBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAcceptPreview;

  @NonNull
  public final ImageButton btnCapture;

  @NonNull
  public final ImageButton btnRejectPreview;

  @NonNull
  public final ImageButton btnSwitchCameras;

  @NonNull
  public final ImageView imagePreview;

  /**
   * A nested binding, not a View, made in bind from the child found under llRecordingCountdown.
   */
  @NonNull
  public final RecordingCountdownBinding llRecordingCountdown;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCaptureLabel;

  /**
   * Private; bind is its only caller, and only once every lookup has succeeded.
   */
  private FragmentFeedCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAcceptPreview, @NonNull ImageButton btnCapture,
      @NonNull ImageButton btnRejectPreview, @NonNull ImageButton btnSwitchCameras,
      @NonNull ImageView imagePreview, @NonNull RecordingCountdownBinding llRecordingCountdown,
      @NonNull PreviewView previewView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCaptureLabel) {
    this.rootView = rootView;
    this.btnAcceptPreview = btnAcceptPreview;
    this.btnCapture = btnCapture;
    this.btnRejectPreview = btnRejectPreview;
    this.btnSwitchCameras = btnSwitchCameras;
    this.imagePreview = imagePreview;
    this.llRecordingCountdown = llRecordingCountdown;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.tvCaptureLabel = tvCaptureLabel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root already typed as RelativeLayout, the class bind casts it to.
    return rootView;
  }

  @NonNull
  public static FragmentFeedCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the inflated root, not the parent, comes back and can be
    // given to bind; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_feed_camera, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAcceptPreview;
      ImageButton btnAcceptPreview = ViewFinder.findChildViewById(rootView, id);
      if (btnAcceptPreview == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      ImageButton btnCapture = ViewFinder.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnRejectPreview;
      ImageButton btnRejectPreview = ViewFinder.findChildViewById(rootView, id);
      if (btnRejectPreview == null) {
        break missingId;
      }

      id = R.id.btnSwitchCameras;
      ImageButton btnSwitchCameras = ViewFinder.findChildViewById(rootView, id);
      if (btnSwitchCameras == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewFinder.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.llRecordingCountdown;
      // Kept as a plain View because it is handed to RecordingCountdownBinding.bind instead of
      // being stored.
      View llRecordingCountdown = ViewFinder.findChildViewById(rootView, id);
      if (llRecordingCountdown == null) {
        break missingId;
      }
      // Runs between the lookups, so if this nested bind throws, that exception propagates before
      // previewView, progressBar and tvCaptureLabel are checked.
      RecordingCountdownBinding binding_llRecordingCountdown = RecordingCountdownBinding.bind(llRecordingCountdown);

      id = R.id.previewView;
      PreviewView previewView = ViewFinder.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCaptureLabel;
      TextView tvCaptureLabel = ViewFinder.findChildViewById(rootView, id);
      if (tvCaptureLabel == null) {
        break missingId;
      }

      // Only reached when all nine lookups passed; the cast accepts only a RelativeLayout root and
      // throws ClassCastException for any other.
      return new FragmentFeedCameraBinding((RelativeLayout) rootView, btnAcceptPreview, btnCapture,
          btnRejectPreview, btnSwitchCameras, imagePreview, binding_llRecordingCountdown,
          previewView, progressBar, tvCaptureLabel);
    }
    // id still holds the last id tried, for example R.id.progressBar when the first seven views
    // exist but that one does not; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
