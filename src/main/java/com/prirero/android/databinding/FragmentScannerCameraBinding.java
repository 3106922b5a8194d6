/*
 * Wraps an inflated FrameLayout root that holds a CameraX PreviewView. inflate builds the tree
 * from the layout resource and calls bind. bind requires the preview view, otherwise throws
 * NullPointerException naming its ID, and stores the root both as rootView and as
 * cameraSurfaceFrame.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.samsara.beyond23.R;

import o.ViewFinder;

/**
 * View binding for the scanner camera fragment layout.
 */
public final class FragmentScannerCameraBinding {
    private final FrameLayout rootView;

    public final PreviewView cameraPreviewView;

    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    public final FrameLayout cameraSurfaceFrame;

    private FragmentScannerCameraBinding(FrameLayout rootView,
            PreviewView cameraPreviewView, FrameLayout cameraSurfaceFrame) {
        this.rootView = rootView;
        this.cameraPreviewView = cameraPreviewView;
        this.cameraSurfaceFrame = cameraSurfaceFrame;
    }

    public final View getRoot() {
        return getRootLayout();
    }

    public final FrameLayout getRootLayout() {
        return rootView;
    }

    public static FragmentScannerCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentScannerCameraBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scanner_camera, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScannerCameraBinding bind(View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so a failure always names cameraPreviewView.
            PreviewView cameraPreviewView = (PreviewView) ViewFinder.findChildViewById(rootView,
                    R.id.cameraPreviewView);
            if (cameraPreviewView == null) {
                id = R.id.cameraPreviewView;
                break missingId;
            }

            // The cast comes after the lookup, so a missing preview view is reported before a
            // wrong root type.
            FrameLayout cameraSurfaceFrame = (FrameLayout) rootView;

            return new FragmentScannerCameraBinding(cameraSurfaceFrame, cameraPreviewView,
                    cameraSurfaceFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
