/*
 * Reads one batch of items for a request through a BatchReader and wraps it in an RxJava
 * Observable, so the read happens only when call() runs.
 */
package o;

import android.content.Context;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public final class BatchLoader implements Callable {
    private Context context;
    private int batchSize;
    private DocumentModel request;
    private BatchReader reader;

    public BatchLoader(BatchReader reader, Context context, DocumentModel request, int batchSize) {
        this.reader = reader;
        this.context = context;
        this.request = request;
        this.batchSize = batchSize;
    }

    @Override
    public Object call() {
        List rv = reader.readBatch(request, batchSize);
        // A null batch becomes an empty Observable, so subscribers just see completion with no
        // items instead of getting a null stream.
        if (rv == null) {
            return Observable.empty();
        }
        return Observable.fromIterable(rv);
    }
}
