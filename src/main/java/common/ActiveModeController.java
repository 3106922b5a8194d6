/*
 * Declares a single callback for leaving an active mode.
 */
package common;

public interface ActiveModeController {
    void exitActiveMode();
}
