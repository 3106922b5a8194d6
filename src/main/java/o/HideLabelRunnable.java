package o;

import android.view.View;

public final class HideLabelRunnable implements Runnable {
    private LabelHolder holder;

    @Override
    public final void run() {
        // GONE also gives up the label's layout space.
        this.holder.label.setVisibility(View.GONE);
    }

    public HideLabelRunnable(LabelHolder holder) {
        this.holder = holder;
    }
}
