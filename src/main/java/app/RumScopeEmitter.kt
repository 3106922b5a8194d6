/*
 * Turns diagnostics scopes into one-shot UI events on a shared flow, and exposes the tracker's
 * resource timings as state. handleScope dispatches on the scope type. Key-value and domain scopes
 * are checked against the tracker and turned into a message. Error-provider scopes map their key
 * to a reload, loading, navigation or fallback event. The tracker is started once, at
 * construction.
 */
package app

import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RumScopeEmitter(
    private val tracker: StackTraceSource = DefaultStackTraceSource()
) : BaseViewModel() {

    /**
     * One extra buffer slot lets tryEmit succeed without suspending while collectors lag by at
     * most one event. With no subscribers and no replay, emitted events are simply discarded.
     */
    private val _events = MutableSharedFlow<UiEvent>(
        extraBufferCapacity = 1
    )

    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    val resourceTimings: StateFlow<List<DiagnosticsItem>> = tracker.resourceTimings()

    init {
        tracker.start()
    }

    fun handleScope(scope: DiagnosticsScope) {
        when (scope) {
            is KeyValueScope      -> emitStackTraceError(scope)
            is ErrorProviderScope -> emitErrorProvider(scope)
            is DomainScope        -> emitDomainError(scope)
        }
    }

    private fun emitStackTraceError(trace: KeyValueScope) {
        if (tracker.matches(trace.key, trace.stackTrace)) {
            // A matched key that has no message, such as ReloadNotifications, emits nothing.
            messageFor(trace.key)?.let { _events.tryEmit(ResourceTimingEvent(it)) }
        } else {
            _events.tryEmit(ResourceTimingEvent("Unknown error"))
        }
    }

    private fun emitErrorProvider(provider: ErrorProviderScope) {
        when (val key = provider.key) {
            DiagnosticsKey.ReloadNotifications -> {
                _events.tryEmit(ReloadNotificationsEvent)
            }
            DiagnosticsKey.CreateDeviceStatusDoc -> {
                // emit suspends for buffer space instead of failing, so LoadingEvent is always
                // queued before the creation message.
                scopeOf(this@RumScopeEmitter).launch {
                    _events.emit(LoadingEvent)
                    messageFor(key)?.let {
                        _events.emit(ResourceTimingEvent(it))
                    }
                }
            }
            DiagnosticsKey.AppSettings -> {
                _events.tryEmit(NavigationEvent(Destination.Settings))
            }
            else -> {
                // Keys without a branch here, including DisableAppLock and EnableDebugging, fall
                // back to this message.
                _events.tryEmit(ResourceTimingEvent("Operation not supported"))
            }
        }
    }

    private fun emitDomainError(domain: DomainScope) {
        if (tracker.matches(domain.key, domain.stackTrace)) {
            messageFor(domain.key)?.let {
                _events.tryEmit(ResourceTimingEvent(it))
            }
        } else {
            _events.tryEmit(ResourceTimingEvent("Unknown error"))
        }
    }

    companion object {
        /**
         * Only three keys have text. Every other key gives null, which the callers treat as
         * emitting nothing.
         */
        private fun messageFor(key: DiagnosticsKey): String? = when (key) {
            DiagnosticsKey.CreateDeviceStatusDoc -> "Creating new DeviceStatus document..."
            DiagnosticsKey.DisableAppLock         -> "Please close the app to apply the changes"
            DiagnosticsKey.EnableDebugging        -> "Restart the app to see the changes"
            else                                  -> null
        }
    }
}
