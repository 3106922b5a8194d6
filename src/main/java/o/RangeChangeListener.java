/*
 * Callback contract for changes, insertions and removals over a contiguous range of positions,
 * with an optional change payload.
 */
package o;

public interface RangeChangeListener {
    void onRangeChanged(int start, int count);

    void onRangeChanged(int start, int count, Object payload);

    void onRangeInserted(int start, int count);

    void onRangeRemoved(int start, int count);
}
