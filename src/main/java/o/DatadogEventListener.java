/*
 * Action whose type is always IMPORT_DATA; it holds only the child action list passed to the base
 * type and defines no equality rules of its own.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class DatadogEventListener extends validateEnvironmentName {
    public DatadogEventListener(List<validateEnvironmentName> list) {
        super(list);
    }

    @Override // o.validateEnvironmentName
    public final ActionType getType() {
        return ActionType.IMPORT_DATA;
    }
}
