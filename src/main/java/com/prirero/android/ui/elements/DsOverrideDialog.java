/*
 * Shows a non-cancelable dialog with one text field for an override address, prefilled with the
 * last used value. newInstance stores that value in the fragment's argument bundle and keeps the
 * listener in a field. onCreateDialog reads the value back from the arguments, inflates the text
 * field and builds the dialog with an OK button and a cancel button.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import common.DialogBuilder;

/**
 * Dialog for entering a DS override address.
 */
public class DsOverrideDialog extends DialogFragment {

    private static final String LAST_USED_CUSTOM_DS_URL = "last_used_custom_ds_url";

    private DsOverrideListener mListener;
    private EditText mAddress;

    public interface DsOverrideListener {
    }

    public static DsOverrideDialog newInstance(String lastUsedDsOverrideUrl,  DsOverrideListener listener) {
        DsOverrideDialog dsOverrideDialog = new DsOverrideDialog();
        dsOverrideDialog.setDsOverrideListener(listener);
        // Keeping the URL in the arguments lets it survive when the framework recreates the
        // fragment, which a plain field would not.
        Bundle arguments = new Bundle();
        arguments.putString(LAST_USED_CUSTOM_DS_URL, lastUsedDsOverrideUrl);
        dsOverrideDialog.setArguments(arguments);
        return dsOverrideDialog;
    }

    private void setDsOverrideListener(DsOverrideListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(getActivity());

        // newInstance always sets the arguments. A fragment made with the bare constructor has
        // none, so getArguments() would return null here.
        String initialDsOverrideUrl = getArguments().getString(LAST_USED_CUSTOM_DS_URL);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        setCancelable(false);
        final DsOverrideDialog dialog = this;
        mAddress = (EditText) inflater.inflate(R.layout.dialog_ds_connection_input,
                null);
        // A null last-used URL leaves the field empty.
        mAddress.setText(initialDsOverrideUrl);

        builder.setView(mAddress)
                .setTitle("DS Override")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DsOverrideListener listener = dialog.mListener;
                        final Editable value = mAddress.getText();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        DsOverrideListener listener = dialog.mListener;
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
