package o;

import android.view.View;

public final class HideHostViewRunnable implements Runnable {
    private ViewHost target;

    public HideHostViewRunnable(ViewHost viewHost) {
        this.target = viewHost;
    }

    @Override
    public final void run() {
        // INVISIBLE hides the view but keeps its layout space.
        this.target.view.setVisibility(View.INVISIBLE);
    }
}
