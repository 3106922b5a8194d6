/*
 * Reports a failure to the wrapped callback as an IOException with HTTP status 401, then clears
 * the shared pending flag.
 */
package o

import java.io.IOException
import java.net.HttpURLConnection

import kotlin.jvm.internal.Ref

class ConsentFailureCallback(
    private val onFailure: (IOException, Int) -> Unit,
    private val isPending: Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        onFailure(IOException("{}"), HttpURLConnection.HTTP_UNAUTHORIZED)
        isPending.element = false
    }
}
