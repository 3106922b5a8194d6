/*
 * A Callable that returns whatever get() on the holder's read field yields.
 */
package o;

import java.util.concurrent.Callable;

public final class ReadCallable implements Callable {
    private copy$default holder;

    @Override
    public final Object call() {
        return holder.read.get();
    }

    public ReadCallable(copy$default holder) {
        this.holder = holder;
    }
}
