/*
 * Builds, on each call, the result stream for one text search against a target. Blank queries give
 * an empty stream. Otherwise a stream with buffering backpressure is created from a SearchEmitter,
 * given a subscribeOn target, and cut to resultLimit when a limit is set.
 */
package app;

import com.pspdfkit.internal.ii;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.BackpressureStrategy;

import java.util.concurrent.Callable;

public final class TextSearchCallable implements Callable {
    private String input;
    private SearchOptions config;
    private SearchTarget endpoint;

    public TextSearchCallable(SearchTarget endpoint, String input, SearchOptions config) {
        this.endpoint = endpoint;
        this.input = input;
        this.config = config;
    }

    @Override
    public final Object call() {
        EventStream subscribeOn;
        SearchTarget target = this.endpoint;
        final String str = this.input;
        final SearchOptions options = this.config;
        // Whitespace-only input such as "  " also yields an empty stream, so no search is started.
        if (str.trim().length() == 0) {
            subscribeOn = EventStream.empty();
        } else if (str.equals("") && ii.a()) {
            subscribeOn = EventStream.empty();
        } else {
            subscribeOn = EventStream.create(new SearchEmitter(target, options, str), BackpressureStrategy.BUFFER).subscribeOn(((t) uf.u()).a(5));
            int i = options.resultLimit;
            // Integer.MAX_VALUE means no limit; with resultLimit 10, at most 10 results are
            // emitted.
            if (i != Integer.MAX_VALUE) {
                subscribeOn = subscribeOn.take(i);
            }
        }
        return subscribeOn;
    }
}
