package app

import android.os.Looper
import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import org.robolectric.Shadows.shadowOf

/**
 * The first answer of [result] that is no longer Loading, running the main looper while the
 * request is on its way; fails after ten seconds.
 */
fun <T> await(result: LiveData<out NetworkResult<T>>): NetworkResult<T> {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        val value = result.value
        if (value != null && value !is NetworkResult.Loading) return value
        Thread.sleep(10)
    }
    throw AssertionError("no answer from the server")
}
