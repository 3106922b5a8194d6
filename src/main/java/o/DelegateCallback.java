package o;

import androidx.appcompat.view.ActionMode;

/**
 * Action mode hooks. The window-start hook returns the mode that was started.
 */
public interface DelegateCallback {
    void onActionModeFinished(ActionMode actionMode1);

    void onActionModeStarted(ActionMode actionMode1);

    ActionMode onWindowStartingActionMode(ActionMode.Callback callback1);
}
