/*
 * Runnable that hands the stored executor and callback to the dispatcher's dispatch when run.
 */
package o

import java.util.concurrent.Executor

class DeferredCallbackTask(val dispatcher: LayoutDispatcher, val executor: Executor, val callback: LayoutDispatcher.Callback) : Runnable {
    override fun run() {
        dispatcher.dispatch(executor,callback)
    }
}
