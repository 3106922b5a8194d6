package com.prirero.android.models.result

/**
 * Outcome of a network call: the parsed body, the failure with the HTTP status when one was
 * received, or a request still under way.
 */
sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error<out T>(val exception: Throwable, val httpCode: Int? = null) : NetworkResult<T>()

    class Loading<out T> : NetworkResult<T>()
}
