package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The app's shown state as ComponentManager follows it while the app is in the foreground: each
 * change of [liveData] runs the open event's on-show app scripts, and while a screen is [current]
 * the app's use of it is timed. Nothing in this build changes them yet.
 */
class AppScreenState {
    private val state = MutableLiveData<Boolean>()

    val liveData: LiveData<Boolean>
        get() = state

    var current: String? = null
}
