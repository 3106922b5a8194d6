/*
 * Flattens a source iterator by mapping each element to a ClosableStream and yielding that
 * stream's elements in order, one per computeNext call, which fills nextValue and hasNextValue.
 * The open stream is held in current and its iterator in inner. A stream is closed once its
 * iterator runs dry, before the next source element is mapped, and the last one is closed when the
 * source ends. Elements that map to null or to empty streams are skipped.
 */
package o;

import java.util.Iterator;

public final class FlatMappingIterator<T, R> extends LookaheadIterator<R> {
    private final Iterator<? extends T> source;
    private final Mapper<? super T, ? extends ClosableStream<? extends R>> mapper;
    private Iterator<? extends R> inner;
    private ClosableStream<? extends R> current;

    public FlatMappingIterator(Iterator<? extends T> source, Mapper<? super T, ? extends ClosableStream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void computeNext() {
        Iterator innerIterator;
        // Fast path: the open stream still has elements, so no source element is consumed.
        if (this.inner != null && this.inner.hasNext()) {
            this.nextValue = this.inner.next();
            this.hasNextValue = true;
        } else {
            while(true) {
                // The source is done and inner is already known to be empty here, so the last open
                // stream is closed and the end is marked.
                if (!this.source.hasNext()) {
                    this.hasNextValue = false;
                    if (this.current != null) {
                        this.current.close();
                        this.current = null;
                    }
                    break;
                }

                innerIterator = this.inner;
                // Closing before pulling the next source element keeps at most one stream open at
                // a time.
                if (innerIterator == null || !innerIterator.hasNext()) {
                    if (this.current != null) {
                        this.current.close();
                        this.current = null;
                    }

                    T element = this.source.next();
                    ClosableStream sub = this.mapper.apply(element);
                    // On null, inner keeps the exhausted iterator and current stays null, so the
                    // loop simply moves to the next source element.
                    if (sub != null) {
                        this.inner = sub.iterator;
                        this.current = sub;
                    }
                }

                innerIterator = this.inner;
                if (innerIterator != null && innerIterator.hasNext()) {
                    this.nextValue = this.inner.next();
                    this.hasNextValue = true;
                    break;
                }
            }
        }
    }
}
