/*
 * Shows a non-cancelable dialog that asks for a password to open diagnostic features. newInstance
 * creates the fragment and stores the listener. onCreateDialog builds the dialog around a single
 * text field. Pressing OK compares the entered text with a fixed list and calls the listener only
 * on an exact match. The cancel button's handler does nothing.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import java.util.Arrays;
import java.util.List;

import common.DialogBuilder;
import o.ServiceLocator;
import o.TrHelper;

/**
 * This Dialog is used as an entrance to diagnostic features.
 */
public class DiagnosticSignInDialogFragment extends DialogFragment {

    private String mEnteredPassword;

    /**
     * The entered text is matched against this list through List.contains, so matching is exact
     * and case-sensitive, and surrounding whitespace is not trimmed.
     */
    private List<String> passwords = Arrays.asList("DIAGNOSTIC_PASSWORD_1", "DIAGNOSTIC_PASSWORD_2", "DIAGNOSTIC_PASSWORD_3");

    private OnPasswordMatchedListener mListener;

    public interface OnPasswordMatchedListener {
        public void onPasswordMatched(Context context);
    }

    /**
     * Use this factory rather than the constructor, since the listener is set only here.
     */
    public static DiagnosticSignInDialogFragment newInstance(OnPasswordMatchedListener listener) {
        DiagnosticSignInDialogFragment diagnosticSignInDialogFragment = new DiagnosticSignInDialogFragment();
        diagnosticSignInDialogFragment.setMatchedPasswordListener(listener);
        return diagnosticSignInDialogFragment;
    }

    private void setMatchedPasswordListener(OnPasswordMatchedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        DialogBuilder builder = new DialogBuilder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        TrHelper stringProvider = ServiceLocator.translations();

        // With cancelable turned off, back presses and taps outside the dialog do not dismiss it.
        setCancelable(false);
        final EditText input = (EditText) inflater.inflate(R.layout.dialog_edittext, null);
        final DiagnosticSignInDialogFragment dialog = this;
        builder.setView(input)
                .setTitle(stringProvider.translate("diagnostic.validation.alert.title"))
                .setMessage(stringProvider.translate("diagnostic.validation.alert.text"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Send the positive button event back to the host activity
                        mEnteredPassword = input.getText().toString();
                        // The null check covers a fragment that the framework recreated, because
                        // that instance never gets a listener, and a matching password then does
                        // nothing.
                        if (passwords.contains(mEnteredPassword) && dialog.mListener != null) {
                            dialog.mListener.onPasswordMatched(getContext());
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {

                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
