/*
 * OkHttp callback that reports every result on the main thread: a transport failure passes its
 * IOException to onFailure, HTTP 200 calls onSuccess, and any other status calls onFailure with
 * null.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Hands the request's answer to its listener on the main thread (the listeners show it on screen). */
public final class SessionCallback implements Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private MailRequestService.RequestListener listener;

    public SessionCallback(MailRequestService.RequestListener requestListener) {
        this.listener = requestListener;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException exception) {
        MAIN.post(() -> this.listener.onFailure(exception));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // Only exactly 200 counts as success; 201 or 204 also go to onFailure.
        if (response.code() == 200) {
            MAIN.post(() -> this.listener.onSuccess());
        } else {
            MAIN.post(() -> this.listener.onFailure(null));
        }
        // The body is never read, so closing here releases the connection.
        response.close();
    }
}
