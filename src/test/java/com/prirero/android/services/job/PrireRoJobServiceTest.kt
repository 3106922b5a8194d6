/*
 * Tests NotificationScheduler together with PrireRoJobService against Robolectric's JobScheduler
 * and NotificationManager. Each test starts with an open event in ServiceLocator's event holder
 * and no pending jobs, and both are reset afterwards, because this state is process-wide.
 * Scheduling is checked through the one pending job's service class, extras and latency. Running
 * is simulated by building the service and calling onStartJob with JobParameters made by
 * reflection from a job's extras, then reading what was posted.
 */
package com.prirero.android.services.job

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.PersistableBundle
import org.robolectric.RuntimeEnvironment
import com.prirero.android.domain.data.model.PrireRoEvent
import o.NotificationScheduler
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A scheduled notification: the scheduler hands it to the job service, which posts it when its time comes. */
@RunWith(RobolectricTestRunner::class)
class PrireRoJobServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the context for the service again.
     */
    private val jobs get() = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    private val notifications get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun openEvent() {
        // The scheduler takes the event's eid into each job's extras, as the "e1" check shows.
        ServiceLocator.eventHolder().event = PrireRoEvent().apply { eid = "e1"; pid = "p1" }
        // Clears jobs left by earlier tests, which would break single() and isEmpty() below.
        jobs.cancelAll()
    }

    @After
    fun closeEvent() {
        ServiceLocator.eventHolder().event = null
        jobs.cancelAll()
    }

    /**
     * Epoch seconds, as the timestamps use: inSeconds(3600) is one hour from now.
     */
    private fun inSeconds(seconds: Long) = System.currentTimeMillis() / 1000 + seconds

    /** JobParameters has no public constructor: the framework's own one, with the job's extras. */
    private fun parametersOf(extras: PersistableBundle): JobParameters {
        // The constructor with the most parameters is taken as the one that accepts a
        // PersistableBundle.
        val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        constructor.isAccessible = true
        // Each parameter gets a default: the extras for the bundle, 0 or 0L for numbers, false for
        // booleans, null for object types.
        val args = constructor.parameterTypes.map {
            when (it) {
                PersistableBundle::class.java -> extras
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        }
        return constructor.newInstance(*args.toTypedArray()) as JobParameters
    }

    private fun run(extras: PersistableBundle): Boolean {
        // A fresh service is created for each run, so no state carries from one run to the next.
        val service = Robolectric.buildService(PrireRoJobService::class.java).create().get()
        return service.onStartJob(parametersOf(extras))
    }

    @Test
    fun aScheduledNotificationIsPostedWhenItsJobRuns() {
        NotificationScheduler.instance.schedule(context, listOf(
            mapOf("title" to "Keynote", "body" to "starts in the main hall", "timestamp" to inSeconds(3600))))

        val job = jobs.allPendingJobs.single()
        assertEquals(PrireRoJobService::class.java.name, job.service.className)
        assertEquals(JobKindType.NOTIFICATION.code, job.extras.getInt("JOB_KIND"))
        assertEquals("e1", job.extras.getString("eid"))
        // 3600 s is 3,600,000 ms; the 3,500,000 bound leaves 100 s for the time between inSeconds
        // and scheduling.
        assertTrue(job.minLatencyMillis > 3500_000)

        // False from onStartJob means the job finished during the call, with nothing left running.
        assertFalse(run(job.extras))
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("Keynote", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("starts in the main hall", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun onlyFutureNotificationsOfAnOpenEventAreScheduled() {
        // Both are skipped: one lies 60 s in the past and the other has no timestamp.
        NotificationScheduler.instance.schedule(context, listOf(
            mapOf("title" to "Past", "timestamp" to inSeconds(-60)),
            mapOf("title" to "No time")))
        assertTrue(jobs.allPendingJobs.isEmpty())

        // With no open event, even a notification 600 s ahead is not scheduled.
        ServiceLocator.eventHolder().event = null
        NotificationScheduler.instance.schedule(context, listOf(mapOf("title" to "Later", "timestamp" to inSeconds(600))))
        assertTrue(jobs.allPendingJobs.isEmpty())
    }

    @Test
    fun aCancelledOrUnknownJobPostsNothing() {
        // A notification job whose status is cancelled posts nothing.
        assertFalse(run(PersistableBundle().apply {
            putInt("JOB_KIND", JobKindType.NOTIFICATION.code); putString("status", "cancelled"); putString("title", "Gone")
        }))
        // Kind code 7 is not NOTIFICATION's code, so the job is ignored.
        assertFalse(run(PersistableBundle().apply { putInt("JOB_KIND", 7); putString("title", "Other") }))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
