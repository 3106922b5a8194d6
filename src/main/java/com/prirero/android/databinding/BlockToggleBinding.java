/*
 * Binds a toggle row whose RelativeLayout root holds a title, a subtitle, a ToggleCheckBox and a
 * ToggleSwitch. All four are required. bind fetches each through ViewFinder.findChildViewById in a
 * fixed order, and the first null stops binding with a NullPointerException naming that id.
 * inflate names its layout through R.layout.block_toggle and then delegates to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.ToggleCheckBox;
import o.ToggleSwitch;
import o.ViewFinder;

public final class BlockToggleBinding {
    public final ToggleCheckBox toggleCheckbox;

    public final TextView toggleSubtitle;

    public final ToggleSwitch toggleSwitch;

    public final TextView toggleTitle;

    /**
     * Typed as RelativeLayout; bind casts the root to that type without checking it first.
     */
    private final RelativeLayout rootView;

    /**
     * Called only from bind once all four children are non-null.
     */
    private BlockToggleBinding(RelativeLayout rootView, ToggleCheckBox toggleCheckbox, TextView toggleSubtitle,
            ToggleSwitch toggleSwitch, TextView toggleTitle) {
        this.rootView = rootView;
        this.toggleCheckbox = toggleCheckbox;
        this.toggleSubtitle = toggleSubtitle;
        this.toggleSwitch = toggleSwitch;
        this.toggleTitle = toggleTitle;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final RelativeLayout getRootView() {
        return rootView;
    }

    public static BlockToggleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockToggleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params here; attachment happens below, and the returned
        // binding wraps the inflated root.
        View root = inflater.inflate(R.layout.block_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlockToggleBinding bind(View rootView) {
        // Looks up each required child in order; the first missing one is reported.
        int id;
        // For example, if the checkbox and subtitle are found but toggleSwitch returns null, the
        // break leaves id as toggleSwitch and the message names it.
        missingId: {
            id = R.id.toggleCheckbox;
            ToggleCheckBox toggleCheckbox = (ToggleCheckBox) ViewFinder.findChildViewById(rootView, R.id.toggleCheckbox);
            if (toggleCheckbox == null) {
                break missingId;
            }
            id = R.id.toggleSubtitle;
            TextView toggleSubtitle = (TextView) ViewFinder.findChildViewById(rootView, R.id.toggleSubtitle);
            if (toggleSubtitle == null) {
                break missingId;
            }
            id = R.id.toggleSwitch;
            ToggleSwitch toggleSwitch = (ToggleSwitch) ViewFinder.findChildViewById(rootView, R.id.toggleSwitch);
            if (toggleSwitch == null) {
                break missingId;
            }
            id = R.id.toggleTitle;
            TextView toggleTitle = (TextView) ViewFinder.findChildViewById(rootView, R.id.toggleTitle);
            if (toggleTitle == null) {
                break missingId;
            }
            // A root that is not a RelativeLayout fails at this cast even when all four children
            // were found.
            return new BlockToggleBinding((RelativeLayout) rootView, toggleCheckbox, toggleSubtitle, toggleSwitch, toggleTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
