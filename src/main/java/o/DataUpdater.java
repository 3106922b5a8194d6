/*
 * Declares a clear operation and two update operations, one taking a boolean flag.
 */
package o;

public interface DataUpdater {
    void clear();

    void update();

    void update(boolean flag);
}
