package app

import androidx.lifecycle.LiveData

/**
 * A signal that a screen observes: reset() tells it that the view model is about to open another
 * screen, so the one showing closes first (the video call's participant list dismisses itself).
 */
class Refresher<T> : LiveData<T?>() {
    fun reset() {
        postValue(null)
    }
}
