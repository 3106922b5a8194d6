/*
 * Mutable box for one int that can be shared and changed by reference.
 */
package o;

public final class IntHolder {
    public int value;

    public IntHolder() {
    }
}
