/*
 * Runs the app lock as a full-screen dialog that the user cannot cancel, forwarding input to an
 * AppLockPresenter that answers through the ShowLockContract.Screen methods below. Those calls
 * fill the texts, reveal menu entries, show errors and, on a correct code, close the lock through
 * dismiss(handler). Menu entries are added hidden with empty titles when the view is built, and
 * the presenter shows each one by giving it a title. Whether the fingerprint dialog opens is kept
 * in showFingerprintOnResume, set by the presenter and read on each resume. Child dialogs are
 * looked up by tag first, so repeated taps never stack a second copy.
 */
package com.prirero.android.lock.app.show;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.lock.app.edit.EditLockDialog;
import com.prirero.android.lock.app.fingerprint.FingerprintDialog;
import com.prirero.android.lock.app.reset.ResetLockDialog;
import com.samsara.beyond23.R;

import app.AppLockContract;
import app.AppLockPresenter;
import app.DeviceUtils;
import core.AppLockManager;
import o.ShowLockContract;
import o.PasswordEditText;

/**
 * The app lock screen (layout fragment_app_lock): the user enters the app lock's code, or uses the
 * fingerprint where the lock allows it. The toolbar's menu opens the forgotten-code, change-code
 * and fingerprint dialogs. Its presenter is app.AppLockPresenter.
 */
public class ShowLockFragment extends DialogFragment implements ShowLockContract.Screen {

    /**
     * Tags under which child dialogs are added; finding one in the child fragment manager means
     * that dialog is already there.
     */
    private static final String FINGERPRINT_TAG = "app_lock_fingerprint";
    private static final String RESET_TAG = "app_lock_reset";
    private static final String EDIT_TAG = "app_lock_edit";

    /**
     * Menu item ids; findItem in showMenuItem and the hide methods depends on these matching the
     * ids passed to menu.add.
     */
    private static final int MENU_FORGOT = 1;
    private static final int MENU_EDIT = 2;
    private static final int MENU_FINGERPRINT = 3;

    private AppLockContract.Presenter presenter;

    private Toolbar toolbar;
    private TextView alert;
    private TextInputLayout passwordTextInputLayout;
    private PasswordEditText password;
    /**
     * Written by showFingerprintDialogOnResume, cleared by disableFingerprintAuth, read in
     * onResume.
     */
    private boolean showFingerprintOnResume;

