/*
 * Wraps an inflated layout whose RelativeLayout root contains a camera container, a crosshairs
 * view, a progress bar, a QR image and a text label. inflate builds the view tree from the layout
 * resource and passes the root to bind. bind looks up the five children in a fixed order and stops
 * at the first one missing. Every exit from the labeled block goes to one shared throw that names
 * the missing ID, so a binding exists only when all five views were found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.CameraCrosshairsView;
import o.ViewFinder;

/**
 * View binding for the scan activation fragment layout.
 */
public final class FragmentScanActivationBinding {
    private final RelativeLayout rootView;

    public final LinearLayout cameraContainer;

    public final CameraCrosshairsView cameraCrosshairs;

    /**
     * Same object as rootView, because bind passes the cast root as both arguments.
     */
    public final RelativeLayout container;

    public final ProgressBar loadingProgressBar;

    public final ImageView qrCode;

    public final TextView scanText;

    /**
     * Private: in this code instances come only from bind, so every field holds a view that was
     * found.
     */
    private FragmentScanActivationBinding(RelativeLayout rootView,
            LinearLayout cameraContainer, CameraCrosshairsView cameraCrosshairs,
            RelativeLayout container, ProgressBar loadingProgressBar,
            ImageView qrCode, TextView scanText) {
        this.rootView = rootView;
        this.cameraContainer = cameraContainer;
        this.cameraCrosshairs = cameraCrosshairs;
        this.container = container;
        this.loadingProgressBar = loadingProgressBar;
        this.qrCode = qrCode;
        this.scanText = scanText;
    }

    public final View getRoot() {
        return getRootLayout();
    }

    public final RelativeLayout getRootLayout() {
        return rootView;
    }

    public static FragmentScanActivationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentScanActivationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scan_activation, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScanActivationBinding bind(View rootView) {
        int id;
        missingId: {
            // A null result counts as a missing view. A view of the wrong class fails the cast
            // with ClassCastException instead.
            LinearLayout cameraContainer = (LinearLayout) ViewFinder.findChildViewById(rootView,
                    R.id.camera_container);
            if (cameraContainer == null) {
                // id is set only on the failure path and names the view whose lookup returned
                // null. For example, if camera_container is found but camera_crosshairs is not, id
                // becomes R.id.camera_crosshairs and the remaining three lookups never run.
                id = R.id.camera_container;
                break missingId;
            }

            CameraCrosshairsView cameraCrosshairs = (CameraCrosshairsView) ViewFinder.findChildViewById(rootView,
                    R.id.camera_crosshairs);
            if (cameraCrosshairs == null) {
                id = R.id.camera_crosshairs;
                break missingId;
            }

            // The root is cast only after the first two lookups, so a missing camera_container or
            // camera_crosshairs is reported before a wrong root type would be.
            RelativeLayout container = (RelativeLayout) rootView;

            ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView,
                    R.id.loading_progressBar);
            if (loadingProgressBar == null) {
                id = R.id.loading_progressBar;
                break missingId;
            }

            ImageView qrCode = (ImageView) ViewFinder.findChildViewById(rootView, R.id.qr_code);
            if (qrCode == null) {
                id = R.id.qr_code;
                break missingId;
            }

            TextView scanText = (TextView) ViewFinder.findChildViewById(rootView, R.id.scan_text);
            if (scanText == null) {
                id = R.id.scan_text;
                break missingId;
            }

            return new FragmentScanActivationBinding(container, cameraContainer,
                    cameraCrosshairs, container, loadingProgressBar, qrCode, scanText);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
