/*
 * Click listener that runs the action at most once per interval and ignores clicks arriving sooner
 * after the last one that ran.
 */
package o

import android.os.SystemClock
import android.view.View

internal class DebouncedClickListener(
    private val intervalMs: Long,
    private val action: () -> Unit) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMs) {
            return
        }
        action()
        // Ignored clicks never update this, so with 500 ms, clicks at 100 and 400 ms after a
        // handled one are both dropped.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
