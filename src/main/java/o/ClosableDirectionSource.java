/*
 * Abstract closeable source that exposes a back stack and passes closing on to a delegate that
 * each subclass supplies.
 */
package o;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

@ComponentScoped
public abstract class ClosableDirectionSource implements Closeable {

    interface Factory {
        ClosableDirectionSource create();
        Factory withContext(Context context);
    }

    ClosableDirectionSource() {}

    public abstract BackStack getBackStack();

    abstract ClosableDelegate getDelegate();

    @Override
    public void close() throws IOException {
        // Closing depends entirely on getDelegate(), so a null delegate makes close() throw
        // NullPointerException.
        getDelegate().close();
    }
}
