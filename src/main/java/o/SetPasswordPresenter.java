/*
 * Drives the screen where a user sets the app lock password. start loads the lock properties and
 * shows the keyboard for the lock type along with translated title, subtitle and hints. Each
 * submission loads the properties again to get the minimum length, validates the input and saves
 * it through the repository. SavePasswordCallback serves as both the properties callback and the
 * save callback. After a valid save, onSaved resets the attempts counter, shows a toast and
 * dismisses the view.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

import core.AppLockManager;

public final class SetPasswordPresenter implements LockContract.LockPresenter {
    private LockRepository lockRepository;
    private LockScroller.LockView lockView;
    private TrHelper strings = ServiceLocator.translations();
    LockState lockSession = LockState.getInstance();
    private AppLockManager lockStorage = AppLockManager.getInstance();

    public SetPasswordPresenter(LockRepository lockRepository, LockScroller.LockView lockView) {
        this.lockRepository = lockRepository;
        this.lockView = lockView;
    }

    @Override
    public final void start() {
        this.lockRepository.loadProperties(new LockRepository.PropertiesCallback() {
            @Override
            public final void onPropertiesLoaded(LockProperties lockProperties) {
                SetPasswordPresenter.this.lockView.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                SetPasswordPresenter.this.lockView.showTitleText(SetPasswordPresenter.this.strings.translate(lockProperties.getLockTitle()));
                SetPasswordPresenter.this.lockView.showSubtitleText(SetPasswordPresenter.this.strings.translate(lockProperties.getLockSubtitle()));
                SetPasswordPresenter.this.lockView.showPasswordHint(SetPasswordPresenter.this.strings.translate("app_lock.label.password"));
                SetPasswordPresenter.this.lockView.showPasswordConfirmHint(SetPasswordPresenter.this.strings.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void onPasswordSubmitted(String password, String confirmation) {
        // Nothing is validated until the properties finish loading and the callback runs.
        this.lockRepository.loadProperties(new SavePasswordCallback(password, confirmation));
    }

    private final class SavePasswordCallback implements LockRepository.PropertiesCallback, LockRepository.SaveCallback {
        private String password;
        private String confirmation;

        SavePasswordCallback(String password, String confirmation) {
            this.password = password;
            this.confirmation = confirmation;
        }

        @Override
        public final void onPropertiesLoaded(LockProperties lockProperties) {
            int minLength = lockProperties.getMinLength();
            // Errors from the previous submission are cleared first, so only this submission's
            // messages stay shown.
            SetPasswordPresenter.this.lockView.clearErrors();
            String error;
            // error becomes empty only when the password is non-empty. Every later failing check
            // overwrites it with its own message, and each failing field shows its own error.
            if (this.password.isEmpty()) {
                error = SetPasswordPresenter.this.strings.translate("app_lock.error.password_empty");
                SetPasswordPresenter.this.lockView.showError(LockFieldType.PASSWORD, error);
            } else {
                error = "";
            }
            if (!this.password.equals(this.confirmation)) {
                error = SetPasswordPresenter.this.strings.translate("app_lock.error.password_different");
                SetPasswordPresenter.this.lockView.showError(LockFieldType.CONFIRM_PASSWORD, error);
            }
            // For example, with minLength 4 and "abc" typed twice, the password is non-empty and
            // the two entries match, but 3 < 4 sets the length error, so nothing is saved.
            if (this.password.length() < minLength) {
                error = SetPasswordPresenter.this.strings.translateFormatted("app_lock.error.password_length", Integer.valueOf(minLength));
                SetPasswordPresenter.this.lockView.showError(LockFieldType.PASSWORD, error);
            }
            // Saving happens only when error is still empty after all three checks.
            if (error.isEmpty()) {
                LockUserData lockCode = new LockUserData(this.password, false);
                // Passing this makes this same object's onSaved run after the save. The new data
                // stores fingerprint use as false.
                SetPasswordPresenter.this.lockRepository.saveLockData(lockCode, this);
            }
        }

        @Override
        public final void onSaved() {
            // Writes -1 to appLeftAttempts, the same value written after a fingerprint login.
            ServiceLocator.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            SetPasswordPresenter.this.lockView.showToastMessage(SetPasswordPresenter.this.strings.translate("app_lock.message.code_saved"));
            SetPasswordPresenter.this.lockView.dismiss(new LockDismissListener(this));
        }
    }
}
