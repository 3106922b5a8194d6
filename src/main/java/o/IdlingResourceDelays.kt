package o

import android.os.Handler
import android.os.Looper

/** How long the app counts as busy after a load has delivered, so the screen can draw its data. */
private const val IDLE_DELAY_MILLIS = 500L

/** Ends one piece of work in flight a moment after now, on the main thread. */
fun EspressoIdlingResource.decrementDelayed() {
    Handler(Looper.getMainLooper()).postDelayed({ decrement() }, IDLE_DELAY_MILLIS)
}
