/*
 * Sets an AutoHideView INVISIBLE. If it has a pending resource, that resource first goes to qb.b
 * with the view's context and is then cleared, so it is passed only once.
 */
package o;

import com.pspdfkit.internal.qb;

public final class HideViewRunnable implements Runnable {
    private AutoHideView view;

    public HideViewRunnable(AutoHideView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.pendingResource != null) {
            qb.b(this.view.getContext(), this.view.pendingResource);
            this.view.pendingResource = null;
        }
        this.view.setVisibility(4);
    }
}
