/*
 * Runnable that, when run, passes a toolbar item with its old and new positions to
 * onContextualToolbarPositionChanged on the layout's RemoteActionCompatParcelizer field.
 */
package o;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public final class PositionChangedNotifier implements Runnable {
    private ToolbarCoordinatorLayout layout;
    private ToolbarWidget item;
    private ToolbarCoordinatorLayout.LayoutParams.Position oldPosition;
    private ToolbarCoordinatorLayout.LayoutParams.Position newPosition;

    @Override
    public final void run() {
        // The field is read when run() executes, not at construction, so it must be non-null by
        // then or a NullPointerException follows.
        this.layout.RemoteActionCompatParcelizer.onContextualToolbarPositionChanged(this.item, this.oldPosition, this.newPosition);
    }

    public PositionChangedNotifier(ToolbarCoordinatorLayout layout, ToolbarWidget item,
            ToolbarCoordinatorLayout.LayoutParams.Position oldPosition,
            ToolbarCoordinatorLayout.LayoutParams.Position newPosition) {
        this.layout = layout;
        this.item = item;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }
}
