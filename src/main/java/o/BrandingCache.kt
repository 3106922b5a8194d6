package o

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * LiveData that repositories fill in: update sets the value at once on the main thread and posts
 * it from any other thread.
 */
open class BrandingCache<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }
}
