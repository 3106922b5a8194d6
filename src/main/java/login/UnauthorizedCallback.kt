package login

import java.io.IOException
import kotlin.jvm.internal.Ref

// Reports an unauthorized (401) error and clears the shared flag
class UnauthorizedCallback(private val callback: (error: Throwable, statusCode: Int) -> Unit, private val shouldInvokeCallback: Ref.BooleanRef) : () -> Unit {
	override fun invoke() {
		callback.invoke(IOException("{}"), 401)
		// This is cleared only after the callback returns, so a throwing callback leaves it
		// unchanged.
		shouldInvokeCallback.element = false
	}
}
