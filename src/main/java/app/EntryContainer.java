/*
 * Holds a list of entries, filled eagerly through add or read lazily from an EntrySource. The
 * container is its own iterator: hasNext reads one entry ahead into pending, next hands it out,
 * and EOF_SENTINEL in pending marks the source as exhausted. While a source is attached and not
 * exhausted, getItems wraps the list in a LazyEntryList bound to this container; after that it
 * returns the plain list. write and totalLength both go through getItems.
 */
package app;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class EntryContainer implements EntryModel.Container, Iterator, Closeable {
    // Marks that the source has no more entries.
    private static final IsolatedRunnable EOF_SENTINEL = new TypedEntry("eof ") {
        @Override
        protected final void read(ByteBuffer byteBuffer) {
        }

        @Override
        protected final long contentSize() {
            return 0;
        }

        @Override
        protected final void write(ByteBuffer byteBuffer) {
        }
    };
    /**
     * Replaced rather than mutated by add, so a list handed out earlier keeps its old contents.
     */
    private List<IsolatedRunnable> items = new ArrayList();
    private EntryIo.EntrySource reader;
    private IsolatedRunnable pending = null;
    public EntryIo.EntrySource source;
    private long position = 0;

    static {
        ClassRegistry.register(EntryContainer.class);
    }

    public final void write(WritableByteChannel writableByteChannel) throws IOException {
        for (IsolatedRunnable entry : getItems()) {
            entry.writeTo(writableByteChannel);
        }
    }

    protected final long totalLength() {
        long j = 0;
        // Sums getSize over the items; an empty container gives 0.
        for (int i = 0; i < getItems().size(); i++) {
            j += this.items.get(i).getSize();
        }
        return j;
    }

    public final List<IsolatedRunnable> getItems() {
        // With no source, or once the source is exhausted, the backing list itself is returned.
        if (this.source == null || this.pending == EOF_SENTINEL) {
            return this.items;
        }
        return new LazyEntryList(this.items, this);
    }

    public final void add(IsolatedRunnable isolatedRunnable) {
        if (isolatedRunnable != null) {
            // Copies what getItems yields before appending, so entries from a lazy source are
            // carried into the new list; null arguments are ignored.
            this.items = new ArrayList(getItems());
            this.items.add(isolatedRunnable);
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        // pending acts as a one-entry look-ahead: null means nothing has been fetched,
        // EOF_SENTINEL means the end, and anything else is the next entry to return.
        if (this.pending == EOF_SENTINEL) {
            return false;
        }
        if (this.pending != null) {
            return true;
        }
        try {
            // A NoSuchElementException becomes the end state, so later calls return false without
            // touching the source.
            this.pending = fetchNext();
            return true;
        } catch (NoSuchElementException e) {
            this.pending = EOF_SENTINEL;
            return false;
        }
    }

    @Override
    public Object next() {
        // Returns the look-ahead entry if hasNext fetched one, otherwise reads directly; throws
        // NoSuchElementException at the end.
        return fetchNext();
    }

    private IsolatedRunnable fetchNext() {
        IsolatedRunnable isolatedRunnable = this.pending;
        if (isolatedRunnable == null || isolatedRunnable == EOF_SENTINEL) {
            EntryIo.EntrySource currentSource = this.source;
            if (currentSource == null || this.position >= 0) {
                this.pending = EOF_SENTINEL;
                throw new NoSuchElementException();
            }
            try {
                IsolatedRunnable next;
                // The read and the position update happen under the source's lock, so other users
                // of that source cannot interleave between them.
                synchronized (currentSource) {
                    next = this.reader.nextEntry();
                    this.position = this.source.position();
                }
                return next;
            } catch (EOFException e) {
                throw new NoSuchElementException();
            } catch (IOException e) {
                throw new NoSuchElementException();
            }
        }
        // Clears the look-ahead so the following call fetches a new entry.
        this.pending = null;
        return isolatedRunnable;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getClass().getSimpleName());
        stringBuilder.append("[");
        // Reads the items field directly rather than getItems, so only entries already held are
        // shown.
        for (int i = 0; i < this.items.size(); i++) {
            if (i > 0) {
                stringBuilder.append(";");
            }
            stringBuilder.append(this.items.get(i).toString());
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public void close() throws IOException {
        // Closes the attached source; with none attached this does nothing.
        if (this.source != null) {
            this.source.close();
        }
    }
}
