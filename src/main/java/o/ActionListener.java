/*
 * Callback that takes an ActionCommand and returns a boolean result.
 */
package o;

public interface ActionListener {
    boolean onExecuteAction(ActionCommand command);
}
