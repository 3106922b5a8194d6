/*
 * Holds the toolbar colours and the back-button description. toString prints ToolbarUiState
 * instead of the class name.
 */
package o

data class ToolbarState(val bgColor: ColorValue, val contentColor: ColorValue, val backContentDescription: String) {

    override fun toString(): String =
        "ToolbarUiState(bgColor=$bgColor, contentColor=$contentColor, backContentDescription=$backContentDescription)"
}
