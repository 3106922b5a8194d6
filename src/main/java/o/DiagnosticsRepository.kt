/*
 * Declares a diagnostics store with keyed updates that return a Boolean, a load step, and entries
 * observed as a StateFlow list.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

import kotlinx.coroutines.flow.StateFlow

interface DiagnosticsRepository {
    fun update(key: DiagnosticsKey, value: Any?): Boolean
    fun load()
    fun entries(): StateFlow<List<DiagnosticsEntry>>
}
