package o;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    private LabelHolder holder;

    @Override
    public final void run() {
        // GONE also gives up the label's layout space.
        this.holder.label.setVisibility(View.GONE);
    }

    public HideViewRunnable(LabelHolder holder) {
        this.holder = holder;
    }
}
