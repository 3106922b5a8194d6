/*
 * Callback that closes the given DiagnosticsActivity by calling finish() when invoked.
 */
package o

import kotlin.jvm.internal.Lambda

internal class BackClick(private val activity: DiagnosticsActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
