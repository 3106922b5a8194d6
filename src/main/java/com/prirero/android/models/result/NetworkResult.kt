package com.prirero.android.models.result

/**
 * The shared request outcome that the activation data sources need: Loading while a request
 * runs, then Success with the parsed body or Error with the cause and, when a response came back,
 * its HTTP code.
 */
sealed class NetworkResult<out T> {
    object Loading : NetworkResult<Nothing>()
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val exception: Throwable, val httpCode: Int? = null) : NetworkResult<Nothing>()
}
