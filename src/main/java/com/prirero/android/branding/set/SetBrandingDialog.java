/*
 * A non-cancelable dialog for entering a branding code, following a view/presenter split. User
 * actions (OK, Cancel) go to a RebrandingContract.Presenter, and the presenter drives the dialog
 * back through the View methods: labels, toast, visibility of the input and progress bar, button
 * enablement and closing. The no-argument constructor wires a RebrandingPresenter to this
 * instance, while the testing constructor injects any presenter. An optional Callback registered
 * from outside is handed to the presenter on every submit.
 */
package com.prirero.android.branding.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import app.RebrandingContract;
import app.RebrandingPresenter;

public class SetBrandingDialog extends DialogFragment implements RebrandingContract.View {

    private TextView subtitleTextView;
    private EditText brandingTextInputEditText;
    private ProgressBar progressBar;
    private Button okButton, cancelButton;

    /**
     * Receives every user action from this dialog; assigned in whichever constructor built the
     * instance.
     */
    private RebrandingContract.Presenter userActionListener;
    /**
     * Passed through unchanged to submitCode; it stays null unless registerBrandingViewListener
     * was called before OK is pressed.
     */
    private RebrandingContract.View.Callback brandingViewListener;

    public static SetBrandingDialog newInstance(){
        return new SetBrandingDialog();
    }

    /**
     * The public no-argument constructor is the one the fragment framework uses when it recreates
     * the dialog, so it must build its own presenter here.
     */
    public SetBrandingDialog() {
        userActionListener = new RebrandingPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the Dialog is created, which is why it is in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.set_branding_dialog, container, false);
        subtitleTextView = root.findViewById(R.id.subtitleTextView);
        brandingTextInputEditText = root.findViewById(R.id.brandingTextInputEditText);
        progressBar = root.findViewById(R.id.progressBar);
        okButton = root.findViewById(R.id.ok);
        cancelButton = root.findViewById(R.id.cancel);

        // Must follow the findViewById calls, since the listeners are set on okButton and
        // cancelButton.
        initListeners();

        // NOT cancelable dialog when touching outside target view
        setCancelable(false);

        // Called only after all view fields are assigned, so any presenter callback into
        // setSubtitle or the visibility methods finds them non-null.
        userActionListener.showLabels();

        return root;
    }

    private void initListeners(){
        okButton.setOnClickListener(view -> confirm());
        cancelButton.setOnClickListener(view -> cancel());
    }

    /**
     * Sends the raw text, possibly empty, with no validation here; the presenter decides what to
     * do with it.
     */
    public void confirm() {
        String branding = brandingTextInputEditText.getText().toString();
        userActionListener.submitCode(branding, brandingViewListener);
    }

    /**
     * Does not dismiss by itself; the dialog closes only if the presenter calls back closeView, as
     * setCancelable(false) also blocks the back key.
     */
    public void cancel() {
        userActionListener.close();
    }

    @Override
    public void setTitle(String title) {
        // Unlike the methods below, this and setSubtitle act on the views directly without posting
        // to the UI thread, so they must be called on it.
        getDialog().setTitle(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
    }

    public void registerBrandingViewListener(RebrandingContract.View.Callback listener) {
        this.brandingViewListener = listener;
    }

    @Override
    public void showToastMessage(String msg) {
        // The view methods that post through runOnUiThread may be called from any thread; they
        // need the fragment attached so getActivity() returns an activity.
        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void closeView() {
        dismiss();
    }

    @Override
    public void showInputText() {
        getActivity().runOnUiThread(() -> {
            brandingTextInputEditText.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideInputText() {
        getActivity().runOnUiThread(() -> {
            brandingTextInputEditText.setVisibility(View.GONE);
        });
    }

    @Override
    public void showProgressBar() {
        getActivity().runOnUiThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideProgressBar() {
        getActivity().runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void disableButtons() {
        // With both buttons disabled and the dialog not cancelable, the user cannot confirm again
        // or leave until enableButtons or closeView is called.
        getActivity().runOnUiThread(() -> {
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);
        });
    }

    @Override
    public void enableButtons() {
        getActivity().runOnUiThread(() -> {
            okButton.setEnabled(true);
            cancelButton.setEnabled(true);
        });
    }

    // TESTING
    public static SetBrandingDialog newInstanceForTesting(RebrandingContract.Presenter userActionListener){
        return new SetBrandingDialog(userActionListener);
    }

    /**
     * Uses the given presenter instead of creating a RebrandingPresenter, so tests can control
     * every callback.
     */
    public SetBrandingDialog(RebrandingContract.Presenter userActionListener){
        this.userActionListener = userActionListener;
    }
}
