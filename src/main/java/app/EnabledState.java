/*
 * Declares a read and write contract for one boolean enabled flag.
 */
package app;

public interface EnabledState {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
