package o;

/**
 * Two write overloads; one also takes a listener for offset updates.
 */
public interface SpanWriter<T> {
    void write(SpanItem<T> item, OffsetUpdateListener offsetUpdateListener);

    void write(SpanItem<T> item);
}
