/*
 * Wraps an inflated layout whose RelativeLayout root holds a camera area, two QR image and
 * container pairs, a progress bar and a web-view container. inflate builds the tree from the
 * layout resource and calls bind, which looks up eight children one after another. The first null
 * result breaks out of the labeled block to a single throw naming that ID. On success the root is
 * stored twice, as rootView and as container, and every other field holds a found view, so callers
 * get either a full binding or an exception.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.samsara.beyond23.R;

import o.CameraCrosshairsView;
import o.ViewFinder;

/**
 * View binding for the scan navigation fragment layout.
 */
public final class FragmentScanNavBinding {
    private final RelativeLayout rootView;

    public final LinearLayout cameraContainer;

    public final CameraCrosshairsView cameraCrosshairs;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    public final RelativeLayout container;

    public final ImageView imageQrCode;

    /**
     * Looked up under its own ID, separate from imageQrCode, so the layout must supply both views.
     */
    public final ImageView imageQrCodeScreen;

    public final ProgressBar loadingProgressBar;

    public final LinearLayout qrContainer;

    /**
     * Like imageQrCodeScreen, this is a separate required lookup from qrContainer, not an alias of
     * it.
     */
    public final LinearLayout qrContainerScreen;

    public final LinearLayout scanWebviewContainer;

    /**
     * Private: bind is the only caller in this code, so a constructed binding never holds a null
     * field.
     */
    private FragmentScanNavBinding(RelativeLayout rootView,
            LinearLayout cameraContainer, CameraCrosshairsView cameraCrosshairs,
            RelativeLayout container, ImageView imageQrCode,
            ImageView imageQrCodeScreen, ProgressBar loadingProgressBar,
            LinearLayout qrContainer, LinearLayout qrContainerScreen,
            LinearLayout scanWebviewContainer) {
        this.rootView = rootView;
        this.cameraContainer = cameraContainer;
        this.cameraCrosshairs = cameraCrosshairs;
        this.container = container;
        this.imageQrCode = imageQrCode;
        this.imageQrCodeScreen = imageQrCodeScreen;
        this.loadingProgressBar = loadingProgressBar;
        this.qrContainer = qrContainer;
        this.qrContainerScreen = qrContainerScreen;
        this.scanWebviewContainer = scanWebviewContainer;
    }

    public final View getRoot() {
        return getRootLayout();
    }

    public final RelativeLayout getRootLayout() {
        return rootView;
    }

    public static FragmentScanNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentScanNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use it for layout parameters,
        // and the one attachment happens below.
        View root = inflater.inflate(R.layout.fragment_scan_nav, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScanNavBinding bind(View rootView) {
        int id;
        // Lookups run in the declared order, and that order decides which ID is reported when
        // several views are missing. With both image_qr_code and qr_container absent, bind stops
        // at image_qr_code, and only that name reaches the message.
        missingId: {
            LinearLayout cameraContainer = (LinearLayout) ViewFinder.findChildViewById(rootView,
                    R.id.camera_container);
            if (cameraContainer == null) {
                id = R.id.camera_container;
                break missingId;
            }

            CameraCrosshairsView cameraCrosshairs = (CameraCrosshairsView) ViewFinder.findChildViewById(rootView,
                    R.id.camera_crosshairs);
            if (cameraCrosshairs == null) {
                id = R.id.camera_crosshairs;
                break missingId;
            }

            // The root is cast only after the two camera lookups, so a missing camera view is
            // reported before a wrong root type.
            RelativeLayout container = (RelativeLayout) rootView;

            ImageView imageQrCode = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_qr_code);
            if (imageQrCode == null) {
                id = R.id.image_qr_code;
                break missingId;
            }

            ImageView imageQrCodeScreen = (ImageView) ViewFinder.findChildViewById(rootView,
                    R.id.image_qr_code_screen);
            if (imageQrCodeScreen == null) {
                id = R.id.image_qr_code_screen;
                break missingId;
            }

            ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView,
                    R.id.loading_progressBar);
            if (loadingProgressBar == null) {
                id = R.id.loading_progressBar;
                break missingId;
            }

            LinearLayout qrContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.qr_container);
            if (qrContainer == null) {
                id = R.id.qr_container;
                break missingId;
            }

            LinearLayout qrContainerScreen = (LinearLayout) ViewFinder.findChildViewById(rootView,
                    R.id.qr_container_screen);
            if (qrContainerScreen == null) {
                id = R.id.qr_container_screen;
                break missingId;
            }

            LinearLayout scanWebviewContainer = (LinearLayout) ViewFinder.findChildViewById(rootView,
                    R.id.scan_webview_container);
            if (scanWebviewContainer == null) {
                id = R.id.scan_webview_container;
                break missingId;
            }

            return new FragmentScanNavBinding(container, cameraContainer,
                    cameraCrosshairs, container, imageQrCode, imageQrCodeScreen, loadingProgressBar,
                    qrContainer, qrContainerScreen, scanWebviewContainer);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
