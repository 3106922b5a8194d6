/*
 * Binds the elevated variant of the hint edit-text layout, whose root is an ElevatedRootRef rather
 * than a FrameLayout; it exposes the same two children under the same IDs. Both inflate overloads
 * forward the root to bind, which looks up editText and then editTextInput and throws a
 * NullPointerException naming the first one absent. Only after both lookups succeed is the root
 * cast and the binding built.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;

import o.ElevatedRootRef;
import o.EditTextRef;
import o.ViewFinder;

public final class BlockHintEditTextElevatedBinding {
    /**
     * The root must be an ElevatedRootRef; a FrameLayout root, as used by
     * BlockHintEditTextBinding, fails the cast in bind.
     */
    private final ElevatedRootRef rootView;

    public final EditTextRef editText;

    public final TextInputLayout editTextInput;

    public final View getRoot() {
        return getRootView();
    }

    private BlockHintEditTextElevatedBinding(ElevatedRootRef rootView,
            EditTextRef editText, TextInputLayout editTextInput) {
        this.rootView = rootView;
        this.editText = editText;
        this.editTextInput = editTextInput;
    }

    public final ElevatedRootRef getRootView() {
        return rootView;
    }

    public static BlockHintEditTextElevatedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockHintEditTextElevatedBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; a null parent with attachToParent true fails at
        // the addView below.
        View root = inflater.inflate(2131623986, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses the same IDs as BlockHintEditTextBinding, so either binding's bind can find these
     * children; only the root cast tells the two layouts apart.
     */
    public static BlockHintEditTextElevatedBinding bind(View rootView) {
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

            // The root cast is the last step, so a wrong root type shows up as a
            // ClassCastException, not as the missing-view message.
            return new BlockHintEditTextElevatedBinding((ElevatedRootRef) rootView, editText,
                    editTextInput);
        }
        // id holds the ID of the lookup that returned null, e.g. R.id.editText when the first
        // lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
