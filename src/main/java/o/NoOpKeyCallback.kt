/*
 * Key callback whose invoke ignores its argument. A single shared INSTANCE means callers do not
 * need to create a new object.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class NoOpKeyCallback : Function1<DiagnosticsKey, Unit> {

    companion object {
        @JvmField
        val INSTANCE: NoOpKeyCallback = NoOpKeyCallback()
    }

    override fun invoke(diagnosticsKey: DiagnosticsKey) {
    }
}
