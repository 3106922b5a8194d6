package common

/** What the user did on the scanner: chose a tab, or moved the result's sheet. */
sealed class ScannerEvent

/** The tab at [position] was chosen. */
data class ScreenSelected(val position: Int) : ScannerEvent()

/** The result's sheet was opened all the way. */
object Expanded : ScannerEvent()

/** The result's sheet was brought down to its header. */
object Collapsed : ScannerEvent()

/** The result's sheet was closed. */
object Hidden : ScannerEvent()
