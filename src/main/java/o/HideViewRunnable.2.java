package o;

public final class HideViewRunnable implements Runnable {
    private ViewHost target;

    public HideViewRunnable(ViewHost viewHost) {
        this.target = viewHost;
    }

    @Override
    public final void run() {
        // 4 is View.INVISIBLE, so the view is hidden but keeps its layout space.
        this.target.view.setVisibility(4);
    }
}
