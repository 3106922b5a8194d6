package support;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * This is a {@link List} implementation that lazily loads objects from an {@link Iterator}. It would be used, for
 * example, when you have a list-based API that needs to return an immutable {@link List} when it has an {@link Iterator}
 * to lazily load objects. Only when the object is requested at the respective index is the object loaded. Because you
 * may effectively reach the end of a list from an iterator this class also caches objects requested; then it will first
 * check if that object had already been retrieved through the list-based API. Since no remove or set operations may be
 * performed on the {@link LazyIteratorList} API you can simply treat it as read only, which is what it is. Then this would
 * just be a simple {@link Iterator} wrapped as an {@link LazyIteratorList}.
 *
 * @param <E> to hold the element type while constructing the object and looping through the list.
 */
public class LazyIteratorList<E> extends AbstractList<E> {
    private static final Logger logger = Logger.getLogger(LazyIteratorList.class);
    List<E> list;
    Iterator<E> iterator;

    public LazyIteratorList(List<E> list, Iterator<E> iterator) {
        this.list = list;
        this.iterator = iterator;
    }

    @Override
    public E get(int index) {
        // Cached indices are served directly. A negative index reaches list.get and fails there.
        while ( list.size() <= index ) {
            if ( !iterator.hasNext() ) {
                throw new NoSuchElementException();
            }
            // Each pass pulls one element and retries, so index 3 on an empty cache takes four pulls.
            list.add(iterator.next());
        }
        return list.get(index);
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private int position = 0;

            @Override
            public boolean hasNext() {
                // Iterators share the cache with get, so elements already pulled are read back
                // instead of being taken from the source again.
                return position < list.size() || iterator.hasNext();
            }

            @Override
            public E next() {
                // pull from the source until the cache covers the current position
                while ( position >= list.size() ) {
                    list.add(iterator.next());
                }
                return list.get(position++);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public int size() {
        logger.debug("potentially expensive size() call");
        // blow up the lazy list
        logger.debug("blowup running");
        // This drains the whole source into the cache. Afterwards, get and iterators read only
        // cached elements.
        while ( iterator.hasNext() ) {
            list.add(iterator.next());
        }

        return list.size();
    }
}
