/*
 * Action of type JAVASCRIPT that keeps one string next to the child action list handed to the base
 * type; equality and hashing use only that string.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class DatadogEndpoint extends validateEnvironmentName {
    public final String url;

    public DatadogEndpoint(String str, List<validateEnvironmentName> list) {
        super(list);
        // A null string becomes empty, so url is never null and equals and hashCode cannot fail on
        // it.
        if (str == null) {
            str = "";
        }
        this.url = str;
    }

    @Override // o.validateEnvironmentName
    public final ActionType getType() {
        return ActionType.JAVASCRIPT;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DatadogEndpoint)) {
            return false;
        }
        // Child action lists are not compared, so two instances with equal strings are equal
        // whatever their lists hold.
        return this.url.equals(((DatadogEndpoint) obj).url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }
}
