/*
 * Preference dialog for changing a lock code through old, new and confirm fields. Binding reads
 * two flags from the arguments, sets translated hints, picks keyboards and may swap the form for
 * an app-lock notice. onClick records the button, and onDismiss sends the three entries to the
 * preference's field handler on a positive press. showError marks a field and reopens the stored
 * dialog. onDismiss then finishes only when the dialog is no longer showing, so the fragment
 * survives failed attempts.
 */
package com.prirero.android.lock.event.edit;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;
import com.prirero.android.lock.data.LockFieldType;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import o.ServiceLocator;
import o.TrHelper;

public class EditLockCodeDialog extends PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment {

    /**
     * Argument keys read in onBindDialogView; a missing boolean reads as false.
     */
    public static final String KEY_ARG = "key";
    public static final String SHOW_DIGIT_KEYBOARD_ARG = "showDigitKeyboard";
    public static final String SHOW_APP_LOCK_ALERT_ARG = "showAppLockAlert";
    /**
     * Translation keys passed to translate, not display text.
     */
    private static final String PASSWORD_OLD_HINT_TEXT = "event_lock.label.old_password";
    private static final String PASSWORD_NEW_HINT_TEXT = "event_lock.label.new_password";
    private static final String PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.confirm_new_password";
    private static final String SUBTITLE_TEXT = "event_lock.label.subtitle";
    /**
     * Shown untranslated in place of the subtitle.
     */
    private static final String APP_LOCK_ENABLED_ERROR_MSG = "App lock is set, event lock is disabled";

    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;
    private EditText oldPasswordTextInputEditText;
    private EditText newPasswordTextInputEditText;
    private EditText newPasswordConfirmTextInputEditText;
    private TextView editLockSubtitleTextView;

    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;
    /**
     * Last button from onClick, read and reset in onDismiss.
     */
    private int whichButtonClicked;
    /**
     * The dialog last dismissed, kept so showError can reopen it. It stays null until the first
     * dismissal, so earlier errors only set text.
     */
    private AlertDialog alertDialog;

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // getArguments must be non-null here or this throws.
        showDigitKeyboard = getArguments().getBoolean(SHOW_DIGIT_KEYBOARD_ARG);
        showAppLockAlert = getArguments().getBoolean(SHOW_APP_LOCK_ALERT_ARG);

        oldPasswordTextInputLayout = (TextInputLayout) view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = (TextInputLayout) view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = (TextInputLayout) view.findViewById(R.id.newPasswordConfirmTextInputLayout);
        oldPasswordTextInputEditText = (EditText) view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = (EditText) view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = (EditText) view.findViewById(R.id.newPasswordConfirmTextInputEditText);
        editLockSubtitleTextView = (TextView) view.findViewById(R.id.event_lock_subtitle);

        // Order matters: translations set the subtitle first, and showAppLockAlert may then
        // overwrite it; swapped, the notice would be replaced.
        setI18NTranslations();
        useDigitKeyboard();
        showAppLockAlert();

    }

    /**
     * Both branches mask all three fields. Only the new and confirm fields change with the flag;
     * the old field always takes text.
     */
    private void useDigitKeyboard() {
        if (showDigitKeyboard) {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The number class has no password variation, so masking comes only from the
            // transformation method.
            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Hides all three inputs so only the notice shows; a positive press then changes nothing,
     * since onDismiss skips the change branch.
     */
    private void showAppLockAlert() {
        if (showAppLockAlert) {
            oldPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordConfirmTextInputLayout.setVisibility(View.GONE);

            editLockSubtitleTextView.setText(APP_LOCK_ENABLED_ERROR_MSG);
        }
    }

    private void setI18NTranslations() {
        TrHelper translations = ServiceLocator.translations();
        oldPasswordTextInputLayout.setHint(translations.translate(PASSWORD_OLD_HINT_TEXT));
        newPasswordTextInputLayout.setHint(translations.translate(PASSWORD_NEW_HINT_TEXT));
        newPasswordConfirmTextInputLayout.setHint(translations.translate(PASSWORD_CONFIRM_HINT_TEXT));
        editLockSubtitleTextView.setText(translations.translate(SUBTITLE_TEXT));
    }

    /**
     * Calls super first so the base class still handles the click, then keeps which for onDismiss.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        this.whichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Assumes the dialog is an AlertDialog; a different type throws ClassCastException here.
        alertDialog = (AlertDialog) dialog;
        if (!showAppLockAlert) {
            if (whichButtonClicked == DialogInterface.BUTTON_POSITIVE) {
                // Handled: when showError shows the dialog again, Back cancels as before any submit.
                whichButtonClicked = 0;
                String oldPassword = oldPasswordTextInputEditText.getText().toString();
                String newPassword = newPasswordTextInputEditText.getText().toString();
                String confirmPassword = newPasswordConfirmTextInputEditText.getText().toString();

                // If changePassword leads to showError during this call, the dialog is showing
                // again by the check below.
                EditLockCodePreference pref = (EditLockCodePreference) getPreference();
                pref.fieldHandler.changePassword(oldPassword, newPassword, confirmPassword);
            }
        }
        // When showError has shown the dialog again, the fragment stays for the corrected codes.
        if (!alertDialog.isShowing()) {
            super.onDismiss(dialog);
        }
    }

    /**
     * Left empty; the result is acted on in onDismiss.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    /**
     * Returns this fragment's preference whatever the key.
     */
    @Override
    public Preference findPreference(CharSequence key) {
        return getPreference();
    }

    /**
     * A type with no case here marks no field but still reopens the dialog; a null type throws in
     * the switch.
     */
    public void showError(LockFieldType lockFieldType, String errorMessage) {

        switch (lockFieldType) {

            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(errorMessage);
                break;
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(errorMessage);
                break;
            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(errorMessage);
                break;

        }

        // Reopening makes isShowing true when onDismiss checks it, so the fragment is not
        // dismissed and the entered codes remain.
        if(alertDialog != null)
            alertDialog.show();

    }

    /**
     * Turns off error display and empties the message on all three layouts.
     */
    public void clearErrors(){

        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");
        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");
        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");


    }


}
