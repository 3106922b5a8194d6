package o;

import java.util.Iterator;

/**
 * Subclasses supply hasNext and next; remove is final, so no subclass can support removal.
 */
public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    /**
     * Removal is not supported; always throws {@link UnsupportedOperationException}.
     */
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
