/*
 * Fetches participant metadata for an event id from a node and wraps every outcome in a
 * NetworkResult, so callers get no exception. The request URL comes from getUrl, which invokes a
 * cached three-String helper method.
 */
package com.prirero.android.attendancescanner.api.participants

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.lang.reflect.Method
import o.DialogVideoCallOnboardingBinding

private suspend fun ParticipantsRemoteDataSourceImpl.getMetadataSafeApiCall(nodeUrl: String, eid: String)
    : NetworkResult<Map<String, Any?>> {
    return try {
        val url = getUrl(nodeUrl, eid)
        val response = participantsService.getUser(url)
        if (response.isSuccessful) {
            // A successful response with a null body throws here and lands in the catch, so it
            // becomes an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            // Keeps the server's error text as the message, along with the HTTP status code.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        // Exceptions from getUrl end up here too, with no status code.
        NetworkResult.Error(e)
    }
}

// Builds the metadata URL through a helper method that is looked up reflectively and cached
private fun getUrl(nodeUrl: String, eid: String): String {
    val args = arrayOf<Any?>(nodeUrl, eid, "metadata")
    try {
        // Once resolved, the Method is stored in a shared map under a fixed key, so later calls
        // skip the class lookup.
        var method: Any? = DialogVideoCallOnboardingBinding.isLayoutRequested.get(49116258)
        if (method == null) {
            method = (DialogVideoCallOnboardingBinding.effectTypeIsVoIP(
                1605 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                (ExpandableListView.getPackedPositionGroup(0L) + 39133).toChar(),
                32 - (android.os.Process.myPid() shr 22)
            ) as Class<*>).getMethod("effectTypeIsVoIP", String::class.java, String::class.java, String::class.java)
            DialogVideoCallOnboardingBinding.isLayoutRequested.put(49116258, method)
        }
        // The receiver is null, so the method is called statically, with nodeUrl, eid and the
        // literal "metadata" as arguments.
        return (method as Method).invoke(null, *args) as String
    } catch (e: Throwable) {
        // Unwraps the InvocationTargetException from Method.invoke so callers see the helper's own
        // exception.
        throw e.cause ?: e
    }
}
