/*
 * Loads the notification definitions through an app script and keeps those whose delivery mode is
 * "schedule". Each future one becomes a JobScheduler job for PrireRoJobService to run near its due
 * time. scheduleNotifications drives the flow on the application coroutine scope: it cancels the
 * app's existing jobs, then calls schedule. schedule unwraps nested local-notification entries and
 * hands each one to scheduleOne. scheduleOne adds event ids, renders the title and subtitle
 * templates and packs the result into job extras, taking job ids from a per-instance counter.
 */
package o

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.prirero.android.api.PrireRoApi
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.job.JobKindType
import com.prirero.android.services.job.PrireRoJobService
import com.prirero.android.utils.RenderValues
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class NotificationScheduler {

    private val eventHolder: EventHolder = ServiceLocator.eventHolder()
    private val scope: CoroutineScope = ServiceLocator.applicationScope
    val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor()
    private val attributes: AttributesProvider = ServiceLocator.configurationManager

    /**
     * Starts at 1 and grows by one for each scheduled job. It is never reset, not even by
     * cancelAll.
     */
    private var jobId: Int = 1
    val notificationHelper: NotificationHelper = NotificationHelper.getInstance()

    fun scheduleNotifications() {
        // Nothing happens unless the event is initialized and the configuration reports enabled.
        if (eventHolder.isEventInitialized() && attributes.isEnabled()) {
            scope.launch {
                val appScriptInfo = AppScriptInfo("notifications/get-all-notifications", mapOf("includeFutureNotifications" to true))
                // Only the first emitted list is used. A null result skips both cancelling and
                // scheduling, so existing jobs stay in place.
                val list = executor.executeAppScriptFlow<List<Map<String, Any?>>>(appScriptInfo).firstOrNull()
                list?.filter { "schedule" == it["delivery_mode"] }?.let { schedNotifications ->
                    var subnotificationList: List<Map<String, Any?>> = schedNotifications
                    // On Samsung devices, more than 400 schedule-mode entries are cut to the first
                    // 400.
                    if ("samsung".equals(Build.MANUFACTURER, true) && schedNotifications.size > 400) {
                        subnotificationList = schedNotifications.subList(0, 400)
                    }
                    // JobScheduler.cancelAll removes every job this app has scheduled, not only
                    // notification jobs, before the fresh set is added.
                    cancelAll(MainApplication.appContext())
                    schedule(MainApplication.appContext(), subnotificationList)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun schedule(context: Context, schedNotifications: List<Map<String, Any?>>) {
        schedNotifications.forEach {
            // An entry with the local-notification key contributes each item of its value, or the
            // value itself when it is not a list. Other entries are scheduled as a mutable copy so
            // scheduleOne can write ids into them.
            if (it.containsKey(PrireRoApi.FpType.LocalNotification.value)) {
                val localNotef = it[PrireRoApi.FpType.LocalNotification.value]
                val list = localNotef?.let {
                    (if (localNotef is List<*>) {
                        localNotef
                    } else listOf(localNotef))
                } ?:  emptyList<Any>()
                list.forEach { localNotification ->
                    scheduleOne(context, localNotification as MutableMap<String, Any?>)
                }
            } else {
                scheduleOne(context, it.toMutableMap())
            }
        }
    }

    private fun scheduleOne(context: Context, localNotification: MutableMap<String, Any?>) {
        val currentTimestamp = System.currentTimeMillis()
        // The timestamp is in seconds, so 1700000000 becomes 1700000000000 ms. A missing or
        // unconvertible value is logged and the notification is skipped.
        val scheduledMillis = CouchTyper.toNumber(localNotification["timestamp"])?.let {
            TimeUnit.SECONDS.toMillis(it.toInt().toLong())
        } ?: log("Unable to schedule notifications with no notify_date").let { return // skip
        }

        // Only strictly past times are skipped. A time equal to now is still scheduled, with zero
        // latency.
        if (currentTimestamp > scheduledMillis) {
            log("Notification expired or no information available, skipping ... ")
            return // skip
        }

        // Without an initialized event the notification is dropped without logging, since eid and
        // pid come from that event.
        if (!ServiceLocator.eventHolder().isEventInitialized()) return
        ServiceLocator.eventHolder().event.let { event ->
            localNotification["eid"] = event.eid
            localNotification["pid"] = event.pid
        }

        val renderMetadata = RenderValues()
        localNotification["title"]?.let {
            localNotification["title"] = TemplateRenderer.render(it as String, renderMetadata)
        }
        (localNotification["subtitle"] ?: localNotification["body"] ?: localNotification["text"])?.let {
            localNotification["subtitle"] = TemplateRenderer.render(it as String, renderMetadata)
        }

        val payload = NotificationPayload(localNotification.toMap())
        val jobInfoBuilder = JobInfo.Builder(jobId++, ComponentName(context, PrireRoJobService::class.java)).also {
            it.setExtras(
                PersistableBundle().also { extras ->
                    extras.putString("status", payload.status)
                    extras.putString("eid", payload.eid)
                    extras.putString("pid", payload.pid)
                    extras.putString("title", payload.title)
                    extras.putString("subtitle", payload.subtitle)
                    // Sound, vibrate and led are written as 1 whatever the payload held.
                    extras.putInt("sound", 1)
                    extras.putInt("vibrate", 1)
                    extras.putInt("status", 1)
                    extras.putInt("led", 1)
                    extras.putStringArray("urls", payload.urls)
                    payload.timestamp?.let {
                        extras.putInt("timestamp", it)
                    }
                    // Tells PrireRoJobService which kind of job these extras belong to.
                    extras.putInt("JOB_KIND", JobKindType.NOTIFICATION.code)
                }
            )
            // Latency is the time left until the due moment, and the deadline adds 60 s. For
            // example, a notification due 90000 ms from now gets a window of 90000 to 150000 ms.
            var startOffset = scheduledMillis - currentTimestamp
            it.setMinimumLatency(startOffset)
            it.setOverrideDeadline(startOffset + TimeUnit.SECONDS.toMillis(60))
        }
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(jobInfoBuilder.build())
    }

    companion object {
        /**
         * The single shared scheduler, created on first access, so the job id counter is shared
         * across callers.
         */
        val instance: NotificationScheduler by lazy { NotificationScheduler() }

        fun cancelAll(context: Context) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancelAll()
        }

        fun log(message: String) {
            AppLog.log(message)
        }
    }

}
