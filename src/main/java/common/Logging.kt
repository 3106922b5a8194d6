package common

import o.AppLog

// The app's log calls for Kotlin code, through AppLog.

private const val TAG = "PrireRo"

fun logError(e: Throwable, message: String) = AppLog.error(TAG, message, e)

fun logWarn(message: String) = AppLog.warn(TAG, message)

fun Throwable.logWarn() = AppLog.warn(TAG, message ?: javaClass.name, this)

fun logInfo(message: String) = AppLog.debug(TAG, message)
