/*
 * Supplies Clock.now() from System.currentTimeMillis(), the wall-clock time in milliseconds.
 */
package o;

public final class CurrentTimeClock implements Clock {
    @Override // o.Clock
    public final long now() {
        return System.currentTimeMillis();
    }
}
