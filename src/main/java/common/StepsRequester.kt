package common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.tasks.Tasks
import o.MainApplication
import java.util.concurrent.TimeUnit

/**
 * Step counts for app scripts: the activity recognition permission where the system asks for it,
 * the fitness permission, and the steps recorded between two times (seconds).
 */
object StepsRequester {
    /** The request codes the activity answers (permission result and fitness sign-in result). */
    const val REQUEST_ACTIVITY_RECOGNITION = 1004
    const val REQUEST_FITNESS_PERMISSIONS = 1003

    /** The activity recognition permission exists from Android 10 on. */
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun hasPermissions(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED

    fun requestPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), REQUEST_ACTIVITY_RECOGNITION)
    }

    fun fitnessOptions(): FitnessOptions =
        FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ).build()

    fun hasFitnessPermissions(activity: Activity, options: FitnessOptions): Boolean =
        GoogleSignIn.hasPermissions(GoogleSignIn.getAccountForExtension(activity, options), options)

    fun requestFitnessPermissions(activity: Activity, options: FitnessOptions) {
        GoogleSignIn.requestPermissions(activity, REQUEST_FITNESS_PERMISSIONS, GoogleSignIn.getAccountForExtension(activity, options), options)
    }

    /** Reads the steps between startTime and endTime (seconds) and hands the total to the callback. */
    fun readSteps(context: Context, startTime: Long, endTime: Long, callback: StepsReader.Callback) {
        Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions()))
            .readData(stepsRequest(startTime, endTime))
            .addOnSuccessListener { response -> callback.onValueReady(response.getDataSet(DataType.TYPE_STEP_COUNT_DELTA).dataPoints.sumOf { it.getValue(Field.FIELD_STEPS).asInt() }) }
            .addOnFailureListener { e -> callback.onValueError(e.message) }
    }

    /** The steps between from and to (seconds), read on the calling (background) thread. */
    fun countSteps(from: Long, to: Long): Map<String, Any?> {
        val context = MainApplication.instance
        val response = Tasks.await(
            Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions()))
                .readData(stepsRequest(from, to))
        )
        val steps = response.getDataSet(DataType.TYPE_STEP_COUNT_DELTA).dataPoints.sumOf { it.getValue(Field.FIELD_STEPS).asInt() }
        return mapOf("steps" to steps, "from" to from, "to" to to)
    }

    private fun stepsRequest(startTime: Long, endTime: Long): DataReadRequest =
        DataReadRequest.Builder()
            .read(DataType.TYPE_STEP_COUNT_DELTA)
            .setTimeRange(startTime, endTime, TimeUnit.SECONDS)
            .build()
}
