/*
 * Host hooks for action modes starting and finishing, and for supplying one.
 */
package o;

import androidx.appcompat.view.ActionMode;

public interface DelegateCallback {
    void onActionModeFinished(ActionMode actionMode);

    void onActionModeStarted(ActionMode actionMode);

    ActionMode onWindowStartingActionMode(ActionMode.Callback callback);
}
