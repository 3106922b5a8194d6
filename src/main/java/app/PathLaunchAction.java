/*
 * Represents a launch-type action that targets a path and hands its list of other actions to
 * BaseAction. Equality, hashing and the text form look only at the path.
 */
package app;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;
import java.util.Objects;

public final class PathLaunchAction extends BaseAction {
    public final String path;

    public PathLaunchAction(String path, List<BaseAction> list) {
        super(list);
        this.path = path;
    }

    @Override
    public final ActionType getActionType() {
        return ActionType.LAUNCH;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PathLaunchAction)) {
            return false;
        }
        // Because the action list is ignored, two launches with the same path are equal; a null
        // path equals only a null path.
        return Objects.equals(this.path, ((PathLaunchAction) obj).path);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.path);
    }

    @Override
    public final String toString() {
        // Puts the path between single quotes, then closes with a brace and a trailing space.
        return v.a("LaunchAction{path='").append(this.path).append('\'').append("} ").toString();
    }
}
