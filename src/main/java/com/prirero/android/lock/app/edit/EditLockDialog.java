/*
 * Runs the dialog for changing the app lock. onCreate builds a PasswordChangeListener as the
 * presenter, giving it the lock repository and this dialog as its view. onCreateView binds the
 * three input fields, the subtitle and the buttons, then wires them. The OK button passes the
 * three field texts to the presenter. onResume calls start() on the presenter, which answers
 * through the ChangePasswordContract.View methods here: keyboard type, hints, title, errors and
 * hide. Every dismissal, whether from Cancel, hide() or the system, passes through onDismiss to
 * the listener given in setOnDismissListener.
 */
package com.prirero.android.lock.app.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import app.DeviceUtils;
import o.ChangePasswordContract;
import o.PasswordChangeListener;
import o.PasswordEditText;
import o.ServiceLocator;

/**
 * Dialog for changing the app lock. It collects the old, new and confirmation values and reports
 * them to the presenter, which answers through the ChangePasswordContract.View methods below.
 */
public class EditLockDialog extends DialogFragment implements ChangePasswordContract.View {

    /**
     * Fixed labels that onCreateView applies to the buttons; nothing else in the class changes
     * them.
     */
    private String okText = "OK";
    private String cancelText = "CANCEL";

    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;

    private PasswordEditText oldPasswordTextInputEditText;
    private PasswordEditText newPasswordTextInputEditText;
    private PasswordEditText newPasswordConfirmTextInputEditText;

    private TextView editLockSubtitleTextView;

    private Button okButton;
    private Button cancelButton;

    /**
     * Created in onCreate with this dialog as its view; it gets OK clicks and a start() call on
     * every resume.
     */
    private ChangePasswordContract.Presenter userActionListener;

    /**
     * onDismiss calls this without a null check, so callers set it through setOnDismissListener
     * before the dialog can be dismissed.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public static EditLockDialog newInstance() {
        return new EditLockDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called in onCreate because the style only takes effect if it is set before the dialog
        // itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

        // The presenter keeps this dialog as its view, so its callbacks reach the widgets that
        // onCreateView binds later.
        userActionListener = new PasswordChangeListener(ServiceLocator.getLockRepository(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.edit_app_lock_dialog, container, false);

        oldPasswordTextInputLayout = view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = view.findViewById(R.id.newPasswordConfirmTextInputLayout);

        oldPasswordTextInputEditText = view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = view.findViewById(R.id.newPasswordConfirmTextInputEditText);

        editLockSubtitleTextView = view.findViewById(R.id.edit_lock_subtitle);

        okButton = view.findViewById(R.id.ok);
        cancelButton = view.findViewById(R.id.cancel);

        okButton.setText(okText);
        cancelButton.setText(cancelText);

        // Must run after the buttons are bound, since it sets listeners on okButton and
        // cancelButton right away.
        initListener();

        return view;
    }

    private void initListener() {

        // The texts are read at click time and passed in the order old, new, confirm; the outcome
        // comes back through showError, clearErrors, showToastMessage or hide.
        okButton.setOnClickListener(view -> userActionListener.changePassword(oldPasswordTextInputEditText.getText().toString(),
                newPasswordTextInputEditText.getText().toString(),
                newPasswordConfirmTextInputEditText.getText().toString()));

        // dismiss() also leads to onDismiss, so the outside dismiss listener runs on cancel too.
        cancelButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView, so presenter callbacks such as showKeyboard
        // and the hint methods find bound views.
        userActionListener.start();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes getDialog() to the listener, not the dialog argument received here.
        dismissListener.onDismiss(getDialog());
    }

    @Override
    public void showKeyboard(LockType lockType) {
        setKeyboardLayout(lockType);
    }


    /**
     * PIN and PASSWORD each get their own layout, and any other LockType gets the mixed one; a
     * null lockType fails in the switch.
     */
    private void setKeyboardLayout(LockType lockType) {

        switch (lockType) {

            case PIN:
                setLayoutPinKeyboard();
                break;

            case PASSWORD:
                setLayoutPasswordKeyboard();
                break;

            default:
                setLayoutMixedKeyboard();
                break;
        }
    }

    /**
     * All three fields get masked text input.
     */
    private void setLayoutMixedKeyboard() {
        oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Only the new and confirm fields switch to numeric input, while the old field keeps text
     * password input; all three still get PasswordTransformationMethod, since TYPE_CLASS_NUMBER
     * alone would show the digits.
     */
    private void setLayoutPinKeyboard() {
        oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * It currently sets the same input types as the mixed layout.
     */
    private void setLayoutPasswordKeyboard() {
        oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void hide() {
        // Goes through dismiss(), so the dismiss listener also runs when the presenter closes the
        // dialog.
        dismiss();
    }

    @Override
    public void showError(LockFieldType lockFieldType, String errorMessage) {

        // The error appears only under the field that matches lockFieldType, and other values are
        // ignored. Errors already shown on other fields stay until clearErrors runs.
        switch (lockFieldType) {
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(errorMessage);
                break;

            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(errorMessage);
                break;

            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(errorMessage);
                break;

            default:
                break;
        }
    }

    @Override
    public void clearErrors() {
        // Hides the soft keyboard first, then turns off and empties the error on all three
        // layouts.
        DeviceUtils.hideKeyboard(getContext(), getView());
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");
        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");
        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(String title) {

        // getDialog() is only non-null once the dialog exists; calls that come through start() in
        // onResume meet that condition.
        getDialog().setTitle(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        editLockSubtitleTextView.setText(subtitle);
    }

    @Override
    public void showOldPasswordHint(String hint) {

        oldPasswordTextInputLayout.setHint(hint);
    }

    @Override
    public void showNewPasswordHint(String hint) {

        newPasswordTextInputLayout.setHint(hint);
    }

    @Override
    public void showConfirmNewPasswordHint(String hint) {

        newPasswordConfirmTextInputLayout.setHint(hint);
    }


    /**
     * Stored for onDismiss. Replacing it later only affects dismissals that happen afterwards.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {

        this.dismissListener = listener;
    }
}
