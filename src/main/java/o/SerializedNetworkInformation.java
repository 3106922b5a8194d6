/*
 * Holds a mutable enabled flag on top of serialized state.
 */
package o;

public final class SerializedNetworkInformation extends SerializedState {
    public boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
