/*
 * Checks and requests activity-recognition and fitness permissions, subscribes to fitness
 * recording, and reads step totals from the fitness history API. Every fitness call uses the last
 * signed-in Google account. readSteps builds an aggregated request for a time range, sums the
 * returned step values, skipping points that came from "user_input", and reports through
 * StepCounter.Callback. fetchSteps wraps readSteps in a suspend function that returns the range
 * and the total as a map or throws on error.
 */
package app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import common.StepsRequester
import o.AppLog
import o.MainApplication
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object StepManager : StepCounter {

    private const val TAG = "StepManager"

    /**
     * Delegates to StepsRequester on every read; nothing is cached.
     */
    val isEnabled: Boolean
        get() = StepsRequester.isAvailable()

    fun hasActivityRecognitionPermission(activity: Activity): Boolean = ContextCompat.checkSelfPermission(
        activity,
        Manifest.permission.ACTIVITY_RECOGNITION
    ) == PackageManager.PERMISSION_GRANTED

    fun requestActivityRecognitionPermission(activity: Activity) {
        // The activity's result handler must match this request code to see the outcome.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
            StepsRequester.REQUEST_ACTIVITY_RECOGNITION
        )
    }

    /**
     * A new FitnessOptions is built on each access. Step-count deltas are added with no explicit
     * access type, and distance deltas are added as read-only.
     */
    val fitnessOptions: FitnessOptions
        get() = FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
            .build()

    /**
     * Permissions are checked against whatever account getLastSignedInAccount returns for this
     * activity.
     */
    fun hasFitnessPermissions(activity: Activity, fitnessOptions: FitnessOptions): Boolean = GoogleSignIn.hasPermissions(
        GoogleSignIn.getLastSignedInAccount(activity),
        fitnessOptions
    )

    fun requestFitnessPermissions(activity: Activity, fitnessOptions: FitnessOptions) {
        // The outcome returns to the activity under this request code.
        GoogleSignIn.requestPermissions(
            activity,
            StepsRequester.REQUEST_FITNESS_PERMISSIONS,
            GoogleSignIn.getLastSignedInAccount(activity),
            fitnessOptions
        )
    }

    fun subscribe(activity: Activity, dataType: DataType) {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        // With no signed-in account, the !! throws before any request is made. The outcome is only
        // logged, so the caller is never told whether the subscription succeeded.
        Fitness.getRecordingClient(activity, account!!).subscribe(dataType).addOnCompleteListener { task: Task<Void?> ->
            if (task.isSuccessful) {
                AppLog.debug(TAG, "StepManager - Successfully subscribed to data type: " + dataType.name)
            } else {
                AppLog.error(
                    TAG,
                    "StepManager - There was a problem subscribing to data type " + dataType.name + ": " + task.exception
                )
            }
        }
    }

    fun readSteps(context: Context, startDate: Long, endDate: Long, callback: StepCounter.Callback) {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        if (account != null) {
            val request = buildRequest(startDate, endDate)
            // The read is asynchronous, and the callback runs from the success or failure
            // listener.
            Fitness.getHistoryClient(context, account).readData(request)
                .addOnSuccessListener { response: DataReadResponse ->
                    var steps = 0
                    // Aggregated reads normally return buckets; the top-level dataSets are used
                    // only when there are no buckets. Totals carry across buckets: for example,
                    // buckets holding 10, 0 and 25 steps give 35.
                    if (response.buckets.size > 0) {
                        for (bucket in response.buckets) {
                            for (dataSet in bucket.dataSets) {
                                steps = countSteps(dataSet.dataPoints, steps)
                            }
                        }
                    } else if (response.dataSets.size > 0) {
                        for (dataSet in response.dataSets) {
                            steps = countSteps(dataSet.dataPoints, steps)
                        }
                    }
                    callback.onValueReady(steps)
                }
                .addOnFailureListener { e: Exception -> callback.onValueError(e.message) }
        } else {
            // Without an account, the error is reported at once and no read is started.
            callback.onValueError("GoogleSignInAccount is Null")
            AppLog.error(TAG, "StepManager - GoogleSignIn is Null, did u call StepManager.init()?")
        }
    }

    /**
     * Aggregates the step-delta stream named "estimated_steps" from the package
     * com.google.android.gms into one-minute buckets.
     */
    private fun buildRequest(startDate: Long, endDate: Long): DataReadRequest {
        val builder = DataReadRequest.Builder()
        val dataSource = DataSource.Builder()
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setType(1)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build()
        return builder.aggregate(dataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
            .bucketByTime(1, TimeUnit.MINUTES)
            .setTimeRange(startDate, endDate, TimeUnit.SECONDS)
            .build()
    }

    // Manually entered data points are not counted.
    private fun countSteps(dataPoints: List<DataPoint>, currentCount: Int): Int {
        // The count starts from currentCount, which lets callers chain the total across several
        // data sets.
        var count = currentCount
        for (dataPoint in dataPoints) {
            if (dataPoint.originalDataSource.streamName == "user_input") continue
            for (field in dataPoint.dataType.fields) {
                // Every field of the point's data type is added as an Int.
                count += dataPoint.getValue(field).asInt()
            }
        }
        return count
    }

    /**
     * Suspends until readSteps calls back, always using the application context.
     */
    suspend fun fetchSteps(startDate: Long, endDate: Long): Map<String, Any> = suspendCoroutine { continuation ->
        readSteps(
            MainApplication.appContext(),
            startDate,
            endDate,
            object : StepCounter.Callback {
                override fun onValueReady(result: Int) {
                    // For example, a range from 1000 to 4600 with 35 steps gives {from=1000,
                    // to=4600, steps=35}.
                    continuation.resume(mapOf("from" to startDate, "to" to endDate, "steps" to result))
                }

                // readSteps' no-account path always passes a message, so the fallback text is used
                // only when a failure exception has a null message.
                override fun onValueError(errorMessage: String?) {
                    continuation.resumeWithException(
                        Exception(
                            errorMessage
                                ?: "StepManager - GoogleSignIn is Null, did u call StepManager.init() ?"
                        )
                    )
                }
            }
        )
    }
}
