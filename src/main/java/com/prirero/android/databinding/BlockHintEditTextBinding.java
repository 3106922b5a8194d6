/*
 * Binds a hint edit-text layout rooted in a FrameLayout and exposes the EditTextRef and Material
 * TextInputLayout inside it. Both inflate overloads build or receive the view tree and forward it
 * to bind. bind resolves editText first and editTextInput second, and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;

import o.EditTextRef;
import o.ViewFinder;

public final class BlockHintEditTextBinding {
    /**
     * Set from a cast in bind that runs after both lookups, so the root must be a FrameLayout.
     */
    private final FrameLayout rootView;

    public final EditTextRef editText;

    public final TextInputLayout editTextInput;

    public final View getRoot() {
        return getRootView();
    }

    private BlockHintEditTextBinding(FrameLayout rootView, EditTextRef editText,
            TextInputLayout editTextInput) {
        this.rootView = rootView;
        this.editText = editText;
        this.editTextInput = editTextInput;
    }

    public final FrameLayout getRootView() {
        return rootView;
    }

    public static BlockHintEditTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockHintEditTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching happens in the addView below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131623985, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each ID is stored in id before its lookup so the failure message can name the view that came
     * back null.
     */
    public static BlockHintEditTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.editText;
            EditTextRef editText = (EditTextRef) ViewFinder.findView(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.editTextInput;
            TextInputLayout editTextInput = (TextInputLayout) ViewFinder.findView(rootView, id);
            if (editTextInput == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after both lookups succeed, so a missing child is
            // reported before a wrong root type.
            return new BlockHintEditTextBinding((FrameLayout) rootView, editText, editTextInput);
        }
        // With editText found but editTextInput missing, id equals R.id.editTextInput, and the
        // message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
