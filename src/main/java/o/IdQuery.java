/*
 * A query identified by an integer id and built on a list of child queries that is handed to the
 * base class.
 */
package o;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class IdQuery extends Query {
    private final int id;

    public IdQuery(int id, List<Query> queries) {
        super(queries);
        this.id = id;
    }

    /**
     * Equality and hash use only the id, so the child queries never affect them, and two different
     * IdQuery subclasses with the same id compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof IdQuery)) {
            return false;
        }
        return this.id == ((IdQuery)other).id;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.id});
    }

    /**
     * Asks the document's annotation provider for just this id, flattens the returned list into
     * single items and takes the first one.
     */
    public final ItemResult<AnnotationItem> query(Document document) {
        return document.getAnnotationProvider().getAnnotationsAsync(Collections.singletonList(this.id)).flatMapIterable(list -> list).firstElement();
    }
}
