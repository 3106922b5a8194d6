package shared

/** A request to open a tab of the bottom bar. */
sealed class TabRequest {
    object SelectFirst : TabRequest()

    data class SelectByTitle(val title: String) : TabRequest()
}
