/*
 * Streams an HTTP resource for Glide through OkHttp. loadData copies the model's URL and headers
 * into a request, keeps the callback and enqueues the call with this object as its OkHttp
 * callback, so the result arrives later on an OkHttp thread. onResponse hands a size-aware stream
 * of a successful body to the callback and reports other status codes as an HttpException, while
 * onFailure forwards I/O errors. cleanup closes the stream and body and drops the callback, and
 * cancel stops the in-flight call.
 */
package o;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpFetcher implements ResourceFetcher<InputStream>, Callback {
    /**
     * Volatile because cancel may be called from a different thread than loadData.
     */
    private volatile Call call;
    private ResourceFetcher.DataCallback<? super InputStream> callback;
    private final Call.Factory client;
    private final RemoteUrl model;
    private ResponseBody responseBody;
    private InputStream stream;

    public OkHttpFetcher(final Call.Factory factory, final RemoteUrl model) {
        this.client = factory;
        this.model = model;
    }

    @Override
    public final void loadData(final Priority priority, final ResourceFetcher.DataCallback<? super InputStream> callback) {
        final Request.Builder url = new Request.Builder().url(this.model.getUrl());
        final Iterator<Map.Entry<String, String>> iterator = this.model.headers.getHeaders().entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, String> entry = iterator.next();
            url.addHeader(entry.getKey(), entry.getValue());
        }
        final Request request = url.build();
        // The callback is stored before enqueueing because the response can arrive on another
        // thread as soon as enqueue returns.
        this.callback = callback;
        this.call = this.client.newCall(request);
        this.call.enqueue(this);
    }

    @Override
    public final void onFailure(final Call call, final IOException ex) {
        this.callback.onLoadFailed(ex);
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        // The body is kept even for failed responses so that cleanup can still close it.
        this.responseBody = response.body();
        if (response.isSuccessful()) {
            final ResponseBody responseBody = this.responseBody;
            if (responseBody == null) {
                throw new NullPointerException("Argument must not be null");
            }
            // OkHttp reports -1 when the length is unknown, and that value is passed on unchanged
            // to SizedInputStream.
            final long contentLength = responseBody.contentLength();
            final InputStream byteStream = this.responseBody.byteStream();
            final SizedInputStream stream = new SizedInputStream(byteStream, contentLength);
            this.stream = stream;
            this.callback.onDataReady(stream);
            return;
        }
        // For a status outside 200-299, the response message and status code go into an
        // HttpException instead of a stream.
        this.callback.onLoadFailed(new HttpException(response.message(), response.code()));
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
        // A failing close is ignored so that the response body below is still closed.
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        }
        catch (IOException ex) {}
        if (this.responseBody != null) {
            this.responseBody.close();
        }
        this.callback = null;
    }

    @Override
    public final void cancel() {
        // The call is read once into a local so that the null check and cancel act on the same
        // call. It stays null until loadData has run.
        final Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
