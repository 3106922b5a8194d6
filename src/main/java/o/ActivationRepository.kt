/*
 * Turns activation responses into typed objects, normalizes request URLs, and ties a coroutine job
 * to a lifecycle so the job ends once that lifecycle is destroyed. The two parsers back the
 * function-typed parser classes, and normalizeUrl is applied to each request URL before it is
 * sent.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.utils.ObjectMapperFactory
import java.net.URI
import kotlinx.coroutines.Job
import okhttp3.ResponseBody

class ActivationRepository : BaseRepository() {

    class LifecycleBinding(
        val lifecycle: Lifecycle,
        val state: Lifecycle.State,
        val callback: LifecycleCallback,
        job: Job
    ) {

        /**
         * Runs on every lifecycle event but acts only once the current state is DESTROYED,
         * cancelling the job before telling the callback.
         */
        val observer = LifecycleEventObserver { source, _ ->
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                job.cancel()
                callback.onDestroyed()
            }
        }

        init {
            // A lifecycle that is already destroyed ends the job right away instead of being observed.
            when {
                lifecycle.currentState == Lifecycle.State.DESTROYED -> {
                    job.cancel()
                    lifecycle.removeObserver(observer)
                    callback.onDestroyed()
                }
                else -> lifecycle.addObserver(observer)
            }
        }

    }

    /**
     * Streams the body straight into the shared mapper, so malformed JSON surfaces as a mapper
     * exception thrown to the caller.
     */
    fun parseDsPublicLoginExtraResponse(responseBody: ResponseBody): DsPublicLoginExtraResponse {
        return ObjectMapperFactory.getMapper().readValue(
            responseBody.byteStream(),
            DsPublicLoginExtraResponse::class.java
        )
    }

    fun parseTplInvitationResponse(responseBody: ResponseBody): TplInvitationResponse {
        return ObjectMapperFactory.getMapper().readValue(
            responseBody.byteStream(),
            TplInvitationResponse::class.java
        )
    }

    // URLs without an http(s) scheme get the default prefix before being normalized.
    fun normalizeUrl(url: String): String {
        val resultUrl = when {
            url.startsWith("http://") || url.startsWith("https://") -> url
            else -> {
                "${UrlPrefixProvider.urlPrefix()}$url"
            }
        }
        return URI(resultUrl).normalize().toString()
    }
}
