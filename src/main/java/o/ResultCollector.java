/*
 * Abstract base that holds collected values and errors in VolatileSizeArrayList instances, plus a
 * latch with a count of one, a done flag and a time field, all public.
 */
package o;

import io.reactivex.internal.util.VolatileSizeArrayList;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class ResultCollector<T, U extends ResultCollector<T, U>> implements ConsumerHandle {
    public final List<Throwable> errors;
    public final CountDownLatch latch;
    public boolean done;
    public long time;
    public final List<T> values;

    public ResultCollector() {
        this.values = new VolatileSizeArrayList<T>();
        this.errors = new VolatileSizeArrayList<Throwable>();
        this.latch = new CountDownLatch(1);
    }
}
