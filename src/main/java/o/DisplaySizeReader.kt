/*
 * Fills the caller's Point with the display's real size using Display.getRealSize.
 */
package o

import android.graphics.Point
import android.view.Display

object DisplaySizeReader {
    fun readRealSize(display: Display, out: Point) {
        display.getRealSize(out)
    }
}
