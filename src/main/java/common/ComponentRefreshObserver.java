/*
 * Forwards every change notification to ComponentManager.handleChange with the stored manager; the
 * changed object itself is ignored.
 */
package common;

import com.prirero.android.di.ComponentManager;

public final class ComponentRefreshObserver implements ChangeObserver {
    private ComponentManager componentManager;

    public ComponentRefreshObserver(ComponentManager componentManager) {
        this.componentManager = componentManager;
    }

    @Override // common.ChangeObserver
    public final void onChanged(Object obj) {
        ComponentManager.handleChange(this.componentManager);
    }
}
