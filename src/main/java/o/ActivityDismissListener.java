package o;

import com.prirero.android.PrireRoActivity;

final class ActivityDismissListener implements LockScreen.Container.DismissListener {
    ActivityDismissListener() {
    }

    @Override
    public final void onDismissed(PrireRoActivity prireRoActivity) {
        LockEvents.notifyUnlocked();
    }
}
