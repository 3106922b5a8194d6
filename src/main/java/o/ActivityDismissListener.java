package o;

import com.prirero.android.PrireRoActivity;

final class ActivityDismissListener implements ShowLockContract.Screen.ActivityHandler {
    ActivityDismissListener() {
    }

    @Override
    public final void handle(PrireRoActivity prireRoActivity) {
        // The lock screen's dismiss has already told core.AppLockManager that the app is open.
    }
}
