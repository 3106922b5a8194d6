/*
 * Postpones calling iterator() on the wrapped iterable until hasNext, next or remove is first
 * called, then forwards every call to that one iterator.
 */
package o;

import java.util.Iterator;

/**
 * Iterator that obtains the underlying iterator from the iterable on first use.
 */
public final class LazyIterator<T> implements Iterator<T> {
    /**
     * Stays null until first use; after that the same iterator is reused, so iterator() runs at
     * most once per instance.
     */
    private Iterator<? extends T> iterator;
    private final Iterable<? extends T> iterable;
    
    public LazyIterator(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    @Override 
    public final boolean hasNext() {
        if (this.iterator == null) {
            this.iterator = iterable.iterator();
        }
        return this.iterator.hasNext();
    }

    @Override 
    final public T next() {
        if (iterator == null) {
            iterator = iterable.iterator();
        }
        return iterator.next();
    }

    @Override 
    final public void remove() {
        if (iterator == null) {
            iterator = iterable.iterator();
        }
        iterator.remove();
    }
}
