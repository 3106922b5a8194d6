package o

import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.collections.mapOf
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the invitation token and wraps the response or failure in a [NetworkResult].
 * */
suspend fun CoroutineScope.invitationRequest(
    invitationToken: String,
    repository: ApiRepository,
): NetworkResult<*> {
    return try {
        // The endpoint comes from a reflectively loaded class; a failed invocation surfaces its cause.
        val url = try {
            (ClassResolver.resolve(
                -1 - TextUtils.lastIndexOf("", '0', 0),
                KeyEvent.getDeadChar(0, 0).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 32,
            ) as Class<*>).getMethod("AudioAttributesCompatParcelizer").invoke(null) as String
        } catch (t: Throwable) {
            // Rethrowing the cause gives the outer catch the invoked method's own exception
            // instead of the reflection wrapper. A cause that is not an Exception escapes this
            // function.
            throw t.cause ?: t
        }
        val formData: Map<String, String> = mapOf(
            "invitationToken" to invitationToken,
        )
        val response = repository.eventMapper.postInvitation(url, formData)
        if (response.isSuccessful) {
            // A successful response with a null body makes !! throw, and the catch below returns
            // that as an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
