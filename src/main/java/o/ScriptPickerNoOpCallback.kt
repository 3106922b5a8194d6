/*
 * Two-argument callback that accepts a name and any value, ignores both, and returns Unit.
 */
package o

import kotlin.jvm.internal.Lambda

object ScriptPickerNoOpCallback : Lambda<Unit>(2), Function2<String, Any?, Unit> {
    override fun invoke(name: String, value: Any?) {
        // Does nothing
    }
}
