/*
 * Options with two public flags, for view events and error events, both false until their setters
 * are called.
 */
package app;

public final class EventOptions extends Options {
    public boolean viewEventEnabled;
    public boolean errorEventEnabled;

    public final void setViewEventEnabled(boolean enabled) {
        this.viewEventEnabled = enabled;
    }

    public final void setErrorEventEnabled(boolean enabled) {
        this.errorEventEnabled = enabled;
    }
}
