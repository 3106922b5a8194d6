/*
 * Pairs a read and a write operation over a View of type T.
 */
package o;

import android.view.View;

public interface ViewStateBinder<T extends View> {
    void read(T view);

    void write(T view);
}
