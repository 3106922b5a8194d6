/*
 * TimeProvider that returns the system wall-clock time in epoch milliseconds.
 */
package o;

public final class SystemTimeProvider implements TimeProvider {
    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
