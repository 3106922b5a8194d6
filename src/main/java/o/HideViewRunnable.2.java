package o;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    private ViewHost target;

    public HideViewRunnable(ViewHost viewHost) {
        this.target = viewHost;
    }

    @Override
    public final void run() {
        // INVISIBLE hides the view but keeps its layout space.
        this.target.view.setVisibility(View.INVISIBLE);
    }
}
