package o;

public final class HideViewRunnable implements Runnable {
    private LabelHolder holder;

    @Override
    public final void run() {
        // 8 is View.GONE, so the label also gives up its layout space.
        this.holder.label.setVisibility(8);
    }

    public HideViewRunnable(LabelHolder holder) {
        this.holder = holder;
    }
}
