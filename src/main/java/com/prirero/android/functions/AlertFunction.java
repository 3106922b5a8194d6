/*
 * Shows a dialog built from the title, message and buttons in the function's parameters, with the
 * title and message passed through TemplateRenderer first. The dialog is kept in a field so that a
 * deferred show can still reach it. When the app is locked and no unlock is pending, showing waits
 * until AppLockManager reports the app unlocked.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import core.AppLockManager;
import o.TemplateRenderer;

class AlertFunction extends PrireRoFunction {
    private AppLockManager appLockManager = AppLockManager.getInstance();
    /**
     * Built anew on each execute call and read later by the show helpers, including the deferred
     * one.
     */
    private AlertDialogFragment alertDialogFragment;

    @Override
    public void execute(final Fragment nav) {
        Map<String, Object> params = getParameters();

        if (params != null) {
            List buttons = (List) params.get("buttons");

            String title = TemplateRenderer.render((String) params.get("title"), new RenderValues());
            String message = TemplateRenderer.render((String) params.get("message"), new RenderValues());

            // Nothing is shown for an empty parameter map, even though the title and message have
            // already been rendered.
            if (!params.isEmpty()) {
                alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setButtons(buttons);
                alertDialogFragment.setTitle(title);
                alertDialogFragment.setMessage(message);
                alertDialogFragment.setBeforeStart(getUri().beforeStart);
                alertDialogFragment.setParentNavFragment(nav);

                showAlertAfterSetLockHasBeenDismissedIfNecessary(nav.getChildFragmentManager());
            }
        }
    }

    private void showAlertAfterSetLockHasBeenDismissedIfNecessary(FragmentManager fragmentManager) {
        if (appLockManager.isLocked() && !AppLockManager.isUnlockPending()) {
            // When display is deferred until unlock, this overrides the beforeStart value taken
            // from the URI with true.
            alertDialogFragment.setBeforeStart(true);
            appLockManager.runWhenUnlocked(() -> showAlertDialogFragment(fragmentManager));
        } else {
            showAlertDialogFragment(fragmentManager);
        }
    }

    private void showAlertDialogFragment(FragmentManager fragmentManager) {
        alertDialogFragment.show(fragmentManager, "alert_dialog");
    }
}
