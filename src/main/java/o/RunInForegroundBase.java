/*
 * Empty abstract base for subclasses; it declares no state or behaviour.
 */
package o;

public abstract class RunInForegroundBase {
    protected RunInForegroundBase() {
    }
}
