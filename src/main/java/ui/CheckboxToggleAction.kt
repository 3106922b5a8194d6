package ui

/**
 * Tells the [KeyEventSink] whether the current value of [source] differs from
 * [CheckboxState.excludedValue].
 */
internal class CheckboxToggleAction(
    private val source: ValueSource
):  (KeyEventSink) -> Unit by {  selector ->
    val currentState =  source.value()
    /**
     * Consumes true for every state except the excluded value.
     */
    selector.consume(!CheckboxState.matches(currentState, CheckboxState.excludedValue()))
}
