/*
 * Forwards each change notification to the callback held by the given BindState.
 */
package app

class LineIndicatorObserver constructor(private val state: BindState) : IndicatorLineSource {

    override fun onChange() {
        state.callback.invoke()
    }
}
