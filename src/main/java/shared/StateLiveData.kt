package shared

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * LiveData that view models fill from any thread: [update] sets the value at once on the main
 * thread and posts it from others.
 */
class StateLiveData<T> : MutableLiveData<T>() {
    fun update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }
}
