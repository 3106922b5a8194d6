/*
 * Turns an AsyncSource request into a future: it builds a CoreTextFieldCallback from the held
 * source and the request, then hands it to CallbackToFutureAdapter's RemoteActionCompatParcelizer.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

class BringIntoViewRequesterInspectorInfo(val source: AsyncSource) : AsyncSource.Callbacks.FutureFactory {
    override fun createFuture(request: AsyncSource.Request): postAnimationRunner {
        return CallbackToFutureAdapter.RemoteActionCompatParcelizer(CoreTextFieldCallback(source, request))
    }
}