    public static ShowLockFragment newInstance() {
        return new ShowLockFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
        // Back press and outside taps cannot close the lock; it closes only through
        // dismiss(handler).
        setCancelable(false);
        // Created before onCreateView so setup and initialize can be called there.
        presenter = new AppLockPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_lock, container, false);
        toolbar = view.findViewById(R.id.header_layout);
        alert = view.findViewById(R.id.alert);
        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout);
        password = view.findViewById(R.id.password);

        Menu menu = toolbar.getMenu();
        // These items must exist before presenter.setup runs, since showMenuItem calls findItem
        // and would get null for an id not yet added.
        menu.add(Menu.NONE, MENU_FORGOT, Menu.NONE, "").setVisible(false);
        menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, "").setVisible(false);
        menu.add(Menu.NONE, MENU_FINGERPRINT, Menu.NONE, "").setVisible(false);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        password.setOnEditorActionListener((textView, actionId, event) -> {
            // A hardware Enter comes with a KeyEvent, while an IME Done action may come with a
            // null event, hence the null check before reading the key code.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.checkPassword(password.getText().toString());
                return true;
            }
            return false;
        });

        // Called only after every view is bound, because the presenter answers through methods
        // that touch toolbar, alert and the password fields.
        presenter.setup();
        presenter.initialize();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read after both presenter calls, so whatever they set during this resume
        // decides whether the fingerprint dialog opens.
        presenter.refresh();
        presenter.setupFingerprint();
        if (showFingerprintOnResume) {
            showFingerprintDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views go, so it stops calling into them.
        presenter.detach();
        super.onDestroyView();
    }

    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_FORGOT:
                // The tag check keeps a second forgotten-code dialog from opening on a repeated
                // tap.
                if (getChildFragmentManager().findFragmentByTag(RESET_TAG) == null) {
                    ResetLockDialog.newInstance().show(getChildFragmentManager(), RESET_TAG);
                }
                return true;
            case MENU_EDIT:
                if (getChildFragmentManager().findFragmentByTag(EDIT_TAG) == null) {
                    EditLockDialog editLockDialog = EditLockDialog.newInstance();
                    // After the change-code dialog closes, the presenter refreshes so the screen
                    // matches the lock as it now stands.
                    editLockDialog.setOnDismissListener(dialog -> presenter.refresh());
                    editLockDialog.show(getChildFragmentManager(), EDIT_TAG);
                }
                return true;
            case MENU_FINGERPRINT:
                showFingerprintDialog();
                return true;
            // Ids other than the three added here are left to other handlers.
            default:
                return false;
        }
    }

    private void showFingerprintDialog() {
        // Shared by the menu entry and onResume; the tag check means both paths together still
        // open one fingerprint dialog.
        if (getChildFragmentManager().findFragmentByTag(FINGERPRINT_TAG) == null) {
            FingerprintDialog.newInstance().show(getChildFragmentManager(), FINGERPRINT_TAG);
        }
    }

    /** The forgotten-code dialog's OK: the reset code goes out by e-mail. */
    public void sendResetEmailTap() {
        presenter.resetPassword(false);
    }

    private void showMenuItem(int id, String title) {
        MenuItem item = toolbar.getMenu().findItem(id);
        // The title comes from the presenter; the empty title given at creation is never shown.
        item.setTitle(title);
        item.setVisible(true);
    }

    @Override
    public void hidePasswordField() {
        passwordTextInputLayout.setVisibility(View.GONE);
    }

    @Override
    public void disableRecoverPassword() {
        toolbar.getMenu().findItem(MENU_FORGOT).setVisible(false);
    }

    @Override
    public void disableFingerprintAuth() {
        // Clearing the flag keeps the next onResume from opening the fingerprint dialog.
        showFingerprintOnResume = false;
        toolbar.getMenu().findItem(MENU_FINGERPRINT).setVisible(false);
    }

    @Override
    public void showFingerprintText(String message) {
        showMenuItem(MENU_FINGERPRINT, message);
    }

    /** The right code was entered: the lock opens, and the activity gets on with what waited for it. */
    @Override
    public void dismiss(ShowLockContract.Screen.ActivityHandler handler) {
        // getActivity is null once the fragment is detached; the cast expects a PrireRoActivity
        // host.
        PrireRoActivity activity = (PrireRoActivity) getActivity();
        DeviceUtils.hideKeyboard(activity, getView());
        dismiss();
        // The lock manager is told after the dialog is dismissed; the handler runs only when an
        // activity was still there.
        AppLockManager.getInstance().onUnlocked();
        if (activity != null) {
            handler.handle(activity);
        }
    }

    @Override
    public void showForgotPasswordText(String message) {
        showMenuItem(MENU_FORGOT, message);
    }

    @Override
    public void showEditCodeText(String message) {
        showMenuItem(MENU_EDIT, message);
    }

    @Override
    public void showPasswordHint(String message) {
        // The hint goes on the TextInputLayout, so it floats above the field once text is entered.
        passwordTextInputLayout.setHint(message);
    }

    @Override
    public void showAlertText(String message) {
        alert.setText(message);
        alert.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableTouchListener() {
        // Disables the code field so no further codes can be typed.
        password.setEnabled(false);
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /** The attempts are used up: only the forgotten-code entry stays in the menu. */
    @Override
    public void setToolbarMenuResetMode() {
        // The forgotten-code entry is left as it was, so it shows only if the presenter revealed
        // it earlier.
        toolbar.getMenu().findItem(MENU_EDIT).setVisible(false);
        toolbar.getMenu().findItem(MENU_FINGERPRINT).setVisible(false);
    }

    @Override
    public void showError(String errorMessage) {
        // Enabling the error first gives the layout room for the message under the field.
        passwordTextInputLayout.setErrorEnabled(true);
        passwordTextInputLayout.setError(errorMessage);
    }

    @Override
    public void clearError() {
        passwordTextInputLayout.setErrorEnabled(false);
        // Disabling the error removes the space kept for it, not only the text.
        passwordTextInputLayout.setError(null);
    }

    @Override
    public void showFingerprintDialogOnResume(boolean showFingerprintAuth) {
        // Only stored here; it takes effect at the next onResume.
        showFingerprintOnResume = showFingerprintAuth;
    }
}
