/*
 * Wraps an inflated ConstraintLayout whose children form a scanning overlay: four overlay views
 * named by side, a QR window and its overlay, two guidelines, a loading group with a progress bar
 * and a card background, and a label. inflate builds the tree from the layout resource and calls
 * bind. bind looks up twelve children in order and breaks to one throw at the first missing ID.
 * The root is stored twice, as rootView and as cameraSurfaceFrame. Plain View fields accept any
 * view class, while typed fields fail with ClassCastException when the found view has another
 * class.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.samsara.beyond23.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Group;
import o.ViewFinder;

/**
 * View binding for the scanner animation fragment layout.
 */
public final class FragmentScannerAnimationBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so bind does no cast and accepts any view class under this ID.
     */
    public final View bottomOverlay;

    /**
     * Same object as rootView; bind casts the root once and passes it for both.
     */
    public final ConstraintLayout cameraSurfaceFrame;

    /**
     * Typed Guideline. The view found under this ID must be of that type, or the cast throws
     * ClassCastException.
     */
    public final Guideline endGuideline;

    public final View leftOverlay;

    /**
     * A ConstraintLayout helper, but bind still requires a view under this ID, exactly as it does
     * for the visible children.
     */
    public final Group loadingGroup;

    public final ProgressBar loadingProgressBar;

    public final CardView progressBackground;

    public final View qrWindow;

    public final View qrWindowOverlay;

    public final View rightOverlay;

    public final TextView scanningLabel;

    public final Guideline startGuideline;

    public final View topOverlay;

    /**
     * Private: bind is the only caller in this code, so all fourteen fields are non-null once
     * constructed.
     */
    private FragmentScannerAnimationBinding(ConstraintLayout rootView,
            View bottomOverlay, ConstraintLayout cameraSurfaceFrame,
            Guideline endGuideline, View leftOverlay,
            Group loadingGroup, ProgressBar loadingProgressBar,
            CardView progressBackground, View qrWindow,
            View qrWindowOverlay, View rightOverlay,
            TextView scanningLabel, Guideline startGuideline,
            View topOverlay) {
        this.rootView = rootView;
        this.bottomOverlay = bottomOverlay;
        this.cameraSurfaceFrame = cameraSurfaceFrame;
        this.endGuideline = endGuideline;
        this.leftOverlay = leftOverlay;
        this.loadingGroup = loadingGroup;
        this.loadingProgressBar = loadingProgressBar;
        this.progressBackground = progressBackground;
        this.qrWindow = qrWindow;
        this.qrWindowOverlay = qrWindowOverlay;
        this.rightOverlay = rightOverlay;
        this.scanningLabel = scanningLabel;
        this.startGuideline = startGuideline;
        this.topOverlay = topOverlay;
    }

    public final View getRoot() {
        return getRootLayout();
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static FragmentScannerAnimationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentScannerAnimationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scanner_animation, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScannerAnimationBinding bind(View rootView) {
        // id stays unassigned until a lookup fails. Java's definite-assignment rules accept this
        // because every break out of the block is preceded by an assignment.
        int id;
        missingId: {
            View bottomOverlay = ViewFinder.findChildViewById(rootView, R.id.bottomOverlay);
            if (bottomOverlay == null) {
                id = R.id.bottomOverlay;
                break missingId;
            }

            // The cast comes after the bottomOverlay lookup, so a missing bottomOverlay is
            // reported before a root that is not a ConstraintLayout.
            ConstraintLayout cameraSurfaceFrame = (ConstraintLayout) rootView;

            Guideline endGuideline = (Guideline) ViewFinder.findChildViewById(rootView, R.id.endGuideline);
            if (endGuideline == null) {
                id = R.id.endGuideline;
                break missingId;
            }

            View leftOverlay = ViewFinder.findChildViewById(rootView, R.id.leftOverlay);
            if (leftOverlay == null) {
                id = R.id.leftOverlay;
                break missingId;
            }

            Group loadingGroup = (Group) ViewFinder.findChildViewById(rootView,
                    R.id.loadingGroup);
            if (loadingGroup == null) {
                id = R.id.loadingGroup;
                break missingId;
            }

            // R.id.loadingProgressBar is a different resource field from the
            // R.id.loading_progressBar used by the other bindings in this package; each bind uses
            // the ID from its own layout.
            ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView,
                    R.id.loadingProgressBar);
            if (loadingProgressBar == null) {
                id = R.id.loadingProgressBar;
                break missingId;
            }

            CardView progressBackground = (CardView) ViewFinder.findChildViewById(rootView,
                    R.id.progressBackground);
            if (progressBackground == null) {
                id = R.id.progressBackground;
                break missingId;
            }

            View qrWindow = ViewFinder.findChildViewById(rootView, R.id.qrWindow);
            if (qrWindow == null) {
                id = R.id.qrWindow;
                break missingId;
            }

            View qrWindowOverlay = ViewFinder.findChildViewById(rootView, R.id.qrWindowOverlay);
            if (qrWindowOverlay == null) {
                id = R.id.qrWindowOverlay;
                break missingId;
            }

            View rightOverlay = ViewFinder.findChildViewById(rootView, R.id.rightOverlay);
            if (rightOverlay == null) {
                id = R.id.rightOverlay;
                break missingId;
            }

            TextView scanningLabel = (TextView) ViewFinder.findChildViewById(rootView, R.id.scanningLabel);
            if (scanningLabel == null) {
                id = R.id.scanningLabel;
                break missingId;
            }

            Guideline startGuideline = (Guideline) ViewFinder.findChildViewById(rootView,
                    R.id.startGuideline);
            if (startGuideline == null) {
                id = R.id.startGuideline;
                break missingId;
            }

            View topOverlay = ViewFinder.findChildViewById(rootView, R.id.topOverlay);
            if (topOverlay == null) {
                id = R.id.topOverlay;
                break missingId;
            }

            // The first and third arguments are the same cast root, which fills both rootView and
            // cameraSurfaceFrame.
            return new FragmentScannerAnimationBinding(cameraSurfaceFrame, bottomOverlay,
                    cameraSurfaceFrame, endGuideline, leftOverlay, loadingGroup, loadingProgressBar,
                    progressBackground, qrWindow, qrWindowOverlay, rightOverlay, scanningLabel,
                    startGuideline, topOverlay);
        }
        // For example, if every view except topOverlay exists, eleven lookups succeed and the
        // message names topOverlay in package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
