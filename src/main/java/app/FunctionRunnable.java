/*
 * Adapts a Kotlin no-argument function to Runnable; run hands the stored function to
 * ActionInvoker.invoke.
 */
package app;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {
    public final Function0 action;

    public FunctionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        ActionInvoker.invoke(this.action);
    }
}
