/*
 * Checks two paths through the app's AsyncTask setup. A task started on an executor that is
 * already shut down reports the rejection through onError once the main looper has run. The shared
 * pool from AsyncTaskExecutor, given more tasks than it has threads and queue room, still runs
 * every task once they are released.
 */
package com.prirero.android.concurrent

import android.os.Looper
import o.AsyncTaskExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class AsyncTaskTest {

    @Test
    fun aTaskThatTheExecutorRejectsReportsTheRejection() {
        val executor = Executors.newSingleThreadExecutor()
        // The executor is shut down before the task is started, so its submission is rejected.
        executor.shutdown()
        var error: Throwable? = null
        val task = object : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void): String = "done"
            override fun onError(throwable: Throwable) {
                error = throwable
            }
        }

        task.executeOnExecutor(executor)
        // Runs the work posted to the main looper, so the error has been delivered before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(error is RejectedExecutionException)
    }

    @Test
    fun tasksBeyondThePoolAndItsQueueAllRunAfterThePoolRestarts() {
        val pool = AsyncTaskExecutor.getThreadPoolExecutor() as ThreadPoolExecutor
        // One more task than the pool's threads and free queue slots can hold: for example, 4
        // threads and 10 slots give 15 tasks.
        val tasks = pool.maximumPoolSize + pool.queue.remainingCapacity() + 1
        val release = CountDownLatch(1)
        val ran = AtomicInteger()

        // The last task finds every thread busy and the queue full.
        repeat(tasks) {
            pool.execute {
                try {
                    // Every task blocks on the latch, so the threads stay busy while the later
                    // tasks arrive.
                    release.await()
                    ran.incrementAndGet()
                } catch (e: InterruptedException) {
                }
            }
        }
        release.countDown()

        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, every 10 ms, before the count is compared.
        while (ran.get() < tasks && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertEquals(tasks, ran.get())
    }
}
