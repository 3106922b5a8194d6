package o;

/**
 * Action mode hooks. The window-start hook returns the mode that was started.
 */
public interface DelegateCallback {
    void onActionModeFinished(getViewModelStore actionMode1);

    void onActionModeStarted(getViewModelStore actionMode1);

    getViewModelStore onWindowStartingActionMode(getViewModelStore.IconCompatParcelizer callback1);
}
