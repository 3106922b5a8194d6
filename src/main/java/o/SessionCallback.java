package o;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SessionCallback implements Callback {
    private MailRequestService.RequestListener listener;

    public SessionCallback(MailRequestService.RequestListener requestListener) {
        this.listener = requestListener;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.listener.onFailure(iOException);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // Only HTTP 200 counts as success; any other code, other 2xx included, reports failure
        // with a null exception.
        if (response.code() == 200) {
            this.listener.onSuccess();
        } else {
            this.listener.onFailure(null);
        }
    }
}
