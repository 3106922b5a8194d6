/*
 * Lazily filters another iterator, yielding only the elements the predicate accepts. hasNext does
 * the look-ahead: it pulls from the source until a match or exhaustion and caches the outcome in
 * computed and hasNextItem. next hands out the cached match and clears computed, so the following
 * hasNext advances again. Removal is not supported.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator<T> implements Iterator<T> {
    /**
     * True while the outcome of the last look-ahead is cached and not yet consumed by next.
     */
    private boolean computed;
    private boolean hasNextItem;
    private final Iterator<? extends T> iterator;
    private T nextItem;
    private final ObjectFilter<? super T> predicate;

    public FilteringIterator(final Iterator<? extends T> iterator, final ObjectFilter<? super T> predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    @Override
    public final boolean hasNext() {
        if (!this.computed) {
            boolean hasNextItem;
            while (true) {
                hasNextItem = this.iterator.hasNext();
                if (!hasNextItem) {
                    break;
                }
                // Each rejected element is consumed from the source and dropped; for source 1, 2,
                // 3 with an even-only predicate, the first hasNext reads 1 and 2 and keeps 2.
                if (this.predicate.test(this.nextItem = this.iterator.next())) {
                    hasNextItem = true;
                    break;
                }
            }
            this.hasNextItem = hasNextItem;
            this.computed = true;
        }
        return this.hasNextItem;
    }

    @Override
    public final T next() {
        if (!this.computed) {
            this.hasNextItem = this.hasNext();
        }
        if (this.hasNextItem) {
            this.computed = false;
            return this.nextItem;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
