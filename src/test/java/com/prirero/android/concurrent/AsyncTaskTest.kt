package com.prirero.android.concurrent

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

@RunWith(RobolectricTestRunner::class)
class AsyncTaskTest {

    @Test
    fun aTaskThatTheExecutorRejectsReportsTheRejection() {
        val executor = Executors.newSingleThreadExecutor()
        executor.shutdown()
        var error: Throwable? = null
        val task = object : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void): String = "done"
            override fun onError(throwable: Throwable) {
                error = throwable
            }
        }

        task.executeOnExecutor(executor)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(error is RejectedExecutionException)
    }
}
